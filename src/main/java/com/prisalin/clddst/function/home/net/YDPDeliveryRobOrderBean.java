/*
 * Carries one delivery order as a mutable bean: pricing, sender, receiver, timing and status
 * values, plus string and integer lists. Every method is a plain getter or setter that stores or
 * returns its field as given, with no parsing, validation or derived values. The list fields start
 * as new empty ArrayLists, so list getters on a fresh instance do not return null. Scalar fields
 * start at Java defaults: null for String and Object, 0 for int and 0.0 for double. Lists are
 * handed out and taken in by reference, so a caller and the bean share the same list objects.
 */
package com.prisalin.clddst.function.home.net;

import java.util.ArrayList;
import java.util.List;

public class YDPDeliveryRobOrderBean {

    /**
     * Stored as String with no format check, so any text set here comes back unchanged, and any
     * numeric use requires the reader to parse it first.
     */
    private String discount;
    private String allowanceType;
    private String couponsUserId;
    private String totalPrices;
    /**
     * An int flag with no range check; an instance that was never set reports 0, which a reader
     * cannot tell apart from an explicit 0.
     */
    private int isSingle;
    /**
     * sSingleTime and eSingleTime are both plain Strings; nothing in this class relates them,
     * orders them or checks that either one parses as a time.
     */
    private String sSingleTime;
    private String eSingleTime;
    private String etArriveTime;
    /**
     * Kept as String here, while the sender and receiver coordinates below are double, so moving a
     * value between them needs Double.parseDouble one way and String.valueOf the other.
     */
    private String longitude;
    private String latitude;
    private String allowanceUsed;
    private String couponType;
    /**
     * Held as an int apart from the list fields; the bean never compares it with the size of
     * orderIdList, orderIds or any other list.
     */
    private int orderNum;
    private String deliveryTotal;
    private String deliveryTotalTips;
    private String bigOrderId;
    /**
     * These three are int, so they store only whole numbers; assigning from a double needs an
     * explicit cast, which drops the fraction, e.g. 12.9 becomes 12.
     */
    private int driverDistance;
    private int deliveryLog;
    private int deliveryLat;
    private String orderId;
    private String shopId;
    private String idCard;
    private String contactsName;
    private String senderName;
    private String senderPhone;
    /**
     * Each sender area has an int code beside a String name; the two are set by separate setters,
     * and nothing keeps a code and its name consistent.
     */
    private int senderProvinceCode;
    private String senderProvince;
    private int senderCityCode;
    private String senderCity;
    private int senderCountryCode;
    private String senderCounty;
    private String senderAddress;
    /**
     * These doubles default to 0.0 when unset, and 0.0 is itself a valid number, so a reader
     * cannot tell a missing value from these fields alone.
     */
    private double senderLongitude;
    private double senderLatitude;
    private double senderDistance;
    /**
     * Typed Object, so any value can be stored and a reader must check its type and cast it; a
     * field that was never set stays null.
     */
    private Object deliveryId;
    private Object deliveryManId;
    private String receiverName;
    private String receiverPhone;
    private Object receiverTel;
    /**
     * The receiver area codes carry no receiver prefix, but they pair with receiverProvince,
     * receiverCity and receiverCounty; each code and name is still set separately.
     */
    private int provinceCode;
    private String receiverProvince;
    private int cityCode;
    private String receiverCity;
    private int countryCode;
    private String receiverCounty;
    private double receiverLongitude;
    private double receiverLatitude;
    private double receiverDistance;
    private String cargoType;
    private String orderInfm;
    private Object deliveryPayment;
    private String orderTime;
    private String estimatedArriveTime;
    private String orderStatus;
    /**
     * A double amount that defaults to 0.0, with no sign or range check in the setter.
     */
    private double receiverFee;
    private String originId;
    private String orderRemark;
    private Object confirmReceiveTime;
    private Object receiveLongitude;
    private Object receiveLatitude;
    /**
     * These int status fields default to 0 before any setter runs, and nothing in the class
     * restricts them to particular values.
     */
    private int isComplaint;
    private int deliveryStatus;
    private Object teamMoneyRule;
    private Object plantMoneyRule;
    /**
     * A plain int with no unit or range enforced here; negative values are stored as given.
     */
    private int leftTime;
    private String isTimely;
    private String isOvertime;
    private Object basics;
    private Object overhang;
    private Object fastigium;
    private Object weather;
    private Object platformSubsidy;
    private int orderPayStatus;
    private String estimatedPushTime;
    private Object estimatedPutTime;
    private String orderType;
    private String receiveTime;
    private String deliveryTips;
    private String cargoWeight;
    private String orderSource;
    private Object orderNo;
    /**
     * Declared without an initializer and assigned in the constructor, as are the three receiver
     * area lists and the phone, orderIdList and orderIds lists.
     */
    private List<Integer> kappActions;
    private List<String> receiverCityList;
    private List<String> receiverCountryList;
    private List<String> receiverProvinceList;
    /**
     * These lists get an empty ArrayList at declaration, and Java runs that before the constructor
     * body.
     */
    private List<String> cargoTypeList = new ArrayList<>();
    private List<String> cargoWeightList = new ArrayList<>();
    private List<String> deliveryTotalList = new ArrayList<>();
    private List<String> receiverNameList = new ArrayList<>();
    private List<String> receiverPhoneList;
    private List<String> orderIdList;
    /**
     * A list of strings, while the other receiver fields hold single values.
     */
    private List<String> receiverAddress = new ArrayList<>();
    /**
     * orderIds and orderIdList are separate lists; writing to one leaves the other unchanged.
     */
    private List<String> orderIds;

