package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 实名认证 response
 */
public class IdentityAuthenticationRes extends PubResponse<BaseResponse> {
}
