/*
 * Models the order-detail reply. Unlike the other response classes here, YDPPubResponse is given
 * the nested Response directly rather than a YDPBaseResponse, so Response itself carries the code,
 * remark, result flag and a single DataBean. DataBean holds the sender side of an order batch
 * (ids, address parts, coordinates, contact and identity fields, an isSingle switch with start and
 * end time Strings) plus a list of PriceAccountDetailResponseDTOListBean rows, each describing a
 * receiver, cargo, fees and statuses. Nothing here computes; every accessor reads or writes one
 * field, and unset fields stay null, 0 or false.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * <pre>
 *     desc   :  订单详情响应体
 * </pre>
 */
public class YDPBatchOrderDetailsRes  extends YDPPubResponse<YDPBatchOrderDetailsRes.Response> {
    /**
     * Response repeats code, remark and result at this level because it is not wrapped in
     * YDPBaseResponse; data is null until setData runs, so readers check it before touching
     * DataBean fields.
     */
    public static class Response {

        /**
         * code : 200
         * remark : 请求成功
         * result : true
         */

        private int code;
        private DataBean data;
        private String remark;
        private boolean result;

        /**
         * result is a boolean kept apart from the int code; the class stores both and never
         * derives one from the other.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * code is an int and remark a String; this class does not map codes to messages.
         */
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Returns the stored DataBean reference itself, so edits made through it are seen by this
         * Response.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Holds one batch: sender-side fields at this level and one
         * PriceAccountDetailResponseDTOListBean per entry of priceAccountDetailResponseDTOList;
         * every String field defaults to null and isSingle to 0 until set.
         */
        public static class DataBean {
            /**
             * batchId : 8e772c29e9d7471287c4ca4fdb645e7a
             * couponUserId : null
             * discount : 0.00
             * sendAdcode : 110102
             * sendCity : 北京市
             * sendCounty : 西城区
             * sendProvince : 北京市
             * identityNumber : null
             * shipId : wza_PJj6zWRHp4u35FfM
             */

            private String batchId;
            private String couponUserId;
            /**
             * discount is a String, so adding it to the rows' fees needs a parse first.
             */
            private String discount;
            /**
             * sendAdcode is kept as text rather than parsed to a number.
             */
            private String sendAdcode;
            private String sendAddress;
            private String sendCity;
            private String sendCounty;
            /**
             * Sender coordinates are Strings, unlike the double coordinates in the request and in
             * each row, so numeric use needs parsing, which fails on null or non-numeric text.
             */
            private String sendLatitude;
            private String sendLongitude;
            /**
             * sendName and sendRealName are separate fields with their own accessors; nothing here
             * fills one from the other.
             */
            private String sendName;
            private String sendPhone;
            private String sendProvince;
            private String sendRealName;
            /**
             * identityNumber sits beside idCard and cardName below; the class keeps all three
             * independently and never copies between them.
             */
            private String identityNumber;
            //发件人身份证
            private String idCard;
            //身份证姓名
            private String cardName;



            /**
             * shipId appears here and again on each row, each in its own field; the class does not
             * keep them equal.
             */
            private String shipId;
            /**
             * The list reference is stored and returned as given, so it is null until set and
             * changes made through the returned list show up in this DataBean.
             */
            private List<PriceAccountDetailResponseDTOListBean> priceAccountDetailResponseDTOList;
            /**
             * eSingleTime and sSingleTime use the accessors geteSingleTime/seteSingleTime and
             * getsSingleTime/setsSingleTime, keeping the lowercase letter right after get and set.
             */
            private String eSingleTime;
            //单向时间段----是否有时间段
            private int isSingle;
            /**
             * Nothing here links isSingle to sSingleTime or eSingleTime, so either time String can
             * be null whatever isSingle holds, and readers cannot rely on them being set.
             */
            private String sSingleTime;
            /**
             * userId is separate from couponUserId above and from any id carried by the rows.
             */
            private String userId;

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getSendAdcode() {
                return sendAdcode;
            }

            public void setSendAdcode(String sendAdcode) {
                this.sendAdcode = sendAdcode;
            }

            public String getCouponUserId() {
                return couponUserId;
            }

