package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 添加业务员响应体
 * </pre>
 */
public class YDPAddSalesManRes extends YDPPubResponse<YDPBaseResponse> {
}
