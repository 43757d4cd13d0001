/*
 * One Request shape serves every call named in the class comment; fields a caller doesn't set stay
 * null, since nothing here defaults or checks them.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.terminal.bind, capp.terminal.findBind, capp.terminal.findPhone,
 * cloudsKappApi.cloudsKappApi.default.faceSheetSetting.
 */
public class YDPPrintSettingReq extends YDPBaseRequest<YDPPrintSettingReq.Request> {

    public static class Request {

        /**
         * kappId, deliveryManId, branchCode and salesmanCode are plain text with no format or
         * length checks.
         */
        private String kappId;
        private String deliveryManId;
        private String branchCode;
        private String salesmanCode;
        /**
         * phone and msgCode are independent fields; this class doesn't check that both are set
         * together, so a caller that needs the pair sets both on one instance.
         */
        private String phone;
        private String msgCode;

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
