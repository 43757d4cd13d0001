/*
 * Sign-account response whose YDPBaseResponse is used raw, with no typed payload.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPSignAccountRes extends YDPPubResponse<YDPBaseResponse>{
}
