/*
 * Models the cooperation reply: YDPPubResponse wraps YDPBaseResponse, whose payload Response holds
 * a default branch code and a list of branch entries. The default is given only as a code, so to
 * find its entry a caller compares it with each BranchsBean branchCode. Only BranchsBean
 * implements Serializable; Response itself does not.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The branches the courier works with, and the default one.
 */
public class YDPFindCooperationRes extends YDPPubResponse<YDPBaseResponse<YDPFindCooperationRes.Response>> {

    public static class Response {

        private String defaultBranchCode;
        /**
         * branchs is null, not empty, when the reply has no list, so check it before iterating.
         */
        private List<BranchsBean> branchs;

        public String getDefaultBranchCode() {
            return defaultBranchCode;
        }

        public void setDefaultBranchCode(String defaultBranchCode) {
            this.defaultBranchCode = defaultBranchCode;
        }

        public List<BranchsBean> getBranchs() {
            return branchs;
        }

        public void setBranchs(List<BranchsBean> branchs) {
            this.branchs = branchs;
        }

        /**
         * One branch entry. Because it is Serializable, an entry can be passed on by Java
         * serialization without its Response; this works while every field stays a String or a
         * boolean.
         */
        public static class BranchsBean implements Serializable {

            private String shopId;
            private String branchCode;
            private String enterpriseName;
            private String storeName;
            private String address;
            /**
             * distance is a string, so sorting by it as text puts "10" before "9"; parse it first
             * to get numeric order.
             */
            private String distance;
            /**
             * A primitive flag, false on each new instance unless the mapper or a setter call
             * changes it.
             */
            private boolean selected;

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

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public void setEnterpriseName(String enterpriseName) {
                this.enterpriseName = enterpriseName;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
