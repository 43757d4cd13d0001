/*
 * Declares a response type whose YDPPubResponse payload is the raw YDPBaseResponse, adding
 * nothing.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPChangeHandingRes extends YDPPubResponse<YDPBaseResponse> {


}
