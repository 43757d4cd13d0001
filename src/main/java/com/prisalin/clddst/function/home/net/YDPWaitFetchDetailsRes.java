/*
 * Describes a response whose payload type is a YDPBaseResponse wrapping a List of DataBean
 * records, given as the type argument to YDPPubResponse. DataBean is a flat, mutable holder of
 * several dozen fields. Its methods come in get/set pairs that only read or write one field, with
 * no checks, conversion, defaults or derived values. Records share no state and need no call
 * order: any setter may run before any getter, and a field never set reads as null, 0 or 0.0
 * depending on its declared type.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * The nested type argument is the only thing this class adds: it fixes the payload to a List of
 * DataBean inside YDPBaseResponse, so code reading the payload gets DataBean elements without
 * casting. An empty list and a null list are different states, and nothing here turns one into the
 * other.
 */
public class YDPWaitFetchDetailsRes extends YDPPubResponse<YDPBaseResponse<List<YDPWaitFetchDetailsRes.DataBean>>> {

    /**
     * Static nested, so a DataBean can be created with no enclosing YDPWaitFetchDetailsRes
     * instance. The no-argument constructor is the implicit one, because no constructor is
     * declared. Every field starts at its Java default until a setter runs.
     */
    public static class DataBean {

        /**
         * Primitive int fields such as this one hold 0 until set, so a stored 0 and a value that
         * was never assigned look the same to callers of the getter.
         */
        private int adjustprice;
        /**
         * Fields typed Object, like this one, accept a value of any type through their setters,
         * including null. Callers must check the runtime type before casting, or a
         * ClassCastException follows.
         */
        private Object basics;
        private String bigOrderId;
        private String cargoType;
        private String cargoWeight;
        private int cityCode;
        private Object confirmReceiveTime;
        private Object contactsName;
        /**
         * countryCode, cityCode and provinceCode carry no prefix and are separate from
         * senderCountryCode, senderCityCode and senderProvinceCode. Setting one group never
         * changes the other.
         */
        private int countryCode;
        private String deliveryId;
        /**
         * deliveryLat and deliveryLog are primitive doubles, so both read 0.0 when unset.
         */
        private double deliveryLat;
        private double deliveryLog;
        private String deliveryManId;
        private Object deliveryPayment;
        private int deliveryStatus;
        private Object deliveryTips;
        /**
         * Kept as a String, so any text that is set comes back exactly as stored, with no parsing,
         * rounding or trimming.
         */
        private String deliveryTotal;
        /**
         * An int, so any value must fit in the range −2147483648 to 2147483647. No unit or
         * conversion is applied here.
         */
        private int driverDistance;
        private String estimatedArriveTime;
        private Object estimatedPushTime;
        private Object estimatedPutTime;
        private Object fastigium;
        private Object idCard;
        /**
         * isComplaint is an int, isTimely is a String and isOvertime is an Object. Similarly named
         * flags have different types, so comparisons must match each declared type: isTimely needs
         * equals, not ==.
         */
        private int isComplaint;
        private Object isOvertime;
        private String isTimely;
        /**
         * Typed Object, unlike the String estimatedArriveTime, so the two cannot be compared or
         * swapped without a type check.
         */
        private Object leftTime;
        private String orderId;
        private Object orderInfm;
        private String orderNo;
        private String orderPayStatus;
        private String orderRemark;
        private String orderSource;
        private String orderStatus;
        private Object orderTime;
        private String orderType;
        private String originId;
        private Object overhang;
        private Object plantMoneyRule;
        private Object platformSubsidy;
        private int provinceCode;
        /**
         * receiveLatitude and receiveLongitude are Object. They are distinct from receiverLatitude
         * and receiverLongitude below, which are primitive doubles; mixing up the two names reads
         * a different field.
         */
        private Object receiveLatitude;
        private Object receiveLongitude;
        private String receiveTime;
        private String receiverAddress;
        private String receiverCity;
        private String receiverCounty;
        private Object receiverDistance;
        /**
         * A binary double, so decimal amounts may not be exact. For example, 0.1 + 0.2 evaluates
         * to 0.30000000000000004, so equality tests on sums of fees can fail.
         */
        private double receiverFee;
        /**
         * Primitive double, defaulting to 0.0; a real coordinate of 0.0 cannot be told apart from
         * one that was never set.
         */
        private double receiverLatitude;
        private double receiverLongitude;

