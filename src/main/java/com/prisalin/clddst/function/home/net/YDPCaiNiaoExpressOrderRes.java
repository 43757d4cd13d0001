/*
 * Holds one face-sheet result as the Response payload, wrapped first in YDPBaseResponse and then
 * in YDPPubResponse, so readers unwrap two levels before reaching these fields. Every field is a
 * String with a plain getter and setter, so each is null until filled and no value is checked or
 * converted here.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The electronic face sheet issued for an order: the mail number and the print fields.
 */
public class YDPCaiNiaoExpressOrderRes extends YDPPubResponse<YDPBaseResponse<YDPCaiNiaoExpressOrderRes.Response>> {

    public static class Response {

        private String mailNo;
        /**
         * Kept apart from mailNo; nothing here ties the two values together or requires them to
         * match.
         */
        private String mailNoPlatform;
        /**
         * Spelled with a lower-case n, unlike mailNo and mailNoPlatform, and its accessors follow
         * that spelling.
         */
        private String mailnoBarcode;
        private String orderType;
        private String senderBranch;
        private String packageWdjc;
        /**
         * The three position fields are separate Strings rather than a list, so a fourth would
         * need a new field and accessor pair.
         */
        private String position;
        private String positionTwo;
        private String positionThree;

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getMailNoPlatform() {
            return mailNoPlatform;
        }

        public void setMailNoPlatform(String mailNoPlatform) {
            this.mailNoPlatform = mailNoPlatform;
        }

        public String getMailnoBarcode() {
            return mailnoBarcode;
        }

        public void setMailnoBarcode(String mailnoBarcode) {
            this.mailnoBarcode = mailnoBarcode;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getSenderBranch() {
            return senderBranch;
        }

        public void setSenderBranch(String senderBranch) {
            this.senderBranch = senderBranch;
        }

        public String getPackageWdjc() {
            return packageWdjc;
        }

        public void setPackageWdjc(String packageWdjc) {
            this.packageWdjc = packageWdjc;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPositionTwo() {
            return positionTwo;
        }

        public void setPositionTwo(String positionTwo) {
            this.positionTwo = positionTwo;
        }

        public String getPositionThree() {
            return positionThree;
        }

        public void setPositionThree(String positionThree) {
            this.positionThree = positionThree;
        }
    }
}
