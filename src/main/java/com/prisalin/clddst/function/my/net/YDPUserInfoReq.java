/*
 * Declares YDPBaseRequest without a type argument, so it carries no typed body.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPUserInfoReq extends YDPBaseRequest{
}
