package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能：找回密码返回类
 * <p>
 */


public class YDPFindPasswordRes extends YDPPubResponse<YDPBaseResponse> {


}
