package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 请假接口
 */

public class YDPLaveForTeamRes extends YDPPubResponse<YDPBaseResponse> {
}
