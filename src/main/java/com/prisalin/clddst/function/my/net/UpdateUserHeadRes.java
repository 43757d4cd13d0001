/*
 * Uses the raw BaseResponse type, so no payload class is declared.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class UpdateUserHeadRes extends PubResponse<BaseResponse> {
}
