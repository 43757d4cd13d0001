package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Reply whose data is plain text, such as a URL or an authorisation flag.
 */
public class YDPCaiNiaoRes extends YDPPubResponse<YDPBaseResponse<String>> {
}
