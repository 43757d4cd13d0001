package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 获取用户信息 response
 */
public class GetUserInfoRes extends PubResponse<BaseResponse<GetUserInfoRes.Response>> {

    public static class Response {
        private ManBean man;
        private String deliveryStatus;
        private String qualificationStatus;

        public ManBean getMan() {
            return man;
        }

        public void setMan(ManBean man) {
            this.man = man;
        }

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getQualificationStatus() {
            return qualificationStatus;
        }

        public void setQualificationStatus(String qualificationStatus) {
            this.qualificationStatus = qualificationStatus;
        }

        public static class ManBean {
            private String name;
            private int sex;
            private String phone;
            private String photo;
            private int province;
            private int city;
            private int country;
            private String address;
            private String bindWx;
            private String deliveryId;
            private String monthCount;
            private String incomeAmount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getCountry() {
                return country;
            }

            public void setCountry(int country) {
                this.country = country;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBindWx() {
                return bindWx;
            }

            public void setBindWx(String bindWx) {
                this.bindWx = bindWx;
            }

            public String getDeliveryId() {
                return deliveryId;
            }

            public void setDeliveryId(String deliveryId) {
                this.deliveryId = deliveryId;
            }

            public String getMonthCount() {
                return monthCount;
            }

            public void setMonthCount(String monthCount) {
                this.monthCount = monthCount;
            }

            public String getIncomeAmount() {
                return incomeAmount;
            }

            public void setIncomeAmount(String incomeAmount) {
                this.incomeAmount = incomeAmount;
            }
        }
    }
}