            public void setCouponUserId(String couponUserId) {
                this.couponUserId = couponUserId;
            }

            public int getIsSingle() {
                return isSingle;
            }

            public void setIsSingle(int isSingle) {
                this.isSingle = isSingle;
            }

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

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getSendLatitude() {
                return sendLatitude;
            }

            public void setSendLatitude(String sendLatitude) {
                this.sendLatitude = sendLatitude;
            }

            public String getSendLongitude() {
                return sendLongitude;
            }

            public void setSendLongitude(String sendLongitude) {
                this.sendLongitude = sendLongitude;
            }

            public String getSendRealName() {
                return sendRealName;
            }

            public void setSendRealName(String sendRealName) {
                this.sendRealName = sendRealName;
            }

            public String getSendProvince() {
                return sendProvince;
            }

            public void setSendProvince(String sendProvince) {
                this.sendProvince = sendProvince;
            }

            public String getSendCounty() {
                return sendCounty;
            }

            public void setSendCounty(String sendCounty) {
                this.sendCounty = sendCounty;
            }

            public String getSendCity() {
                return sendCity;
            }

            public void setSendCity(String sendCity) {
                this.sendCity = sendCity;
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

            public String getSendName() {
                return sendName;
            }

            public void setSendName(String sendName) {
                this.sendName = sendName;
            }

            public String getIdentityNumber() {
                return identityNumber;
            }

            public void setIdentityNumber(String identityNumber) {
                this.identityNumber = identityNumber;
            }

            public String getSendPhone() {
                return sendPhone;
            }

            public void setSendPhone(String sendPhone) {
                this.sendPhone = sendPhone;
            }

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public String getShipId() {
                return shipId;
            }

            public void setShipId(String shipId) {
                this.shipId = shipId;
            }


            public String getSendAddress() {
                return sendAddress;
            }

            public void setSendAddress(String sendAddress) {
                this.sendAddress = sendAddress;
            }

            public List<PriceAccountDetailResponseDTOListBean> getPriceAccountDetailResponseDTOList() {
                return priceAccountDetailResponseDTOList;
            }

            public void setPriceAccountDetailResponseDTOList(List<PriceAccountDetailResponseDTOListBean> priceAccountDetailResponseDTOList) {
                this.priceAccountDetailResponseDTOList = priceAccountDetailResponseDTOList;
            }

            /**
             * Each row is one item of the batch: receiver address parts and coordinates, cargo,
             * fees and status codes. wId has two accessor pairs, getwId/setwId and getWId/setWId,
             * over the same field, so either spelling reads what the other wrote.
             */
            public static class PriceAccountDetailResponseDTOListBean {
                /**
                 * wId : 8e772c29e9d7471287c4ca4fdb645e7a
                 * cargoName : 贵重物品
                 * receiveProvince : 北京市
                 * receiveCity : 北京市
                 * receiveCounty : 朝阳区
                 * receiveName : sss
                 * deliveryFee : 100
                 * adjust_price : 0
                 * orderPayStatus : 1
                 * cargoType : 1
                 * cargoWeight : 1
                 * batchId : 8e772c29e9d7471287c4ca4fdb645e7a
                 * shipId : Vsa8cnAIgSRIR7GZ8U0W
                 * orderStatus : 4
                 * kappAction : 3
                 * totalPrices : 100.00
                 * checked : false
                 */
                private String wId;
                private String cargoName;
                private String receiveProvince;
                private String receiveCity;
                private String receiveCounty;
                /**
                 * Receiver coordinates are doubles, unlike the sender's String coordinates in
                 * DataBean; on a row where they were never set they read 0.0.
                 */
                private double receiverLatitude;
                private double receiverLongitude;
                private String receiveName;
                private String receiveAddress;
                private String receivePhone;
                /**
                 * deliveryFee is a double while totalPrices is a String; the class keeps them
                 * separate and never computes totalPrices from deliveryFee and adjust_price.
                 */
                private double deliveryFee;
                /**
                 * adjust_price is an int, so a fractional adjustment cannot be held here; its
                 * underscored name is matched by getAdjust_price and setAdjust_price.
                 */
                private int adjust_price;
                /**
                 * orderPayStatus, orderStatus and kappAction are plain int codes with no range
                 * check; each reads 0 when unset.
                 */
                private int orderPayStatus;
                /**
                 * cargoType is a String while cargoWeight is an int, so weights are whole numbers
                 * only.
                 */
                private String cargoType;
                private int cargoWeight;
                /**
                 * batchId and shipId repeat on every row; nothing here forces them to match the
                 * enclosing DataBean's values.
                 */
                private String batchId;
                private String shipId;
                private int orderStatus;
                private int kappAction;
                /**
                 * Stored as text, so comparing or summing the rows' totalPrices needs parsing,
                 * which fails on null or non-numeric values.
                 */
                private String totalPrices;
                /**
                 * checked is a boolean read through isChecked; it starts false.
                 */
                private boolean checked;

                public String getTotalPrices() {
                    return totalPrices;
                }

                public void setTotalPrices(String totalPrices) {
                    this.totalPrices = totalPrices;
                }

                public String getReceiveCounty() {
                    return receiveCounty;
                }

                public void setReceiveCounty(String receiveCounty) {
                    this.receiveCounty = receiveCounty;
                }

                public String getReceiveCity() {
                    return receiveCity;
                }

                public void setReceiveCity(String receiveCity) {
                    this.receiveCity = receiveCity;
                }

                public String getReceiveProvince() {
                    return receiveProvince;
                }

                public void setReceiveProvince(String receiveProvince) {
                    this.receiveProvince = receiveProvince;
                }

                public double getReceiverLatitude() {
                    return receiverLatitude;
                }

                public void setReceiverLatitude(double receiverLatitude) {
                    this.receiverLatitude = receiverLatitude;
                }

                public double getReceiverLongitude() {
                    return receiverLongitude;
                }

                public void setReceiverLongitude(double receiverLongitude) {
                    this.receiverLongitude = receiverLongitude;
                }

                public String getCargoName() {
                    return cargoName;
                }

                public void setCargoName(String cargoName) {
                    this.cargoName = cargoName;
                }

                public String getShipId() {
                    return shipId;
                }

                public void setShipId(String shipId) {
                    this.shipId = shipId;
                }

                public int getOrderPayStatus() {
                    return orderPayStatus;
                }

                public void setOrderPayStatus(int orderPayStatus) {
                    this.orderPayStatus = orderPayStatus;
                }

                public String getwId() {
                    return wId;
                }

                public void setwId(String wId) {
                    this.wId = wId;
                }

                public int getAdjust_price() {
                    return adjust_price;
                }

                public void setAdjust_price(int adjust_price) {
                    this.adjust_price = adjust_price;
                }

                public String getCargoType() {
                    return cargoType;
                }

                public void setCargoType(String cargoType) {
                    this.cargoType = cargoType;
                }

                public String getReceivePhone() {
                    return receivePhone;
                }

                public void setReceivePhone(String receivePhone) {
                    this.receivePhone = receivePhone;
                }

                public String getReceiveName() {
                    return receiveName;
                }

                public void setReceiveName(String receiveName) {
                    this.receiveName = receiveName;
                }

                public double getDeliveryFee() {
                    return deliveryFee;
                }

                public void setDeliveryFee(double deliveryFee) {
                    this.deliveryFee = deliveryFee;
                }

                /**
                 * Second accessor pair for wId; it shares the field with getwId and setwId.
                 */
                public String getWId() {
                    return wId;
                }

                public void setWId(String wId) {
                    this.wId = wId;
                }


                public String getReceiveAddress() {
                    return receiveAddress;
                }

                public void setReceiveAddress(String receiveAddress) {
                    this.receiveAddress = receiveAddress;
                }



                public int getCargoWeight() {
                    return cargoWeight;
                }

                public void setCargoWeight(int cargoWeight) {
                    this.cargoWeight = cargoWeight;
                }

                public int getOrderStatus() {
                    return orderStatus;
                }

                public void setOrderStatus(int orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public String getBatchId() {
                    return batchId;
                }

                public void setBatchId(String batchId) {
                    this.batchId = batchId;
                }

                public int getKappAction() {
                    return kappAction;
                }

                public void setKappAction(int kappAction) {
                    this.kappAction = kappAction;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

            }
        }
    }
}
