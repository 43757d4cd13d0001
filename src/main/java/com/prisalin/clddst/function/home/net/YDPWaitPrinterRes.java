/*
 * Defines the payload type for a response: the generic argument nests a List of DataBean inside
 * YDPBaseResponse, and that is wrapped by YDPPubResponse. Each DataBean is a flat, mutable record.
 * Its fields hold sender and receiver address parts with codes and coordinates, identifiers, fees,
 * status values, times, and many loosely typed Object values. No method computes anything. Every
 * getter returns its field as stored, and every setter overwrites it without checks, so any
 * validation or meaning lives in the code that reads these beans.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * Declares no members of its own and only fixes the type argument to
 * YDPBaseResponse<List<DataBean>>, so changing the shape of the payload means changing this
 * declaration and DataBean together.
 */
public class YDPWaitPrinterRes extends YDPPubResponse<YDPBaseResponse<List<YDPWaitPrinterRes.DataBean>>> {

    /**
     * Static nested, so it can be created without an enclosing YDPWaitPrinterRes instance. It has
     * only the implicit no-argument constructor, so a fresh instance has every int and double at
     * 0, checked at false, and every String and Object field at null until a setter runs.
     */
    public static class DataBean {

        /**
         * Fields typed Object accept any value at all. Whoever reads them gets back exactly what
         * was stored and must check the runtime type before casting, or a ClassCastException
         * follows.
         */
        private Object bigOrderId;
        /**
         * Distances and coordinates kept as double primitives read 0.0 when never set, so an unset
         * value cannot be told apart from a real zero.
         */
        private double driverDistance;
        private double deliveryLog;
        private double deliveryLat;
        private String orderId;
        private String shopId;
        private Object idCard;
        private Object contactsName;
        private String senderName;
        private String senderPhone;
        /**
         * The sender codes are int and read 0 when never set, while the matching senderProvince,
         * senderCity and senderCounty are String and read null. A missing value therefore shows up
         * differently for code and name.
         */
        private int senderProvinceCode;
        private String senderProvince;
        private int senderCityCode;
        private String senderCity;
        private int senderCountryCode;
        private String senderCounty;
        private String senderAddress;
        private double senderLongitude;
        private double senderLatitude;
        /**
         * senderDistance is Object, while driverDistance and receiverDistance are double. So only
         * the sender one can be null, and only it needs a type check before numeric use.
         */
        private Object senderDistance;
        private String deliveryId;
        private String deliveryManId;
        private String receiverName;
        private String receiverPhone;
        private String receiverTel;
        /**
         * provinceCode, cityCode and countryCode have no prefix and are fields separate from
         * senderProvinceCode, senderCityCode and senderCountryCode. Setting one group leaves the
         * other untouched.
         */
        private int provinceCode;
        private String receiverProvince;
        private int cityCode;
        private String receiverCity;
        private int countryCode;
        private String receiverCounty;
        private String receiverAddress;
        /**
         * receiverLongitude and receiverLatitude are double, while receiveLongitude and
         * receiveLatitude lower down are Object. Their names differ by one letter, so picking the
         * wrong accessor compiles but yields a different value and type.
         */
        private double receiverLongitude;
        private double receiverLatitude;
        private double receiverDistance;
        private String cargoType;

        private Object deliveryPayment;
        private String estimatedArriveTime;
        private String orderStatus;
        /**
         * receiverFee is a double while deliveryTotal is a String, so combining them needs parsing
         * first. Double sums are inexact (0.1 plus 0.2 gives 0.30000000000000004), so showing
         * exact decimals needs rounding.
         */
        private double receiverFee;
        private String originId;
        private String orderRemark;

        /**
         * isComplaint and deliveryStatus are int and read 0 when unset, so a status of 0 cannot be
         * told apart from one never assigned.
         */
        private int isComplaint;
        private int deliveryStatus;
        private String deliveryTotal;
        /**
         * leftTime is an int, so any value parsed into it must fit the int range and has no
         * fractional part.
         */
        private int leftTime;
        /**
         * isTimely is a String despite its is-prefix. Its getter is getIsTimely and returns text,
         * so callers compare it with equals, not as a boolean.
         */
        private String isTimely;

        private String orderPayStatus;

        private String orderType;
        private String receiveTime;
        private String cargoWeight;
        private String orderSource;
        private String orderNo;
        /**
         * The only boolean field. It starts false and, by the JavaBeans rule for boolean
         * properties, is read through isChecked rather than getChecked.
         */
        private boolean checked;

        private Object orderInfm;
        private Object orderTime;
        private Object confirmReceiveTime;
        private Object receiveLongitude;
        private Object receiveLatitude;
        private Object teamMoneyRule;
        private Object plantMoneyRule;


        /**
         * These Object fields, like the other Object fields, stay null until set, so any caller
         * using them must handle null before calling methods on the value.
         */
        private Object isOvertime;
        private Object basics;
        private Object overhang;
        private Object fastigium;
        private Object weather;
        private Object platformSubsidy;


