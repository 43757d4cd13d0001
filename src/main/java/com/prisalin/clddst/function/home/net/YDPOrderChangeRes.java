package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 修改运单响应类
 * </p>
 */

public class YDPOrderChangeRes extends YDPPubResponse<YDPBaseResponse> {

}
