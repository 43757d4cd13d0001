package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能： App 推送的返回类
 * <p>
 */


public class YDPAppPushRes extends YDPPubResponse<YDPBaseResponse> {


}
