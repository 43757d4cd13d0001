package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Reply whose data is a page URL.
 */
public class YDPGetUrlRes extends YDPPubResponse<YDPBaseResponse<String>> {
}
