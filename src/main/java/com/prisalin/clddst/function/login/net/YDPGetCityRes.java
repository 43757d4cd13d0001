/*
 * Models the city-list reply: a List of DataBean entries, each an int id with its display text,
 * wrapped in YDPBaseResponse inside YDPPubResponse.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 功能：获取城市列表返回类
 */
public class YDPGetCityRes extends YDPPubResponse<YDPBaseResponse<List<YDPGetCityRes.DataBean>>> {

    public static class DataBean {
        /**
         * YDPGetCountryReq takes cityId as a String, so this id must be converted before it is
         * passed on.
         */
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
