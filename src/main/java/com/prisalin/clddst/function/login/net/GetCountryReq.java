/*
 * Holds one cityId as the Request type of BaseRequest. It is a String, although GetCityRes ids are
 * ints.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:获取区县列表
 */
public class GetCountryReq extends BaseRequest<GetCountryReq.Request> {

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
