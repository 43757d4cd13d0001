/*
 * Describes the typed result of an express order list query: YDPPubResponse is parameterized with
 * a YDPBaseResponse that carries a Response, and Response holds two counters plus a list of
 * RowsBean entries, one per order. Both nested classes are mutable holders with no logic, so every
 * value comes from whatever fills them through the setters or fields. Primitive fields read 0 or
 * false when never assigned, boxed Double fields read null, and Object fields fix no type, so
 * readers must check a value before casting it.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * Adds no members of its own; its whole content is the generic argument chain, which names
 * Response as the payload type that YDPBaseResponse carries inside the YDPPubResponse wrapper.
 */
public class YDPFindExpressOrderListRes extends YDPPubResponse<YDPBaseResponse<YDPFindExpressOrderListRes.Response>> {


    /**
     * Holds the list result as two int counters and the rows. total and pages read 0 until set,
     * and rows stays null rather than an empty list until setRows runs, so code that iterates it
     * must check for null first.
     */
    public static class Response{


        /**
         * An int with no marker for "absent": a result with zero matches and a result where total
         * was never set both read 0.
         */
        private int total;
        private int pages;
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

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored reference itself, not a copy, so adding or removing entries through
         * the returned list changes this Response.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference as is, so later changes to that list show up here;
         * null is stored unchanged.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

    }

    /**
     * One order entry. Its fields use mixed types: primitives default to 0 or false, String and
     * boxed Double fields default to null, and the many Object fields fix no type at all, so each
     * read needs a type check or a conversion.
     */
    public static class RowsBean {
        /**
         * Defaults to false and changes only through setSelect. Because the accessor is named
         * isSelect, the JavaBeans property is select, so anything that maps by bean property sees
         * select, not isSelect.
         */
        private boolean isSelect;
        /**
         * A String that stays null until set; nothing here formats or trims it.
         */
        private String deliveryTips;


        /**
         * Stored as an int, so a caller holding a double distance must cast or round it before
         * calling setDriverDistance. When never assigned it reads 0, the same as a real zero
         * distance.
         */
        private int driverDistance;     //骑手距离商家的距离 米


