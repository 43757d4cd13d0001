/*
 * Carries a real-name verification: BaseRequest is bound to the nested Request, which holds name,
 * idCard, phone and three photo fields, all Strings that stay null until set.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 实名认证 request
 */
public class IdentityAuthenticationReq extends BaseRequest<IdentityAuthenticationReq.Request> {

    public static class Request {
        private String name;
        /**
         * idCard is a String, so it keeps leading zeros and any letter the number contains.
         */
        private String idCard;
        private String phone;
        /**
         * photo1, photo2 and photo3 are three separate slots, and this class accepts any of them
         * being left null.
         */
        private String photo1;
        private String photo2;
        private String photo3;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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
