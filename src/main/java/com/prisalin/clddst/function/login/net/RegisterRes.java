package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:注册
 */
public class RegisterRes extends PubResponse<BaseResponse> {
}
