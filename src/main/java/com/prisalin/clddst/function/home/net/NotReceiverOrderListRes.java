/*
 * Models one page of order rows from a list query: PubResponse wraps BaseResponse, whose payload
 * is Response, which carries total and pages counts plus a rows list of RowsBean. Each RowsBean is
 * a flat holder for one order's ids, status flags, sender and receiver contact details,
 * coordinates, distances and timing. The classes hold data only: getters return stored values and
 * setters overwrite them, with no checks, conversion or required order of calls.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * A row sits inside Response.rows, and Response is the payload type given to BaseResponse, so
 * reaching one order goes through both levels.
 */
public class NotReceiverOrderListRes extends PubResponse<BaseResponse<NotReceiverOrderListRes.Response>> {
    /**
     * Response is the page wrapper; its counts and its list are set independently.
     */
    public static class Response {

        /**
         * total and pages are primitive ints, so a missing value reads as 0 rather than null;
         * nothing here ties either to rows.size().
         */
        private int total;
        /**
         * pages is a separate count from total; this class does not compute one from the other.
         */
        private int pages;
        /**
         * rows stays null until setRows is called, and getRows hands back the stored list itself,
         * so changes made through it show up in this Response.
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

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * RowsBean mixes field types: ids, addresses and several flags are Strings, coordinates
         * and distances are doubles, two status fields are ints, and a number of fields are typed
         * Object.
         */
        public static class RowsBean {

            private String cargoType;
            /**
             * Fields typed Object, such as cityCode, orderTime or receiverFee, carry no
             * compile-time type, so code reading them has to check with instanceof or cast before
             * use.
             */
            private Object cityCode;
            private Object confirmReceiveTime;
            private Object countryCode;
            private String deliveryId;
            private String deliveryManId;
            private Object deliveryPayment;
            /**
             * deliveryStatus is an int here while the certification status bean holds its
             * deliveryStatus as a String, so the two are not directly comparable.
             */
            private int deliveryStatus;
            /**
             * deliveryTotal is a String, so summing or formatting it needs a parse that can fail
             * on empty or non-numeric text.
             */
            private String deliveryTotal;
            private String estimatedArriveTime;
            /**
             * isComplaint is an int while isOvertime and isTimely below are Strings, so flag
             * checks take different forms per field.
             */
            private int isComplaint;
            private String isOvertime;
            private String isTimely;
            /**
             * leftTime and estimatedArriveTime are kept as text; no parsing or unit is applied
             * here.
             */
            private String leftTime;
            /**
             * orderFrom is also sent in ArriveOrderReq as a String, so both sides hold it as text.
             */
            private String orderFrom;
            private String orderId;
            private Object orderInfm;
            private Object orderPaystatus;
            private String orderRemark;
            private String orderStatus;
            private Object orderTime;
            private Object provinceCode;

            /**
             * receiveLatitude and receiveLongitude are Object-typed and distinct from the double
             * receiverLatitude and receiverLongitude further down; the names differ by one letter,
             * so pick the accessor deliberately.
             */
            private Object receiveLatitude;

            private Object receiveLongitude;

            private String receiverAddress;
            /**
             * receiverDistance and senderDistance are doubles that default to 0.0, so an unset
             * distance cannot be told apart from a real zero.
             */
            private double receiverDistance;
            private Object receiverFee;
            /**
             * receiverLatitude and receiverLongitude are primitive doubles: a missing coordinate
             * reads as 0.0, a valid point, rather than null.
             */
            private double receiverLatitude;

            private double receiverLongitude;

            private String receiverName;
            private String receiverPhone;
            /**
             * receiverTel is Object while receiverPhone is a String; they are separate fields.
             */
            private Object receiverTel;
            private String senderAddress;
            private double senderDistance;
            /**
             * Sender coordinates follow the same rule: 0.0 when never set.
             */
            private double senderLatitude;
            private double senderLongitude;
            private String senderName;
            private String senderPhone;
            private String shopId;

            /**
             * Accessors are not in field order; each simply reads or overwrites its own field.
             */
            public String getIsOvertime() {
                return isOvertime;
            }

            public void setIsOvertime(String isOvertime) {
                this.isOvertime = isOvertime;
            }

            public String getIsTimely() {
                return isTimely;
            }

            public void setIsTimely(String isTimely) {
                this.isTimely = isTimely;
            }

            public String getLeftTime() {
                return leftTime;
            }

            public void setLeftTime(String leftTime) {
                this.leftTime = leftTime;
            }

            public String getDeliveryTotal() {
                return deliveryTotal;
            }

            public void setDeliveryTotal(String deliveryTotal) {
                this.deliveryTotal = deliveryTotal;
            }

            public String getEstimatedArriveTime() {
                return estimatedArriveTime;
            }

            public void setEstimatedArriveTime(String estimatedArriveTime) {
                this.estimatedArriveTime = estimatedArriveTime;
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

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            /**
             * getSenderLongitude and getSenderLatitude return the raw stored doubles with no range
             * check, so any value set is handed back as is.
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

            /**
             * orderInfm is an Object; its content shape is not fixed by this class.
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

            public String getOrderFrom() {
                return orderFrom;
            }

            public void setOrderFrom(String orderFrom) {
                this.orderFrom = orderFrom;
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
             * getReceiveLongitude returns Object, unlike getReceiverLongitude, so swapping one for
             * the other changes the type a caller gets.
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
             * getIsComplaint returns 0 when unset, the same as an explicit zero.
             */
            public int getIsComplaint() {
                return isComplaint;
            }

            public void setIsComplaint(int isComplaint) {
                this.isComplaint = isComplaint;
            }

            /**
             * getDeliveryStatus returns 0 when the status was never set, since the field is a
             * primitive int.
             */
            public int getDeliveryStatus() {
                return deliveryStatus;
            }

            public void setDeliveryStatus(int deliveryStatus) {
                this.deliveryStatus = deliveryStatus;
            }
        }
    }
}
