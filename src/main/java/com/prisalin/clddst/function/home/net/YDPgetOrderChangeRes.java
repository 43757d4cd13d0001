package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Reply to a transfer request; data holds the countdown as a one-pair JSON object.
 */
public class YDPgetOrderChangeRes extends YDPPubResponse<YDPBaseResponse<String>> {
}
