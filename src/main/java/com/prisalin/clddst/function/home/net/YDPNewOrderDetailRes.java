/*
 * Holds the order-detail reply as plain data: an outer type that only binds the payload type, a
 * Response bean with camel-case order, address, cargo, fee and time fields, and a nested TempBean
 * with underscore-named fields covering overlapping and extra order data such as coordinates,
 * timestamps and flags. Every method only reads or writes one field, so values come out exactly as
 * whatever filled them put them in. Response reaches TempBean only through its temp field, which
 * may be null. Overlapping values such as cargo weight, remarks and statuses are kept separately
 * in both beans, and nothing here keeps them consistent.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Declares no members of its own; its only content is the type argument, which fixes the payload
 * as a YDPBaseResponse wrapping a Response.
 */
public class YDPNewOrderDetailRes extends YDPPubResponse<YDPBaseResponse<YDPNewOrderDetailRes.Response>>{

    /**
     * Static nested, so it can be created on its own through its implicit no-argument constructor.
     * Every field except orderPayment is a reference that stays null until set; orderPayment is an
     * int and reads 0 when never set.
     */
    public static class Response{

        private String shipId;
        private String sendName;
        private String sendProvince;
        private String sendCity;
        private String sendCounty;
        private String sendAddress;
        private String receiveName;
        private String receiveProvince;
        private String receiveCounty;
        private String receiveCity;
        private String receiveAddress;
        /**
         * Cargo weight is text, not a number; parse it before comparing or summing, and expect
         * null when it was never set.
         */
        private String cargoWeight;
        private String cargoType;
        private String etStartTime;
        private String etArriveTime;
        /**
         * deliveryFee, totalPrices and discount are all strings, so any price arithmetic must
         * parse them first; nothing here checks that they hold numbers.
         */
        private String deliveryFee;
        /**
         * The only primitive in Response, so an unset value and a real 0 look the same; a reply
         * that never sets it still gives getOrderPayment() == 0.
         */
        private int orderPayment;
        private String orderTime;
        /**
         * Both statuses are strings here, while TempBean keeps order_status as a String but
         * order_pay_status as an int, so comparing the two pay statuses needs a conversion.
         */
        private String orderPayStatus;
        private String orderStatus;
        private String createTime;
        private String orderRemark;
        /**
         * startTime, middleTime and endTime are independent strings; no ordering between them is
         * enforced or computed.
         */
        private String startTime;
        private String middleTime;
        private String endTime;
        private String cargoName;
        private String totalPrices;

        private String discount;
        private String sendPhone;
        private String receivePhone;
        /**
         * The accessors for wId are getWId/setWId; under the JavaBeans naming rule those map to a
         * property named WId, not wId, which matters for any tool that binds by accessor name
         * rather than by field.
         */
        private String wId;
        /**
         * Nested detail bean; null unless set, so callers must check it before reading any
         * TempBean value.
         */
        private TempBean temp;

        public String getTotalPrices() {
            return totalPrices;
        }

