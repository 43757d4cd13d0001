package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 抢单校验
 */
public class GrabkOrderCheckRes extends PubResponse<BaseResponse> {

}
