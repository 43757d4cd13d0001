package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能： 获取短信验证码返回
 * <p>
 */


public class YDPSmsVerificationCodeRes extends YDPPubResponse<YDPBaseResponse> {


}
