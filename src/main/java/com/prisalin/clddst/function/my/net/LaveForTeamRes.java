package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 离开骑士 response
 */
public class LaveForTeamRes extends PubResponse<BaseResponse> {
}
