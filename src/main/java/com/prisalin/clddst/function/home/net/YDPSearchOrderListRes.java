/*
 * Holds the result of an order search. YDPSearchOrderListRes binds YDPPubResponse to a
 * YDPBaseResponse whose type argument is the nested Response, and Response holds total, pages and
 * a list of RowsBean entries. Every type here is a plain holder: each getter returns the field as
 * last set, and each setter stores its argument unchanged, with no checks, copies or derived
 * values. A caller reaches a row by going from the outer response through getRows to a RowsBean,
 * and any link on that path may be null if never set. Unset fields keep Java defaults: null for
 * String, Object and List, and zero for int and double.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * Declares no members of its own; the nested type arguments alone make Response the payload type
 * carried inside YDPBaseResponse.
 */
public class YDPSearchOrderListRes extends YDPPubResponse<YDPBaseResponse<YDPSearchOrderListRes.Response>> {

    /**
     * Holds the counts and row list of one result. Nothing here ties total or pages to the size of
     * rows: total 45, pages 3 and a two-element rows list are all stored exactly as given, so
     * check before deriving one value from another.
     */
    public static class Response {

        /**
         * An int, so it reads 0 both when never set and when a real count of zero was stored, and
         * the two cases cannot be told apart.
         */
        private int total;
        private int pages;
        /**
         * Null until setRows runs, so check for null before iterating.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Stores any int, including zero or negatives; no range check happens.
         */
        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing elements
         * through the result changes this object's rows.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * here; passing null clears the rows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One element of rows. Its fields come in three kinds: Strings and Objects default to
         * null, and ints and doubles default to 0 or 0.0. The Object-typed fields accept any
         * value, so a reader must check the runtime type before casting, or a ClassCastException
         * follows.
         */
        public static class RowsBean {

            private String orderNo;
            /**
             * orderSource is an int, unlike the String orderType and orderStatus, so an unset
             * value reads as 0.
             */
            private int orderSource;
            /**
             * driverDistance is an int, while senderDistance and receiverDistance are doubles.
             * setDriverDistance takes an int, so a caller holding 2.7 must convert it first, and a
             * cast gives 2.
             */
            private int driverDistance;
            /**
             * deliveryLog and deliveryLat are both doubles, and each reads 0.0 when never set, the
             * same as a real stored 0.0.
             */
            private double deliveryLog;
            private double deliveryLat;
            private String orderId;
            private String shopId;
            private String senderName;
            private String senderPhone;
            /**
             * The three sender code fields are Object, so whatever type was assigned, String,
             * number or other, comes back unchanged and unconverted.
             */
            private Object senderProvinceCode;
            private Object senderCityCode;
            private Object senderCountryCode;
            private String senderAddress;
            /**
             * Sender longitude, latitude and distance are doubles that default to 0.0; nothing
             * here checks their ranges or that they agree with each other.
             */
            private double senderLongitude;
            private double senderLatitude;
            private double senderDistance;
            private String deliveryId;
            private String deliveryManId;
            private String receiverName;
            private String receiverPhone;
            /**
             * receiverTel is an Object, while receiverPhone is a String. They are read
             * differently: the String can be used directly, but the Object needs a type check
             * first.
             */
            private Object receiverTel;
            /**
             * provinceCode, cityCode and countryCode have no prefix and are separate fields from
             * the sender codes; setting one group never changes the other.
             */
            private Object provinceCode;
            private Object cityCode;
            private Object countryCode;
            private String receiverAddress;
            /**
             * receiverLongitude and receiverLatitude are distinct from receiveLongitude and
             * receiveLatitude further down. The names differ by two letters, and a setter on one
             * pair leaves the other pair untouched.
             */
            private double receiverLongitude;
            private double receiverLatitude;
            private double receiverDistance;
            private String cargoType;
            private String orderInfm;
            /**
             * deliveryPayment is an Object, so any numeric use needs a type check and a conversion
             * by the reader.
             */
            private Object deliveryPayment;
            /**
             * The time values use mixed types: orderTime is an Object, while estimatedArriveTime
             * and confirmReceiveTime are Strings, so ordering or arithmetic on them needs parsing
             * first.
             */
            private Object orderTime;
            private String estimatedArriveTime;
            /**
             * orderStatus is a String, so compare it with equals rather than ==, which tests
             * reference identity.
             */
            private String orderStatus;
            private Object orderPaystatus;
            private Object receiverFee;
            private String originId;
            private String orderRemark;
            private String confirmReceiveTime;
            private double receiveLongitude;
            private double receiveLatitude;
            /**
             * isComplaint is an int, whereas isTimely and isOvertime are Strings. isComplaint
             * defaults to 0 and compares numerically; the other two default to null and compare
             * with equals.
             */
            private int isComplaint;
            private Object deliveryStatus;
            /**
             * deliveryTotal is a String, so arithmetic needs parsing by the caller, and
             * Integer.parseInt or Double.parseDouble fails on null or non-numeric text.
             */
            private String deliveryTotal;
            /**
             * From here through estimatedPutTime most fields are Object; each comes back exactly
             * as it was set, or null if never assigned.
             */
            private Object teamMoneyRule;
            private Object plantMoneyRule;
            private Object leftTime;
            private String isTimely;
            private String isOvertime;
            private Object basics;
            private Object overhang;
            private Object fastigium;
            private Object weather;
            private Object platformSubsidy;
            private Object estimatedPushTime;
            private Object estimatedPutTime;
            private String orderType;
            private Object deliveryTips;
            /**
             * cargoWeight is an Object, while cargoType is a String, so reading a weight as a
             * number needs a type check and a conversion first.
             */
            private Object cargoWeight;

