/*
 * Binds YDPPubResponse to YDPBaseResponse under its own type name, adding nothing.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPUploadFailRemoveRes extends YDPPubResponse<YDPBaseResponse> {

}