        /**
         * Accessor pairs are not grouped with their fields. Several getters appear above the field
         * they return, which Java allows for instance fields used inside method bodies.
         */
        public int getAdjustprice() {
            return adjustprice;
        }

        public void setAdjustprice(int adjustprice) {
            this.adjustprice = adjustprice;
        }

        public String getBigOrderId() {
            return bigOrderId;
        }

        public void setBigOrderId(String bigOrderId) {
            this.bigOrderId = bigOrderId;
        }

        /**
         * Returns the raw int as stored, with no unit scaling.
         */
        public int getDriverDistance() {
            return driverDistance;
        }

        public void setDriverDistance(int driverDistance) {
            this.driverDistance = driverDistance;
        }

        /**
         * Reads the double field under the name it is declared with. There is no second field for
         * the same value.
         */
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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * shopId is declared further down the class; method bodies may refer to instance fields
         * declared later, so this compiles and reads that same field.
         */
        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        /**
         * Declarations resume here, after some accessors. Moving these lines does not change
         * behaviour, because fields and methods can be declared in any order within a class.
         */
        private String receiverName;
        private String receiverPhone;
        private String receiverProvince;
        private String receiverTel;
        private String senderAddress;
        private String senderCity;
        /**
         * senderCityCode, senderCountryCode and senderProvinceCode are ints that default to 0.
         * They are set only through their own setters, never from the unprefixed codes.
         */
        private int senderCityCode;
        private int senderCountryCode;
        private String senderCounty;
        private Object senderDistance;
        private double senderLatitude;
        private double senderLongitude;
        private String senderName;
        private String senderPhone;
        private String senderProvince;
        private int senderProvinceCode;
        /**
         * The field read and written by getShopId and setShopId declared above; it starts as null.
         */
        private String shopId;
        private Object teamMoneyRule;
        private Object weather;

        /**
         * Returns whatever object was last set, or null, without copying it, so a mutable value is
         * shared with the caller.
         */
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

        /**
         * senderLongitude and senderLatitude are separate doubles with separate setters; setting
         * one leaves the other unchanged, so a half-updated pair is possible if only one setter
         * runs.
         */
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
         * Typed Object, so the value may arrive as a number, a String or null. Callers must check
         * before doing arithmetic.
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

        /**
         * Returns the unprefixed provinceCode, which sits among the receiver accessors in the
         * listing but is its own field with no link to receiverProvince.
         */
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
         * Returns countryCode, an int; receiverCounty is a separate String field with a similar
         * spelling.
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

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        /**
         * Returns the primitive double receiverLongitude, not the Object field receiveLongitude.
         */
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

        /**
         * Typed Object, unlike the int driverDistance, so the two distance fields cannot share
         * handling code without a type check.
         */
        public Object getReceiverDistance() {
            return receiverDistance;
        }

        public void setReceiverDistance(Object receiverDistance) {
            this.receiverDistance = receiverDistance;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        /**
         * Returns the Object as stored; its shape is whatever the setter was given.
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

        /**
         * A String, returned unparsed, so any date or time handling happens in the caller.
         */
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

        /**
         * Returns 0.0 when never set, which callers cannot tell apart from a stored zero.
         */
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
         * An Object value, possibly null, distinct from getReceiverLongitude, which returns a
         * primitive and never null.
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

        /**
         * Returns the stored int unchanged; no mapping to a boolean is done here.
         */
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
         * Returned as the same String that was set, so any sum or comparison requires the caller
         * to parse it and handle text that does not parse.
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

        public Object getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(Object leftTime) {
            this.leftTime = leftTime;
        }

        /**
         * A String flag, so null, an empty string and other text are each possible and must be
         * handled by the caller.
         */
        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        /**
         * Typed Object, so a Boolean, a number, a String or null may come back, depending on what
         * was set.
         */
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

        /**
         * Returned as stored; no status values are checked or enforced here.
         */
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

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * A String, unlike orderTime and confirmReceiveTime, which are Object; the three time
         * fields need different handling.
         */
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
         * Kept as text, so a value such as "1.5" stays a String until a caller parses it.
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
         * The last accessor pair. Like every method in DataBean, it only reads or writes a single
         * field.
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

    }
}
