/*
 * Response type with no payload: PubResponse over an untyped BaseResponse, no members.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class ChangeHandingRes extends PubResponse<BaseResponse> {

}
