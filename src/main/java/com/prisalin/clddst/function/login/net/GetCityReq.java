/*
 * Holds one provinceId as the Request type of BaseRequest. It is a String, while GetProvinceRes
 * ids are ints, so callers convert between them.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:获取城市列表
 */
public class GetCityReq extends BaseRequest<GetCityReq.Request> {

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