    /**
     * Java runs the field initializers first, then this body gives each remaining list its own new
     * empty ArrayList. receiverNameList is assigned again here, so the instance keeps the list
     * created in this body.
     */
    public YDPDeliveryRobOrderBean() {
        this.receiverNameList = new ArrayList<>();
        this.receiverPhoneList = new ArrayList<>();
        this.orderIdList = new ArrayList<>();
        this.orderIds = new ArrayList<>();
        this.receiverProvinceList = new ArrayList<>();
        this.receiverCityList = new ArrayList<>();
        this.receiverCountryList = new ArrayList<>();
        kappActions = new ArrayList<>();
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAllowanceType() {
        return allowanceType;
    }

    public void setAllowanceType(String allowanceType) {
        this.allowanceType = allowanceType;
    }

    public String getCouponsUserId() {
        return couponsUserId;
    }

    public void setCouponsUserId(String couponsUserId) {
        this.couponsUserId = couponsUserId;
    }

    public String getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(String totalPrices) {
        this.totalPrices = totalPrices;
    }

    public int getIsSingle() {
        return isSingle;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    /**
     * The lower-case letter after get and set is kept as spelled, e.g. getsSingleTime. JavaBeans
     * introspection derives the property name sSingleTime from it, so renaming the method changes
     * what bean-based tools see.
     */
    public String getsSingleTime() {
        return sSingleTime;
    }

    public void setsSingleTime(String sSingleTime) {
        this.sSingleTime = sSingleTime;
    }

    public String geteSingleTime() {
        return eSingleTime;
    }

    public void seteSingleTime(String eSingleTime) {
        this.eSingleTime = eSingleTime;
    }

    public String getEtArriveTime() {
        return etArriveTime;
    }

    public void setEtArriveTime(String etArriveTime) {
        this.etArriveTime = etArriveTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAllowanceUsed() {
        return allowanceUsed;
    }

    public void setAllowanceUsed(String allowanceUsed) {
        this.allowanceUsed = allowanceUsed;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes this bean's state.
     */
    public List<Integer> getKappActions() {
        return kappActions;
    }

    /**
     * Stores the given reference as is; passing null makes later getKappActions calls return null
     * instead of the constructor's empty list.
     */
    public void setKappActions(List<Integer> kappActions) {
        this.kappActions = kappActions;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public List<String> getReceiverCityList() {
        return receiverCityList;
    }

    /**
     * Replaces the whole list. The three receiver area lists are set independently, so their sizes
     * can differ and nothing aligns their indexes.
     */
    public void setReceiverCityList(List<String> receiverCityList) {
        this.receiverCityList = receiverCityList;
    }

    public List<String> getReceiverCountryList() {
        return receiverCountryList;
    }

    public void setReceiverCountryList(List<String> receiverCountryList) {
        this.receiverCountryList = receiverCountryList;
    }

    public List<String> getReceiverProvinceList() {
        return receiverProvinceList;
    }

    public void setReceiverProvinceList(List<String> receiverProvinceList) {
        this.receiverProvinceList = receiverProvinceList;
    }

    /**
     * Follows the same reference rule as the other list getters: edits a caller makes through the
     * result appear in the bean.
     */
    public List<String> getCargoTypeList() {
        return cargoTypeList;
    }

    public void setCargoTypeList(List<String> cargoTypeList) {
        this.cargoTypeList = cargoTypeList;
    }

    public List<String> getCargoWeightList() {
        return cargoWeightList;
    }

    public void setCargoWeightList(List<String> cargoWeightList) {
        this.cargoWeightList = cargoWeightList;
    }

    public List<String> getDeliveryTotalList() {
        return deliveryTotalList;
    }

    public void setDeliveryTotalList(List<String> deliveryTotalList) {
        this.deliveryTotalList = deliveryTotalList;
    }

    public List<String> getReceiverNameList() {
        return receiverNameList;
    }

    public void setReceiverNameList(List<String> receiverNameList) {
        this.receiverNameList = receiverNameList;
    }

    public List<String> getReceiverPhoneList() {
        return receiverPhoneList;
    }

    public void setReceiverPhoneList(List<String> receiverPhoneList) {
        this.receiverPhoneList = receiverPhoneList;
    }

    public List<String> getOrderIdList() {
        return orderIdList;
    }

    public void setOrderIdList(List<String> orderIdList) {
        this.orderIdList = orderIdList;
    }

    /**
     * deliveryTotal and deliveryTotalList are stored separately; setting one does not update the
     * other.
     */
    public String getDeliveryTotal() {
        return deliveryTotal;
    }

    public void setDeliveryTotal(String deliveryTotal) {
        this.deliveryTotal = deliveryTotal;
    }

    public String getDeliveryTotalTips() {
        return deliveryTotalTips;
    }

    public void setDeliveryTotalTips(String deliveryTotalTips) {
        this.deliveryTotalTips = deliveryTotalTips;
    }

    public String getBigOrderId() {
        return bigOrderId;
    }

    public void setBigOrderId(String bigOrderId) {
        this.bigOrderId = bigOrderId;
    }

    public int getDriverDistance() {
        return driverDistance;
    }

    public void setDriverDistance(int driverDistance) {
        this.driverDistance = driverDistance;
    }

    public int getDeliveryLog() {
        return deliveryLog;
    }

    public void setDeliveryLog(int deliveryLog) {
        this.deliveryLog = deliveryLog;
    }

    public int getDeliveryLat() {
        return deliveryLat;
    }

    public void setDeliveryLat(int deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    /**
     * The single orderId is independent of orderIdList and orderIds; changing one of them leaves
     * the others as they were.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public int getSenderProvinceCode() {
        return senderProvinceCode;
    }

    /**
     * Takes any int, including 0 or a negative number, and keeps it without checking it against
     * senderProvince.
     */
    public void setSenderProvinceCode(int senderProvinceCode) {
        this.senderProvinceCode = senderProvinceCode;
    }

    public String getSenderProvince() {
        return senderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public int getSenderCityCode() {
        return senderCityCode;
    }

    public void setSenderCityCode(int senderCityCode) {
        this.senderCityCode = senderCityCode;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    /**
     * The code accessors say Country while the name accessors say County, e.g.
     * getSenderCountryCode pairs with getSenderCounty; both must be called as spelled.
     */
    public int getSenderCountryCode() {
        return senderCountryCode;
    }

    public void setSenderCountryCode(int senderCountryCode) {
        this.senderCountryCode = senderCountryCode;
    }

    public String getSenderCounty() {
        return senderCounty;
    }

    public void setSenderCounty(String senderCounty) {
        this.senderCounty = senderCounty;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public double getSenderLongitude() {
        return senderLongitude;
    }

    public void setSenderLongitude(double senderLongitude) {
        this.senderLongitude = senderLongitude;
    }

    public double getSenderLatitude() {
        return senderLatitude;
    }

    public void setSenderLatitude(double senderLatitude) {
        this.senderLatitude = senderLatitude;
    }

    public double getSenderDistance() {
        return senderDistance;
    }

    public void setSenderDistance(double senderDistance) {
        this.senderDistance = senderDistance;
    }

    /**
     * Returns an Object, so a caller that needs a String id must check the type and convert it;
     * the result is null until setDeliveryId runs.
     */
    public Object getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(Object deliveryId) {
        this.deliveryId = deliveryId;
    }

    public Object getDeliveryManId() {
        return deliveryManId;
    }

    public void setDeliveryManId(Object deliveryManId) {
        this.deliveryManId = deliveryManId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public Object getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(Object receiverTel) {
        this.receiverTel = receiverTel;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    /**
     * Pairs with getReceiverCounty despite the differing spelling; this returns the int code and
     * that returns the String name.
     */
    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getReceiverCounty() {
        return receiverCounty;
    }

    public void setReceiverCounty(String receiverCounty) {
        this.receiverCounty = receiverCounty;
    }

    public List<String> getReceiverAddress() {
        return receiverAddress;
    }

    /**
     * Takes the caller's list by reference, so later changes the caller makes to that list show up
     * through getReceiverAddress.
     */
    public void setReceiverAddress(List<String> receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public double getReceiverLongitude() {
        return receiverLongitude;
    }

    /**
     * Plain double with no range check, so any value, including NaN or one beyond ±180, is stored.
     */
    public void setReceiverLongitude(double receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    public double getReceiverLatitude() {
        return receiverLatitude;
    }

    public void setReceiverLatitude(double receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public double getReceiverDistance() {
        return receiverDistance;
    }

    public void setReceiverDistance(double receiverDistance) {
        this.receiverDistance = receiverDistance;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getOrderInfm() {
        return orderInfm;
    }

    public void setOrderInfm(String orderInfm) {
        this.orderInfm = orderInfm;
    }

    /**
     * Returns whatever Object was last set, or null if none was; a reader must check its type
     * before use.
     */
    public Object getDeliveryPayment() {
        return deliveryPayment;
    }

    public void setDeliveryPayment(Object deliveryPayment) {
        this.deliveryPayment = deliveryPayment;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getEstimatedArriveTime() {
        return estimatedArriveTime;
    }

    public void setEstimatedArriveTime(String estimatedArriveTime) {
        this.estimatedArriveTime = estimatedArriveTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getReceiverFee() {
        return receiverFee;
    }

    public void setReceiverFee(double receiverFee) {
        this.receiverFee = receiverFee;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public Object getConfirmReceiveTime() {
        return confirmReceiveTime;
    }

    public void setConfirmReceiveTime(Object confirmReceiveTime) {
        this.confirmReceiveTime = confirmReceiveTime;
    }

    /**
     * receiveLongitude and receiveLatitude are Object fields, separate from the double
     * receiverLongitude and receiverLatitude; each pair is read and written on its own.
     */
    public Object getReceiveLongitude() {
        return receiveLongitude;
    }

    public void setReceiveLongitude(Object receiveLongitude) {
        this.receiveLongitude = receiveLongitude;
    }

    public Object getReceiveLatitude() {
        return receiveLatitude;
    }

    public void setReceiveLatitude(Object receiveLatitude) {
        this.receiveLatitude = receiveLatitude;
    }

    public int getIsComplaint() {
        return isComplaint;
    }

    public void setIsComplaint(int isComplaint) {
        this.isComplaint = isComplaint;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Object getTeamMoneyRule() {
        return teamMoneyRule;
    }

    public void setTeamMoneyRule(Object teamMoneyRule) {
        this.teamMoneyRule = teamMoneyRule;
    }

    public Object getPlantMoneyRule() {
        return plantMoneyRule;
    }

    public void setPlantMoneyRule(Object plantMoneyRule) {
        this.plantMoneyRule = plantMoneyRule;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public String getIsTimely() {
        return isTimely;
    }

    /**
     * A String field, so the value set is returned verbatim with no mapping to a boolean.
     */
    public void setIsTimely(String isTimely) {
        this.isTimely = isTimely;
    }

    public String getIsOvertime() {
        return isOvertime;
    }

    public void setIsOvertime(String isOvertime) {
        this.isOvertime = isOvertime;
    }

    public Object getBasics() {
        return basics;
    }

    /**
     * basics, overhang, fastigium, weather and platformSubsidy are all Object fields that default
     * to null and are stored without any conversion.
     */
    public void setBasics(Object basics) {
        this.basics = basics;
    }

    public Object getOverhang() {
        return overhang;
    }

    public void setOverhang(Object overhang) {
        this.overhang = overhang;
    }

    public Object getFastigium() {
        return fastigium;
    }

    public void setFastigium(Object fastigium) {
        this.fastigium = fastigium;
    }

    public Object getWeather() {
        return weather;
    }

    public void setWeather(Object weather) {
        this.weather = weather;
    }

    public Object getPlatformSubsidy() {
        return platformSubsidy;
    }

    public void setPlatformSubsidy(Object platformSubsidy) {
        this.platformSubsidy = platformSubsidy;
    }

    public int getOrderPayStatus() {
        return orderPayStatus;
    }

    /**
     * An int default of 0 is returned before any setter call, the same as an explicit 0.
     */
    public void setOrderPayStatus(int orderPayStatus) {
        this.orderPayStatus = orderPayStatus;
    }

    public String getEstimatedPushTime() {
        return estimatedPushTime;
    }

    public void setEstimatedPushTime(String estimatedPushTime) {
        this.estimatedPushTime = estimatedPushTime;
    }

    public Object getEstimatedPutTime() {
        return estimatedPutTime;
    }

    /**
     * estimatedPutTime is an Object, while estimatedPushTime just above is a String; the two are
     * set independently.
     */
    public void setEstimatedPutTime(Object estimatedPutTime) {
        this.estimatedPutTime = estimatedPutTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public void setDeliveryTips(String deliveryTips) {
        this.deliveryTips = deliveryTips;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * orderNo is an Object separate from the int orderNum and the String orderId; nothing links
     * their values.
     */
    public Object getOrderNo() {
        return orderNo;
    }

    /**
     * The last setter; like the others, it stores its argument unchanged, including null.
     */
    public void setOrderNo(Object orderNo) {
        this.orderNo = orderNo;
    }
}
