package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * Branches near the courier that orders can be delivered for.
 */
public class FindCooperationRes extends PubResponse<BaseResponse<List<FindCooperationRes.FindCooperationResponse>>> {

    public static class FindCooperationResponse {
    }
}
