/*
 * Gathers the fields of an identity check into one request body sent through YDPBaseRequest:
 * account and identity ids, name, phone, account type and three photo values, all as String. There
 * is no validation, and every field stays null until its setter runs, so the caller decides which
 * fields are required and fills them before sending.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 实名认证接口
 */
public class YDPIdentityAuthenticationReq extends YDPBaseRequest<YDPIdentityAuthenticationReq.Request> {

    public static class Request {
        private String accountId;
        private String identifyId;
        private String name;
        private String phone;
        private String accountType;
        /**
         * The three photos are separate fields rather than a list, so adding a fourth means a new
         * field with its own getter and setter.
         */
        private String photo1;
        private String photo2;
        private String photo3;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getIdentifyId() {
            return identifyId;
        }

        public void setIdentifyId(String identifyId) {
            this.identifyId = identifyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getPhoto1() {
            return photo1;
        }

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
    }
}
