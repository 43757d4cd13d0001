package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能:  忘记密码返回类
 * <p>
 */


public class YDPForgetPasswordRes extends YDPPubResponse<YDPBaseResponse> {


}
