package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:忘记密码
 */
public class ForgetPasswordRes extends PubResponse<BaseResponse> {


}
