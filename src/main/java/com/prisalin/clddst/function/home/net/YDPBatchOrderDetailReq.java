/*
 * Holds the order-detail request body: the nested Request, passed to YDPBaseRequest as its type
 * argument, carries a batchId, int orderSource and operateType codes, a double latitude/longitude
 * pair, the kapp's id, name and phone, and a totalPrices String. Every accessor only reads or
 * writes its field, with no validation.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <pre>
 *     desc   : 订单详情请求体
 * </pre>
 */
public class YDPBatchOrderDetailReq extends YDPBaseRequest<YDPBatchOrderDetailReq.Request> {
    public static class Request {

        /**
         * batchId : 77fd83b194534efda03e3e59f38550F9
         * orderSource : 0
         * longitude : 111.1111111
         * operateType : 1
         * latitude : 110.1111111
         */

        private String batchId;
        /**
         * orderSource and operateType are plain ints with no range check; when never set they read
         * as 0.
         */
        private int orderSource;
        private int operateType;
        /**
         * Coordinates are doubles here, while the detail reply carries the sender's coordinates as
         * Strings.
         */
        private double longitude;
        private double latitude;
        private String kappId;
        /**
         * totalPrices is kept as a String, so any amount formatting is left to whoever sets it;
         * the class does no arithmetic on it.
         */
        private String totalPrices;
        private String kappPhone;
        private String kappName;

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getKappPhone() {
            return kappPhone;
        }

        public void setKappPhone(String kappPhone) {
            this.kappPhone = kappPhone;
        }

        public String getTotalPrices() {
            return totalPrices;
        }

        public void setTotalPrices(String totalPrices) {
            this.totalPrices = totalPrices;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getKappName() {
            return kappName;
        }

        public void setKappName(String kappName) {
            this.kappName = kappName;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }


    }
}
