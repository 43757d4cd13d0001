/*
 * Maps one row of the ydpScanList table through ORMLite annotations, which set the table and
 * column names. Several column names are taken from ReceiveModelConst so that the DAO's filter
 * keys match these columns. The database assigns the id on insert, and that id identifies the row
 * on update. Times are kept as formatted strings, and the numbered UDF columns hold extra text
 * values. The class implements Serializable so a row can be passed around as a serialized object.
 */
package com.prisalin.clddst.function.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ydp扫描信息
 *
 */
@DatabaseTable(tableName = "ydpScanList")
public class YdpScanModel implements Serializable {
    /**
     * 自动增加的主键
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 运单号
     */
    @DatabaseField (columnName = ReceiveModelConst.SHIP_ID)
    private String shipID;

    /**
     * 登录用户
     */
    @DatabaseField(columnName = ReceiveModelConst.LOGIN_ACCOUNT)
    private String loginAccount;

    /**
     * 扫描类型 1-LTE 0/位空-移动PDA扫描
     */
    @DatabaseField(columnName = ReceiveModelConst.SCAN_TYPE)
    private int scanType;

    /**
     * 上传状态
     */
    @DatabaseField(columnName = ReceiveModelConst.STATUS)
    private int uploadState;

    /**
     * 上传失败原因描述
     */
    @DatabaseField(columnName = "uploadFailReason")
    private String uploadFailReason;

    /**
     * 网厅订单id
     */
    @DatabaseField(columnName = ReceiveModelConst.ORDER_ID)
    private String orderID;

    /**
     * 接件类型
     */
    @DatabaseField (columnName = ReceiveModelConst.EXPPROD_TYPE)
    private String expProdType;

    /**
     * 扫描时间,格式yyyy-MM-dd HH:mm:ss
     */
    @DatabaseField(columnName = "scanTime")
    private String scanTime;

    /**
     * 上传时间,格式yyyy-MM-dd HH:mm:ss
     */
    @DatabaseField(columnName = "uploadTime")
    private String uploadTime;

    /**
     * 创建时间,格式yyyy-MM-dd HH:mm:ss
     */
    @DatabaseField(columnName = ReceiveModelConst.CREATE_TIME)
    private String createTime;

    /**
     * 更新时间,格式yyyy-MM-dd HH:mm:ss
     */
    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    /**
     * UDF1 本地单号
     */
    @DatabaseField(columnName = "UDF1")
    private String UDF1;

    /**
     * UDF2 分拣班组
     */
    @DatabaseField(columnName = "UDF2")
    private String UDF2;

    /**
     * UDF3 快件流向
     */
    @DatabaseField(columnName = "UDF3")
    private String UDF3;

    /**
     * UDF4 货物重量(运单称重)
     */
    @DatabaseField(columnName = "UDF4")
    private String UDF4;
    /**
     * UDF5 扫描类型（fixed：定区  car_send：车上发货  car_return：车上退货  car_receive：车上拆发  stock_send：出站)
     */
    @DatabaseField(columnName = "UDF5")
    private String UDF5;
    /**
     * UDF6 接件城配区域代码 rangeCode
     */
    @DatabaseField(columnName = "UDF6")
    private String UDF6;
    /**
     * UDF7 接件城配订单类型deliveryType 0揽件 1投递
     */
    @DatabaseField(columnName = "UDF7")
    private String UDF7;
    /**
     * REMARK（内部搬运 异常）
     */
    @DatabaseField(columnName = "UDF8")
    private String UDF8;
    /**标准快递*/
    @DatabaseField(columnName = "UDF9")
    private String UDF9;
    /**代投*/
    @DatabaseField(columnName = "UDF10")
    private String UDF10;

    /**
     * Nullable text column UDF11, with no getter or setter in this class.
     */
    @DatabaseField(columnName = "UDF11")
    private String UDF11;
    /**揽件*/
    @DatabaseField(columnName = "UDF12")
    private String UDF12;
    /**补色*/
    @DatabaseField(columnName = "UDF13")
    private String UDF13;

    /**
     * Nullable text column UDF14; like UDF11, it has no accessor here.
     */
    @DatabaseField(columnName = "UDF14")
    private String UDF14;
    /**差异件 3-正常 4-差异件时 原揽件单号*/
    @DatabaseField(columnName = "UDF15")
    private String UDF15;
    /** 对外部系统单号，到件初始化工单信息 */
    @DatabaseField(columnName = "UDF16")
    private String UDF16;

    /**登录城配人员*/
    @DatabaseField(columnName = "UDF17")
    private String UDF17;
    /**  写入领件客户签名成功与否：0否， 1：是  */
    @DatabaseField(columnName = "UDF18")
    private String UDF18;

    /**
     * Nullable text column UDF19, with no getter or setter in this class.
     */
    @DatabaseField(columnName = "UDF19")
    private String UDF19;
    /**
     *  差异件滞留(预处理)签收收件人姓名或签收离队策略(0预处理；1签收收件人姓名；2签收并离队)
     */
    @DatabaseField(columnName = "UDF20")
    private String UDF20;

    /**
     *   差异件揽件 原揽件单号；投递ocrStatus标识是否来自OCR： 1：是，0：否
     */

    @DatabaseField(columnName = "UDF21")
    private String UDF21;



    /**
     * Stays 0 until the row is created, because generatedId lets the database assign the key;
     * ORMLite updates find the row by this value.
     */
    public int getId() {
        return id;
    }

    /**
     * The service sets the id again on rows it has already loaded before calling update.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getShipID() {
        return shipID;
    }

    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    /**
     * The parameter is named account, but it fills the loginAccount column that every DAO filter
     * includes.
     */
    public void setLoginAccount(String account) {
        this.loginAccount = account;
    }

    /**
     * An int column, so a scan type that was never set reads back as 0.
     */
    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    /**
     * Plain int status codes; the service copies them from incoming models without checking them.
     */
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUploadFailReason() {
        return uploadFailReason;
    }

    public void setUploadFailReason(String uploadFailReason) {
        this.uploadFailReason = uploadFailReason;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExpProdType() {
        return expProdType;
    }

    public void setExpProdType(String expProdType) {
        this.expProdType = expProdType;
    }


    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * The string is zero-padded, so text order equals time order; the upsert methods overwrite it
     * with the incoming model's value.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * UDF1 is the only UDF column with accessors; addOrUpdateModel copies it only when the
     * incoming value is non-empty.
     */
    public String getUDF1() {
        return UDF1;
    }

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    /**
     * Lists the core fields but none of the UDF columns, and prints the int fields scanType and
     * uploadState in quotes like strings.
     */
    @Override
    public String toString() {
        return "YdpScanModel{" +
                "id=" + id +
                ", shipID='" + shipID + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", scanType='" + scanType + '\'' +
                ", uploadState='" + uploadState + '\'' +
                ", uploadFailReason='" + uploadFailReason + '\'' +
                ", orderID='" + orderID + '\'' +
                ", expProdType='" + expProdType + '\'' +
                ", scanTime='" + scanTime + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
