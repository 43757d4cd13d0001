/*
 * Carries a new head picture for one user, identified by phone and delivery man id, as a
 * YDPBaseRequest body. UpdateUserHeadReq.Request extends this Request without adding fields, so a
 * change here reaches both requests.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 修改头像接口
 */
public class YDPUpdateUserHeadReq extends YDPBaseRequest<YDPUpdateUserHeadReq.Request> {

    public static class Request {
        private String phone;
        private String deliveryManId;
        private String headPic;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
