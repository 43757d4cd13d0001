package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 更新工作状态 response
 */
public class UpdateWorkStatusRes extends PubResponse<BaseResponse> {
}