        /**
         * deliveryLog and deliveryLat read 0 when unset.
         */
        private double deliveryLog;
        /**
         * RowsBean keeps its coordinate pairs in three different types: this double pair, the
         * Object pair senderLongitude/senderLatitude, and the int pair
         * receiverLongitude/receiverLatitude. Code that compares or combines them has to convert
         * each pair separately.
         */
        private double deliveryLat;
        private String orderId;
        /**
         * shopId and every other Object field in this class accept any value. Callers must use
         * instanceof or toString before reading one, and each may be null, so a toString call
         * needs a null check first.
         */
        private Object shopId;
        private String senderName;
        private Object senderPhone;
        private Object senderProvinceCode;
        private Object senderCityCode;
        private Object senderCountryCode;
        private String senderAddress;
        private Object senderLongitude;
        private Object senderLatitude;
        /**
         * Has the same meaning as driverDistance according to both comments, but it is typed
         * Object and may be null. Convert it to a number before comparing the two.
         */
        private Object senderDistance;    //骑手距离商家距离 米
        /**
         * deliveryId and deliveryManId are Object here, while the request classes in this package
         * declare them as String. Copying a row value into a request therefore needs a null check
         * and a String conversion.
         */
        private Object deliveryId;
        private Object deliveryManId;
        private String receiverName;
        private String receiverPhone;
        private Object receiverTel;
        /**
         * The unprefixed provinceCode, cityCode and countryCode are separate fields from the
         * sender-prefixed codes above; setting one group leaves the other unchanged.
         */
        private Object provinceCode;
        private Object cityCode;
        private Object countryCode;
        private String receiverAddress;
        /**
         * Held as an int, unlike the double pair deliveryLog/deliveryLat. Both read 0 when unset,
         * and mixing them with double coordinates widens them to doubles with no fractional part.
         */
        private int receiverLongitude;
        private int receiverLatitude;
        /**
         * A boxed Double that is null when absent. Assigning getReceiverDistance() to a double
         * variable unboxes it and throws NullPointerException in that case, so check for null
         * first.
         */
        private Double receiverDistance;  //订单详情页算的骑手距离  米
        private String cargoType;   //物品类型
        private Object orderInfm;
        private Object deliveryPayment;
        private Object orderTime;
        private Object estimatedArriveTime;
        /**
         * The status is a String, so compare values with equals; == tests reference identity and
         * can fail for equal text.
         */
        private String orderStatus;
        private Object orderPaystatus;
        private Object receiverFee;
        private Object orderFrom;
        /**
         * Has the same name and String type as the only field of YDPGetOrderLogDetailReq.Request,
         * so a row's originId can be handed to setOriginId there without conversion.
         */
        private String originId;
        private Object orderRemark;  //备注无则空
        private Object confirmReceiveTime;
        /**
         * receiveLongitude and receiveLatitude differ by one letter from receiverLongitude and
         * receiverLatitude and are distinct Object fields; writing one pair never updates the
         * other.
         */
        private Object receiveLongitude;
        private Object receiveLatitude;
        private Object isComplaint;
        private Object deliveryStatus;
        /**
         * Another boxed Double, so it reads null rather than 0.0 when never set; unbox it only
         * after a null check.
         */
        private Double deliveryTotal;
        private Object teamMoneyRule;
        private Object plantMoneyRule;
        private Object leftTime;
        private Object isTimely;
        private Object isOvertime;
        private Object basics;
        private Object overhang;
        private Object fastigium;
        private Object weather;
        private Object platformSubsidy;
        private Object estimatedPushTime;
        private Object estimatedPutTime;
        private String orderType;
        private Object cargoWeight;


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getDeliveryTips() {
            return deliveryTips;
        }

        public void setDeliveryTips(String deliveryTips) {
            this.deliveryTips = deliveryTips;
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

        public Object getShopId() {
            return shopId;
        }

        public void setShopId(Object shopId) {
            this.shopId = shopId;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public Object getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(Object senderPhone) {
            this.senderPhone = senderPhone;
        }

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

        public Object getSenderLongitude() {
            return senderLongitude;
        }

        public void setSenderLongitude(Object senderLongitude) {
            this.senderLongitude = senderLongitude;
        }

        public Object getSenderLatitude() {
            return senderLatitude;
        }

        public void setSenderLatitude(Object senderLatitude) {
            this.senderLatitude = senderLatitude;
        }

        public Object getSenderDistance() {
            return senderDistance;
        }

        public void setSenderDistance(Object senderDistance) {
            this.senderDistance = senderDistance;
        }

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

        public int getReceiverLongitude() {
            return receiverLongitude;
        }

        public void setReceiverLongitude(int receiverLongitude) {
            this.receiverLongitude = receiverLongitude;
        }

        public int getReceiverLatitude() {
            return receiverLatitude;
        }

        public void setReceiverLatitude(int receiverLatitude) {
            this.receiverLatitude = receiverLatitude;
        }

        public Double getReceiverDistance() {
            return receiverDistance;
        }

        public void setReceiverDistance(Double receiverDistance) {
            this.receiverDistance = receiverDistance;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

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

        public Object getEstimatedArriveTime() {
            return estimatedArriveTime;
        }

        public void setEstimatedArriveTime(Object estimatedArriveTime) {
            this.estimatedArriveTime = estimatedArriveTime;
        }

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

        public Object getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(Object orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public Object getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(Object orderRemark) {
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

        public Object getIsComplaint() {
            return isComplaint;
        }

        public void setIsComplaint(Object isComplaint) {
            this.isComplaint = isComplaint;
        }

        public Object getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(Object deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public Double getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(Double deliveryTotal) {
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

        public Object getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(Object isTimely) {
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

        public Object getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(Object cargoWeight) {
            this.cargoWeight = cargoWeight;
        }
    }
}
