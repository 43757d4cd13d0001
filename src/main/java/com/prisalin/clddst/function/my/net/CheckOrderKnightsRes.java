/*
 * Models the reply to a courier check: a Response that holds only name, wrapped in BaseResponse
 * inside PubResponse.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 校验快递员是否在科室 response
 */
public class CheckOrderKnightsRes extends PubResponse<BaseResponse<CheckOrderKnightsRes.Response>> {

    public static class Response {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
