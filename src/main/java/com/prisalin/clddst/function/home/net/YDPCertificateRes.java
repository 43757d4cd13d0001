/*
 * Wraps YDPBaseResponse around an empty nested Response, so the reply's payload type has no fields
 * of its own.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 添加乘车码响应体
 * </pre>
 */
public class YDPCertificateRes extends YDPPubResponse<YDPBaseResponse<YDPCertificateRes.Response>> {
    public static class Response {
    }
}
