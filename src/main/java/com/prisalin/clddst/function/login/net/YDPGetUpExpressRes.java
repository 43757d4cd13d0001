package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能： 获取运单号返回类
 * <p>
 */


public class YDPGetUpExpressRes extends YDPPubResponse<YDPBaseResponse> {


}
