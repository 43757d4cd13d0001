/*
 * Models a province-list reply: a List of DataBean entries, each an int id and its display text,
 * wrapped in YDPBaseResponse inside YDPPubResponse.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 功能：获取省份列表返回类
 */
public class YDPGetProvinceRes extends YDPPubResponse<YDPBaseResponse<List<YDPGetProvinceRes.DataBean>>> {

    public static class DataBean {
        /**
         * YDPGetCityReq takes provinceId as a String, so this id needs converting first, with 11
         * becoming "11".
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