        public void setTotalPrices(String totalPrices) {
            this.totalPrices = totalPrices;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getWId() {
            return wId;
        }

        public void setWId(String wId) {
            this.wId = wId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getMiddleTime() {
            return middleTime;
        }

        public void setMiddleTime(String middleTime) {
            this.middleTime = middleTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getSendProvince() {
            return sendProvince;
        }

        public void setSendProvince(String sendProvince) {
            this.sendProvince = sendProvince;
        }

        public String getSendCity() {
            return sendCity;
        }

        public void setSendCity(String sendCity) {
            this.sendCity = sendCity;
        }

        public String getSendCounty() {
            return sendCounty;
        }

        public void setSendCounty(String sendCounty) {
            this.sendCounty = sendCounty;
        }

        public String getSendAddress() {
            return sendAddress;
        }

        public void setSendAddress(String sendAddress) {
            this.sendAddress = sendAddress;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getReceiveProvince() {
            return receiveProvince;
        }

        public void setReceiveProvince(String receiveProvince) {
            this.receiveProvince = receiveProvince;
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

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getEtStartTime() {
            return etStartTime;
        }

        public void setEtStartTime(String etStartTime) {
            this.etStartTime = etStartTime;
        }

        public String getEtArriveTime() {
            return etArriveTime;
        }

        public void setEtArriveTime(String etArriveTime) {
            this.etArriveTime = etArriveTime;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        /**
         * Returns 0 both for an explicit zero and for a field that was never set.
         */
        public int getOrderPayment() {
            return orderPayment;
        }

        public void setOrderPayment(int orderPayment) {
            this.orderPayment = orderPayment;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderPayStatus() {
            return orderPayStatus;
        }

        public void setOrderPayStatus(String orderPayStatus) {
            this.orderPayStatus = orderPayStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        /**
         * Returns the held TempBean itself, so setters called on the result change this Response's
         * data.
         */
        public TempBean getTemp() {
            return temp;
        }

        /**
         * Accepts null, which clears the nested detail; getTemp then returns null.
         */
        public void setTemp(TempBean temp) {
            this.temp = temp;
        }

        /**
         * Static nested bean whose fields and accessors keep underscore names, e.g.
         * getSender_phone for sender_phone. Numeric fields are primitives, so each reads 0 or 0.0
         * when never set, and coordinates mix types: receive_longitude and receive_latitude are
         * strings while the pick_up_* and confirm_* ones are doubles.
         */
        public static class TempBean {

            private String id_card;
            private String contacts_name;
            private String sender_name;
            private String abnormal_type;
            /**
             * Flag-like values are ints here (is_excep_handle, is_complaint) but strings elsewhere
             * (is_timely, is_overtime); none are checked or converted.
             */
            private int is_excep_handle;
            /**
             * Several moments are longs (arrival_time, pick_up_time, confirm_receive_time,
             * receive_time) while order_time and estimated_arrive_time are strings; nothing here
             * fixes the unit of the longs.
             */
            private long arrival_time;
            private String receive_longitude;//起点城市经度
            private String receive_latitude;//起点纬度
            private long pick_up_time;
            private int cancel_type;
            private String origin_id;
            /**
             * Reads 0.0 when unset, which is also a valid coordinate, so 0.0 alone cannot signal a
             * missing position.
             */
            private double pick_up_latitude;
            private String receiver_tel;
            private String order_status;
            /**
             * receive_to_pick is an int while the similar pick_to_confirm is a double, so only the
             * latter can hold a fractional value.
             */
            private int receive_to_pick;
            private String receiver_name;//发货人
            private String is_timely;//预约时间
            private double confirm_latitude;
            private int order_type;
            private String order_remark;
            private String is_overtime;
            /**
             * Stored apart from Response.cargoWeight; setting one does not update the other.
             */
            private String cargo_weight;//货物重量
            private String cargo_type;//货物名称
            private String cargo_price;
            private String estimated_arrive_time;//预约时间
            private long confirm_receive_time;
            private double pick_up_longitude;
            private long receive_time;
            private String order_infm;
            private double pick_to_confirm;
            private int initiator_type;
            private int is_complaint;
            private double confirm_longitude;
            private String shop_id;
            private String sender_address;
            /**
             * receiver_fee is an int and delivery_pay a double, while Response keeps deliveryFee
             * as a string; the beans are filled independently, so these can disagree.
             */
            private int receiver_fee;//返件费
            private double delivery_pay;//预估运费
            private String receiver_address;//详细地址
            private String receiver_phone;
            /**
             * Separate from Response.shipId; nothing ties the two identifiers together.
             */
            private String order_id;
            private String sender_city_code;
            private int delivery_status;
            /*发货备注字段*/
            private String handling;
            private String sender_phone; //发件人手机号
            /**
             * An int here, unlike the string orderPayStatus in Response; a value that was never
             * set reads 0.
             */
            private int order_pay_status;//支付状态
            private String sender_province_code;
            private String sender_country_code;


            /**
             * Accessor names copy the underscore field names, so getSender_phone/setSender_phone
             * pair with sender_phone; renaming a field without its accessors breaks that pairing
             * for accessor-based binding.
             */
            public String getSender_phone() {
                return sender_phone;
            }

            public void setSender_phone(String sender_phone) {
                this.sender_phone = sender_phone;
            }

            /**
             * Returns the int status; convert one side before comparing it with
             * Response.getOrderPayStatus().
             */
            public int getOrder_pay_status() {
                return order_pay_status;
            }

            public void setOrder_pay_status(int order_pay_status) {
                this.order_pay_status = order_pay_status;
            }

            public String getSender_province_code() {
                return sender_province_code;
            }

            public void setSender_province_code(String sender_province_code) {
                this.sender_province_code = sender_province_code;
            }

            public String getReceive_longitude() {
                return receive_longitude;
            }

            public void setReceive_longitude(String receive_longitude) {
                this.receive_longitude = receive_longitude;
            }

            public String getReceive_latitude() {
                return receive_latitude;
            }

            public void setReceive_latitude(String receive_latitude) {
                this.receive_latitude = receive_latitude;
            }

            public int getIs_excep_handle() {
                return is_excep_handle;
            }

            public void setIs_excep_handle(int is_excep_handle) {
                this.is_excep_handle = is_excep_handle;
            }

            public String getAbnormal_type() {
                return abnormal_type;
            }

            public void setAbnormal_type(String abnormal_type) {
                this.abnormal_type = abnormal_type;
            }

            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public String getContacts_name() {
                return contacts_name;
            }

            public void setContacts_name(String contacts_name) {
                this.contacts_name = contacts_name;
            }

            public String getSender_name() {
                return sender_name;
            }

            public void setSender_name(String sender_name) {
                this.sender_name = sender_name;
            }

            public String getOrigin_id() {
                return origin_id;
            }

            public void setOrigin_id(String origin_id) {
                this.origin_id = origin_id;
            }

            public String getCargo_type() {
                return cargo_type;
            }

            public void setCargo_type(String cargo_type) {
                this.cargo_type = cargo_type;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            /**
             * Declared after its accessors; Java allows fields anywhere in the class body, so the
             * placement has no effect, and the field starts null like the other strings.
             */
            private String order_time;//下单时间

            public String getSender_country_code() {
                return sender_country_code;
            }

            public void setSender_country_code(String sender_country_code) {
                this.sender_country_code = sender_country_code;
            }

            public long getPick_up_time() {
                return pick_up_time;
            }

            public void setPick_up_time(long pick_up_time) {
                this.pick_up_time = pick_up_time;
            }

            public int getCancel_type() {
                return cancel_type;
            }

            public void setCancel_type(int cancel_type) {
                this.cancel_type = cancel_type;
            }


            /**
             * Returns 0.0 both for an unset value and for a real zero.
             */
            public double getPick_up_latitude() {
                return pick_up_latitude;
            }

            public void setPick_up_latitude(double pick_up_latitude) {
                this.pick_up_latitude = pick_up_latitude;
            }

            public String getReceiver_tel() {
                return receiver_tel;
            }

            public void setReceiver_tel(String receiver_tel) {
                this.receiver_tel = receiver_tel;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public int getReceive_to_pick() {
                return receive_to_pick;
            }

            public void setReceive_to_pick(int receive_to_pick) {
                this.receive_to_pick = receive_to_pick;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getIs_timely() {
                return is_timely;
            }

            public void setIs_timely(String is_timely) {
                this.is_timely = is_timely;
            }

            public double getConfirm_latitude() {
                return confirm_latitude;
            }

            public void setConfirm_latitude(double confirm_latitude) {
                this.confirm_latitude = confirm_latitude;
            }

            public int getOrder_type() {
                return order_type;
            }

            public void setOrder_type(int order_type) {
                this.order_type = order_type;
            }

            public String getOrder_remark() {
                return order_remark;
            }

            public void setOrder_remark(String order_remark) {
                this.order_remark = order_remark;
            }

            public String getIs_overtime() {
                return is_overtime;
            }

            public void setIs_overtime(String is_overtime) {
                this.is_overtime = is_overtime;
            }

            public String getCargo_weight() {
                return cargo_weight;
            }

            public void setCargo_weight(String cargo_weight) {
                this.cargo_weight = cargo_weight;
            }

            public String getCargo_price() {
                return cargo_price;
            }

            public void setCargo_price(String cargo_price) {
                this.cargo_price = cargo_price;
            }

            /**
             * Returns the raw long as stored; no conversion to a date or time zone happens here.
             */
            public long getArrival_time() {
                return arrival_time;
            }

            public void setArrival_time(long arrival_time) {
                this.arrival_time = arrival_time;
            }

            public String getEstimated_arrive_time() {
                return estimated_arrive_time;
            }

            public void setEstimated_arrive_time(String estimated_arrive_time) {
                this.estimated_arrive_time = estimated_arrive_time;
            }

            public long getConfirm_receive_time() {
                return confirm_receive_time;
            }

            public void setConfirm_receive_time(long confirm_receive_time) {
                this.confirm_receive_time = confirm_receive_time;
            }

            public double getPick_up_longitude() {
                return pick_up_longitude;
            }

            public void setPick_up_longitude(double pick_up_longitude) {
                this.pick_up_longitude = pick_up_longitude;
            }

            public long getReceive_time() {
                return receive_time;
            }

            public void setReceive_time(long receive_time) {
                this.receive_time = receive_time;
            }

            public String getOrder_infm() {
                return order_infm;
            }

            public void setOrder_infm(String order_infm) {
                this.order_infm = order_infm;
            }

            public double getPick_to_confirm() {
                return pick_to_confirm;
            }

            public void setPick_to_confirm(double pick_to_confirm) {
                this.pick_to_confirm = pick_to_confirm;
            }

            public int getInitiator_type() {
                return initiator_type;
            }

            public void setInitiator_type(int initiator_type) {
                this.initiator_type = initiator_type;
            }

            public int getIs_complaint() {
                return is_complaint;
            }

            public void setIs_complaint(int is_complaint) {
                this.is_complaint = is_complaint;
            }

            public double getConfirm_longitude() {
                return confirm_longitude;
            }

            public void setConfirm_longitude(double confirm_longitude) {
                this.confirm_longitude = confirm_longitude;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getSender_address() {
                return sender_address;
            }

            public void setSender_address(String sender_address) {
                this.sender_address = sender_address;
            }

            public int getReceiver_fee() {
                return receiver_fee;
            }

            public void setReceiver_fee(int receiver_fee) {
                this.receiver_fee = receiver_fee;
            }

            /**
             * Returns the stored double unrounded; formatting for display is left to the caller.
             */
            public double getDelivery_pay() {
                return delivery_pay;
            }

            public void setDelivery_pay(double delivery_pay) {
                this.delivery_pay = delivery_pay;
            }

            public String getReceiver_address() {
                return receiver_address;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public String getHandling() {
                return handling;
            }

            public void setHandling(String handling) {
                this.handling = handling;
            }

            public String getReceiver_phone() {
                return receiver_phone;
            }

            public void setReceiver_phone(String receiver_phone) {
                this.receiver_phone = receiver_phone;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getSender_city_code() {
                return sender_city_code;
            }

            public void setSender_city_code(String sender_city_code) {
                this.sender_city_code = sender_city_code;
            }

            /**
             * Returns 0 when the status was never set, the same as for a status stored as 0.
             */
            public int getDelivery_status() {
                return delivery_status;
            }

            public void setDelivery_status(int delivery_status) {
                this.delivery_status = delivery_status;
            }
        }
    }
}
