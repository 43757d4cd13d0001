/*
 * Push-related response type that adds nothing to PubResponse over BaseResponse.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class AppPushRes extends PubResponse<BaseResponse> {
}
