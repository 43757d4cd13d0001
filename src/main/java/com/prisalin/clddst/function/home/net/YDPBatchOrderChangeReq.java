/*
 * Builds one request that covers a batch of orders: top-level fields describe the batch, a kapp
 * account, payment, the shop and branch and a total, while userList holds one UserListBean per
 * receiver with its cargo, fee, address, contact and coordinates. The same Request shape serves
 * both calls named above. Unlike the other request payloads it mixes types: coordinates are
 * doubles, type and status codes are ints, and money appears both as strings and as doubles.
 * Primitive fields start at 0 rather than null, so an unset code cannot be told apart from an
 * explicit 0.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

/**
 * Request data of cloudsKappApi.cloudsKappApi.waybillKapp.noticePayment,
 * cloudsKappApi.cloudsKappApi.waybillKapp.sureOrder.
 */
public class YDPBatchOrderChangeReq extends YDPBaseRequest<YDPBatchOrderChangeReq.Request> {

    /**
     * Holds the batch-level values; only userList links it to the per-receiver data.
     */
    public static class Request {

        private String batchId;
        /**
         * Latitude and longitude are doubles that read 0.0 when never set, which is itself a valid
         * coordinate rather than a missing value.
         */
        private double latitude;
        private double longitude;
        /**
         * deliveryFee is a string at batch level but a double in UserListBean, while totalPrices
         * is a string at both levels, so moving a fee between the levels needs a conversion.
         */
        private String deliveryFee;
        /**
         * The three kapp fields are set independently; nothing here ties the name and phone to the
         * id.
         */
        private String kappId;
        private String kappName;
        private String kappPhone;
        /**
         * operateType, accountType, orderPayStatus and orderType are ints whose meanings are not
         * defined in this class; left unset, each one is 0.
         */
        private int operateType;
        /**
         * idCard and cardName are unchecked strings held once for the whole batch.
         */
        private String idCard;
        private String cardName;
        private int accountType;
        /**
         * orderPayStatus exists both here and in each UserListBean; they are separate fields and
         * nothing keeps them equal.
         */
        private int orderPayStatus;
        private int orderType;
        private String unitId;
        private String shopId;
        private String branchCode;
        private String salesmanCode;
        private String systemId;
        private String totalPrices;
        /**
         * A single couponUserId applies to the whole batch, not to each receiver; it is null until
         * set.
         */
        private String couponUserId;
        /**
         * One UserListBean per receiver; the list may be null, empty or hold duplicates, since no
         * check is made.
         */
        private List<UserListBean> userList;

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getKappName() {
            return kappName;
        }

        public void setKappName(String kappName) {
            this.kappName = kappName;
        }

        public String getKappPhone() {
            return kappPhone;
        }

        public void setKappPhone(String kappPhone) {
            this.kappPhone = kappPhone;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public int getOrderPayStatus() {
            return orderPayStatus;
        }

        public void setOrderPayStatus(int orderPayStatus) {
            this.orderPayStatus = orderPayStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public String getSystemId() {
            return systemId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public String getTotalPrices() {
            return totalPrices;
        }

        public void setTotalPrices(String totalPrices) {
            this.totalPrices = totalPrices;
        }

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Stores the caller's list object itself, so later changes to that list also show through
         * getUserList.
         */
        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Describes one receiver's shipment within the batch, with its own fee, total, pay status
         * and coordinates.
         */
        public static class UserListBean {

            private String cargoType;
            /**
             * cargoWeight holds whole numbers only; a caller with a fractional weight must convert
             * first, for example a cast of 2.6 to int gives 2.
             */
            private int cargoWeight;
            /**
             * The per-receiver fee is a double, so a value such as 0.1 is held as the nearest
             * binary fraction rather than exactly.
             */
            private double deliveryFee;
            private String totalPrices;
            private String receiveProvince;
            private String receiveCity;
            private String receiveCounty;
            private String receiveAddress;
            private String receiveName;
            private String receivePhone;
            /**
             * These coordinate fields use the prefix receiver while the address fields use
             * receive, and each spelling carries into its getter and setter names.
             */
            private double receiverLongitude;
            private double receiverLatitude;
            private int orderPayStatus;
            private String shipId;
            /**
             * The field is wId but its accessors are getWId and setWId, with a capital W.
             */
            private String wId;

            public String getCargoType() {
                return cargoType;
            }

            public void setCargoType(String cargoType) {
                this.cargoType = cargoType;
            }

            public int getCargoWeight() {
                return cargoWeight;
            }

            public void setCargoWeight(int cargoWeight) {
                this.cargoWeight = cargoWeight;
            }

            public double getDeliveryFee() {
                return deliveryFee;
            }

            public void setDeliveryFee(double deliveryFee) {
                this.deliveryFee = deliveryFee;
            }

            public String getTotalPrices() {
                return totalPrices;
            }

            public void setTotalPrices(String totalPrices) {
                this.totalPrices = totalPrices;
            }

            public String getReceiveProvince() {
                return receiveProvince;
            }

            public void setReceiveProvince(String receiveProvince) {
                this.receiveProvince = receiveProvince;
            }

            public String getReceiveCity() {
                return receiveCity;
            }

            public void setReceiveCity(String receiveCity) {
                this.receiveCity = receiveCity;
            }

            public String getReceiveCounty() {
                return receiveCounty;
            }

            public void setReceiveCounty(String receiveCounty) {
                this.receiveCounty = receiveCounty;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }

            public String getReceivePhone() {
                return receivePhone;
            }

            public void setReceivePhone(String receivePhone) {
                this.receivePhone = receivePhone;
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

            public int getOrderPayStatus() {
                return orderPayStatus;
            }

            public void setOrderPayStatus(int orderPayStatus) {
                this.orderPayStatus = orderPayStatus;
            }

            public String getShipId() {
                return shipId;
            }

            public void setShipId(String shipId) {
                this.shipId = shipId;
            }

            public String getWId() {
                return wId;
            }

            public void setWId(String wId) {
                this.wId = wId;
            }
        }
    }
}
