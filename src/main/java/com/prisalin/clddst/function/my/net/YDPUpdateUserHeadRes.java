package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 修改头像
 */

public class YDPUpdateUserHeadRes extends YDPPubResponse<YDPBaseResponse>{
}
