/*
 * Asks for a district list: the nested Request carries only cityId, a String left null until set,
 * and YDPBaseRequest is bound to it.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：获取区县列表请求类
 */
public class YDPGetCountryReq extends YDPBaseRequest<YDPGetCountryReq.Request> {

    public static class Request {
        private String cityId;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
