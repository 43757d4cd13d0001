/*
 * Typed response for the call named in its Javadoc, whose body Response declares no fields to
 * read.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 申请加盟骑士接口
 */

public class YDPApplyAddKnightRes extends YDPPubResponse<YDPBaseResponse<YDPApplyAddKnightRes.Response>> {

    public static class Response{
    }

}
