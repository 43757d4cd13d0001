package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:短信验证码
 */
public class SmsVerificationCodeRes extends PubResponse<BaseResponse> {

}
