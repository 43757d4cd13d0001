/*
 * Adds nothing beyond YDPPubResponse, parameterised with YDPBaseResponse given no type argument.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPSetPartnerRes extends YDPPubResponse<YDPBaseResponse> {

}