            public String getOrderNo() {
                return orderNo;
            }

            /**
             * Stores the reference as given. Like every setter in this class, it accepts null and
             * empty strings without checks.
             */
            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(int orderSource) {
                this.orderSource = orderSource;
            }

            public int getDriverDistance() {
                return driverDistance;
            }

            public void setDriverDistance(int driverDistance) {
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
             * Returns the Object exactly as set, or null if nothing was set, so callers check its
             * runtime type before casting.
             */
            public Object getSenderProvinceCode() {
                return senderProvinceCode;
            }

            public void setSenderProvinceCode(Object senderProvinceCode) {
                this.senderProvinceCode = senderProvinceCode;
            }

            public Object getSenderCityCode() {
                return senderCityCode;
            }

            public void setSenderCityCode(Object senderCityCode) {
                this.senderCityCode = senderCityCode;
            }

            public Object getSenderCountryCode() {
                return senderCountryCode;
            }

            public void setSenderCountryCode(Object senderCountryCode) {
                this.senderCountryCode = senderCountryCode;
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

            public Object getReceiverTel() {
                return receiverTel;
            }

            public void setReceiverTel(Object receiverTel) {
                this.receiverTel = receiverTel;
            }

            public Object getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(Object provinceCode) {
                this.provinceCode = provinceCode;
            }

            public Object getCityCode() {
                return cityCode;
            }

            public void setCityCode(Object cityCode) {
                this.cityCode = cityCode;
            }

            public Object getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(Object countryCode) {
                this.countryCode = countryCode;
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

            public String getOrderInfm() {
                return orderInfm;
            }

            public void setOrderInfm(String orderInfm) {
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
             * May return null when unset, so call equals on a constant, for example
             * "x".equals(getOrderStatus()), to avoid a NullPointerException.
             */
            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getOrderPaystatus() {
                return orderPaystatus;
            }

            public void setOrderPaystatus(Object orderPaystatus) {
                this.orderPaystatus = orderPaystatus;
            }

            public Object getReceiverFee() {
                return receiverFee;
            }

            public void setReceiverFee(Object receiverFee) {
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

            public String getConfirmReceiveTime() {
                return confirmReceiveTime;
            }

            public void setConfirmReceiveTime(String confirmReceiveTime) {
                this.confirmReceiveTime = confirmReceiveTime;
            }

            /**
             * Reads the receive pair, not receiverLongitude; picking the wrong getter returns the
             * other pair's value, or 0.0 if that pair was never set.
             */
            public double getReceiveLongitude() {
                return receiveLongitude;
            }

            public void setReceiveLongitude(double receiveLongitude) {
                this.receiveLongitude = receiveLongitude;
            }

            public double getReceiveLatitude() {
                return receiveLatitude;
            }

            public void setReceiveLatitude(double receiveLatitude) {
                this.receiveLatitude = receiveLatitude;
            }

            public int getIsComplaint() {
                return isComplaint;
            }

            public void setIsComplaint(int isComplaint) {
                this.isComplaint = isComplaint;
            }

            public Object getDeliveryStatus() {
                return deliveryStatus;
            }

            public void setDeliveryStatus(Object deliveryStatus) {
                this.deliveryStatus = deliveryStatus;
            }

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

            public String getIsTimely() {
                return isTimely;
            }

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
             * estimatedPushTime and estimatedPutTime differ by one word but are separate fields,
             * and each getter returns only its own value.
             */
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

            public Object getDeliveryTips() {
                return deliveryTips;
            }

            public void setDeliveryTips(Object deliveryTips) {
                this.deliveryTips = deliveryTips;
            }

            /**
             * May return null, or an object of any type; test it with instanceof, for example
             * against Number, before calling doubleValue.
             */
            public Object getCargoWeight() {
                return cargoWeight;
            }

            /**
             * Accepts any Object, including null, which puts the field back in its unset state.
             */
            public void setCargoWeight(Object cargoWeight) {
                this.cargoWeight = cargoWeight;
            }
        }
    }
}
