package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能： 确认验证码返回类
 * <p>
 */


public class YDPCheckCodeRes extends YDPPubResponse<YDPBaseResponse> {


}
