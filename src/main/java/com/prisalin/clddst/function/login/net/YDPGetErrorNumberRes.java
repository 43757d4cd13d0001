/*
 * Response type whose data is a DataBean holding three counts, wrapped in YDPBaseResponse inside
 * YDPPubResponse. Gson fills numberThree and numberFive from the JSON keys "3" and "5", which
 * cannot be Java field names, and fills total from its own key. Any key missing from the JSON
 * leaves its int at 0.
 */
package com.prisalin.clddst.function.login.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能：获取异常单数量返回类
 * <p>
 */


public class YDPGetErrorNumberRes extends YDPPubResponse<YDPBaseResponse<YDPGetErrorNumberRes.DataBean>> {

    public static class DataBean {

        @SerializedName("3")
        private int numberThree;

        @SerializedName("5")
        private int numberFive;

        private int total;

        public int getNumberThree() {
            return numberThree;
        }

        public void setNumberThree(int numberThree) {
            this.numberThree = numberThree;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getNumberFive() {
            return numberFive;
        }

        public void setNumberFive(int numberFive) {
            this.numberFive = numberFive;
        }
    }


}
