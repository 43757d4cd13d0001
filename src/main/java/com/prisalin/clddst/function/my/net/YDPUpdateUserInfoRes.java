package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 修改用户信息
 */

public class YDPUpdateUserInfoRes extends YDPPubResponse<YDPBaseResponse> {
}
