/*
 * Types the city list reply so that PubResponse wraps a BaseResponse whose data is a List of
 * DataBean.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * Description:获取城市列表
 */
public class GetCityRes extends PubResponse<BaseResponse<List<GetCityRes.DataBean>>> {

    /**
     * Each entry pairs an int id with a text; a missing id reads as 0, not null.
     */
    public static class DataBean {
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