        private Object estimatedPushTime;
        private Object estimatedPutTime;


        private Object deliveryTips;

        /**
         * Returns the flag as last set by setChecked, or false on a fresh instance. No other
         * method in the class changes it.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Object getBigOrderId() {
            return bigOrderId;
        }

        /**
         * Stores the reference exactly as passed, with no copy and no null check. Every setter in
         * this class behaves the same way, so the last call wins.
         */
        public void setBigOrderId(Object bigOrderId) {
            this.bigOrderId = bigOrderId;
        }

        public double getDriverDistance() {
            return driverDistance;
        }

        public void setDriverDistance(double driverDistance) {
            this.driverDistance = driverDistance;
        }

        public double getDeliveryLog() {
            return deliveryLog;
        }

        public void setDeliveryLog(double deliveryLog) {
            this.deliveryLog = deliveryLog;
        }

        public double getDeliveryLat() {
            return deliveryLat;
        }

        public void setDeliveryLat(double deliveryLat) {
            this.deliveryLat = deliveryLat;
        }

        /**
         * orderId, orderNo and originId are three independent String fields. Setting one never
         * updates the others, so code that matches records must use the same one consistently.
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

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }

        public Object getContactsName() {
            return contactsName;
        }

        public void setContactsName(Object contactsName) {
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

        /**
         * Returns the primitive code, so a caller cannot detect absence except by treating 0 as a
         * sentinel.
         */
        public int getSenderProvinceCode() {
            return senderProvinceCode;
        }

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

        /**
         * Returns Object, so comparing it with the double receiverDistance needs a type check and
         * conversion first.
         */
        public Object getSenderDistance() {
            return senderDistance;
        }

        public void setSenderDistance(Object senderDistance) {
            this.senderDistance = senderDistance;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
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

        public String getReceiverTel() {
            return receiverTel;
        }

        public void setReceiverTel(String receiverTel) {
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

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public double getReceiverLongitude() {
            return receiverLongitude;
        }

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

        /**
         * Returns the stored reference itself, so a mutable object placed here can be changed by
         * anyone holding the bean.
         */
        public Object getOrderInfm() {
            return orderInfm;
        }

        public void setOrderInfm(Object orderInfm) {
            this.orderInfm = orderInfm;
        }

        public Object getDeliveryPayment() {
            return deliveryPayment;
        }

        public void setDeliveryPayment(Object deliveryPayment) {
            this.deliveryPayment = deliveryPayment;
        }

        public Object getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(Object orderTime) {
            this.orderTime = orderTime;
        }

        public String getEstimatedArriveTime() {
            return estimatedArriveTime;
        }

        public void setEstimatedArriveTime(String estimatedArriveTime) {
            this.estimatedArriveTime = estimatedArriveTime;
        }

        /**
         * orderStatus and orderPayStatus are String while deliveryStatus is int, so the first two
         * are compared with equals and the last with ==.
         */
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

        /**
         * Returns the total as text. Numeric use needs parsing, which throws NumberFormatException
         * on null-free non-numeric text and NullPointerException-style failures when the field was
         * never set, depending on the parser used.
         */
        public String getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(String deliveryTotal) {
            this.deliveryTotal = deliveryTotal;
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

        /**
         * Returns text, not a boolean. Reading it as a flag needs an explicit equals check against
         * the expected value.
         */
        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public Object getIsOvertime() {
            return isOvertime;
        }

        public void setIsOvertime(Object isOvertime) {
            this.isOvertime = isOvertime;
        }

        public Object getBasics() {
            return basics;
        }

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

        public String getOrderPayStatus() {
            return orderPayStatus;
        }

        public void setOrderPayStatus(String orderPayStatus) {
            this.orderPayStatus = orderPayStatus;
        }

        public Object getEstimatedPushTime() {
            return estimatedPushTime;
        }

        public void setEstimatedPushTime(Object estimatedPushTime) {
            this.estimatedPushTime = estimatedPushTime;
        }

        public Object getEstimatedPutTime() {
            return estimatedPutTime;
        }

        public void setEstimatedPutTime(Object estimatedPutTime) {
            this.estimatedPutTime = estimatedPutTime;
        }

        /**
         * Returns orderType as a String, whereas YDPgetBatchSysReq.Request keeps orderType as an
         * int. Moving a value between the two needs explicit conversion.
         */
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

        public Object getDeliveryTips() {
            return deliveryTips;
        }

        public void setDeliveryTips(Object deliveryTips) {
            this.deliveryTips = deliveryTips;
        }

        /**
         * Weight is kept as text, so numeric comparison or sorting needs parsing first. Comparing
         * strings orders "10" before "9".
         */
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
         * The last accessor pair. Like the rest, it is a plain read and write with no side
         * effects.
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
