/*
 * Extends YDPBaseRequest without a type argument and nests a Request that holds only originId, a
 * String that reads null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * @description <p>日志详情
 */

public class YDPGetOrderLogDetailReq extends YDPBaseRequest{

    public static class Request {
        private String originId;

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }
    }

}
