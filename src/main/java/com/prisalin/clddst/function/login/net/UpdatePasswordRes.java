package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:修改密码
 */
public class UpdatePasswordRes extends PubResponse<BaseResponse> {
}
