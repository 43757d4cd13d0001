package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:找回密码
 */
public class FindPasswordRes extends PubResponse<BaseResponse> {

}
