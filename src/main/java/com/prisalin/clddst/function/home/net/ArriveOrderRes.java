/*
 * Response type for arrive-order: a PubResponse over an untyped BaseResponse, with no members.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class ArriveOrderRes extends PubResponse<BaseResponse> {
}
