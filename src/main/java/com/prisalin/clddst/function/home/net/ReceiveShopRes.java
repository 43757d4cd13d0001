/*
 * Binds PubResponse to a raw BaseResponse, so this reply declares no payload type.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class ReceiveShopRes extends PubResponse<BaseResponse> {
}
