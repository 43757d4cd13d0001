package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 当天工作总结数据 response
 */
public class JobSummaryCountRes extends PubResponse<BaseResponse<JobSummaryCountRes.Response>> {

    /**
     * The same fields as YDPJobSummaryCountRes.Response.
     */
    public static class Response extends YDPJobSummaryCountRes.Response {
    }
}
