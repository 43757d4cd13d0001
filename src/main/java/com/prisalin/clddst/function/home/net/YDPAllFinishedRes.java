package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 一份订单的多个运单都完成后再点击订单完成的响应体
 * </pre>
 */
public class YDPAllFinishedRes extends YDPPubResponse<YDPBaseResponse> {
}
