/*
 * Asks for a city list: the nested Request carries only provinceId, a String that stays null until
 * set, and YDPBaseRequest is bound to that type.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：获取城市列表请求类
 */
public class YDPGetCityReq extends YDPBaseRequest<YDPGetCityReq.Request> {

    public static class Request {
        private String provinceId;

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }
    }
}
