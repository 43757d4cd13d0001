/*
 * Mutable holder for the logged-in user's profile and session values. The password login fills it
 * from the server response and hands it to AppDataManager. Every field is public and has a plain
 * getter and setter that only read or write it, with no checks. The accessors for mailId and idNo
 * use underscore names (getMail_id, setId_no), so code that works through accessor names sees
 * mail_id and id_no rather than the field names.
 */
package com.prisalin.clddst.function.login.model;

/**
 * 登录数据类
 */
public class LoginUser {
    public String name;     // 姓名
    /**
     * Kept as an int, so it reads 0 until a setter is called.
     */
    public int sex;        // 性别
    public String phone;    // 联系电话
    public String head;    // 头像
    public String deliveryManId;    // 快递员ID
    public String deliveryId;    //配送ID
    /**
     * Province, city and country are numeric and default to 0 until their setters are called.
     */
    public int province;        // 省份
    public int city;        // 城市
    public int country;        // 地区
    /**
     * Like token and openid, this is filled by the password login from the response envelope
     * rather than its data part.
     */
    public String publicKey;    // 公钥
    public String token;    // 登录用的token
    public String openid;
    public String bindWx;    // 微信绑定标志
    public String address;    // 地址
    public String clientId;
    public int workStatus;    // 上班状态
    /**
     * The password login does not call this setter, so the field stays null after that login.
     */
    public String deliveryFlag;    // 配送标志
    public String qualificationStatus;

    public String knightageName;
    public String lat;       // 纬度
    public String lon;       // 经度
    /**
     * Defaults to false; its getter is isFirst, the boolean naming form.
     */
    public boolean first;    //是否第一次登录
    public String amount;
    public String accountId;
    public String accept;
    /**
     * Separate from workStatus; both are ints that default to 0.
     */
    public int status;
    public String idNo;
    public String mailId;

    /**
     * Accessor pair for mailId under the underscore name mail_id.
     */
    public String getMail_id() {
        return mailId;
    }

    public void setMail_id(String mail_id) {
        mailId = mail_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getKnightageName() {
        return knightageName;
    }

    public void setKnightageName(String knightageName) {
        this.knightageName = knightageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeliveryManId() {
        return deliveryManId;
    }

    /**
     * The parameter uses an underscore name while the field is camelCase; the value is stored
     * unchanged.
     */
    public void setDeliveryManId(String delivery_man_id) {
        deliveryManId = delivery_man_id;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String delivery_id) {
        deliveryId = delivery_id;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publickey) {
        publicKey = publickey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getBindWx() {
        return bindWx;
    }

    public void setBindWx(String bind_wx) {
        bindWx = bind_wx;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int work_status) {
        workStatus = work_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(String delivery_flag) {
        deliveryFlag = delivery_flag;
    }

    public String getQualificationStatus() {
        return qualificationStatus;
    }

    public void setQualificationStatus(String qualification_status) {
        qualificationStatus = qualification_status;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accessor pair for idNo under the underscore name id_no.
     */
    public String getId_no() {
        return idNo;
    }

    public void setId_no(String id_no) {
        idNo = id_no;
    }
}
