/*
 * Describes the reply holding a list of collection points. YDPPubResponse is parameterised with a
 * YDPBaseResponse whose payload is a list of DataBean records. Each record carries one point's
 * branch code, code, type, name, street and phone. The nested class is plain state, with a getter
 * and setter per field and no logic.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

public class YDPCollectionpointsRes extends YDPPubResponse<YDPBaseResponse<List<YDPCollectionpointsRes.DataBean>>>{


    /**
     * One entry of the list. A fresh instance holds branch_code 0 and null strings until its
     * setters run.
     */
    public static class DataBean{

        /**
         * Kept as an int, unlike the other codes here, which are Strings.
         */
        private int branch_code;
        private String collect_code;
        private String collect_type;
        private String collect_name;
        private String street;
        private String collect_tel;

        public int getBranch_code() {
            return branch_code;
        }

        public void setBranch_code(int branch_code) {
            this.branch_code = branch_code;
        }

        public String getCollect_code() {
            return collect_code;
        }

        public void setCollect_code(String collect_code) {
            this.collect_code = collect_code;
        }

        public String getCollect_type() {
            return collect_type;
        }

        public void setCollect_type(String collect_type) {
            this.collect_type = collect_type;
        }

        public String getCollect_name() {
            return collect_name;
        }

        public void setCollect_name(String collect_name) {
            this.collect_name = collect_name;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getCollect_tel() {
            return collect_tel;
        }

        public void setCollect_tel(String collect_tel) {
            this.collect_tel = collect_tel;
        }
    }
}
