/*
 * Request model for filing an appeal against an order. It carries the order id, the rider's phone,
 * a remark and up to six photo strings. The photos sit in six fixed fields rather than a list. A
 * caller fills them from photo1 upward and leaves unused slots null. Nothing here checks the photo
 * count, the encoding or that the order id is set.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 发起申诉请求, with up to six Base64 encoded photos
 */
public class NoComplaintUploadPicReq extends YDPBaseRequest<NoComplaintUploadPicReq.Request> {

    /**
     * Request body wrapped by YDPBaseRequest. Each field name is the key the server reads, so
     * renaming one changes what is sent.
     */
    public static class Request {
        /**
         * 订单号
         */
        private String orderId;
        /**
         * 骑士手机号
         */
        private String phone;
        /**
         * 申诉备注
         */
        private String remark;
        /**
         * 申诉图片 1 to 6, Base64 encoded, in the order shown
         */
        private String photo1;
        /**
         * Slots 2 to 6 follow the same rules as photo1, and their numbering is the display order.
         */
        private String photo2;
        private String photo3;
        private String photo4;
        private String photo5;
        private String photo6;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPhoto1() {
            return photo1;
        }

        /**
         * Stores the string as given. Compressing and Base64 encoding the image must happen before
         * this call.
         */
        public void setPhoto1(String photo1) {
            this.photo1 = photo1;
        }

        public String getPhoto2() {
            return photo2;
        }

        public void setPhoto2(String photo2) {
            this.photo2 = photo2;
        }

        public String getPhoto3() {
            return photo3;
        }

        public void setPhoto3(String photo3) {
            this.photo3 = photo3;
        }

        public String getPhoto4() {
            return photo4;
        }

        public void setPhoto4(String photo4) {
            this.photo4 = photo4;
        }

        public String getPhoto5() {
            return photo5;
        }

        public void setPhoto5(String photo5) {
            this.photo5 = photo5;
        }

        public String getPhoto6() {
            return photo6;
        }

        public void setPhoto6(String photo6) {
            this.photo6 = photo6;
        }
    }
}
