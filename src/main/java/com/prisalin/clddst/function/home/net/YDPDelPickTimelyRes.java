/*
 * Declares a response type with the raw YDPBaseResponse as payload and no members.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPDelPickTimelyRes extends YDPPubResponse<YDPBaseResponse>{


}
