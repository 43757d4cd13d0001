/*
 * Reply type with no members; it only fixes YDPPubResponse's argument to YDPBaseResponse.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPRobOrderRes extends YDPPubResponse<YDPBaseResponse> {

}
