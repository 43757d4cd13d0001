package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 身份认证升级接口--响应实体类
 */
public class YDPIdentityAuthenticationRes extends YDPPubResponse<YDPBaseResponse> {

}
