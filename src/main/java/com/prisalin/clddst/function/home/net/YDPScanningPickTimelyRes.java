package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Reply to a scan pick-up or an upload; only its result flag and remark are read.
 */
public class YDPScanningPickTimelyRes extends YDPPubResponse<YDPBaseResponse> {
}
