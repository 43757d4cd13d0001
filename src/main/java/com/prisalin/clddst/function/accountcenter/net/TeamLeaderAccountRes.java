package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 团长提现账号; data is null when none is set.
 */
public class TeamLeaderAccountRes extends PubResponse<BaseResponse<TeamLeaderAccountRes.Response>> {

    /**
     * The same fields as YDPTeamLeaderAccountRes.Response.
     */
    public static class Response extends YDPTeamLeaderAccountRes.Response {
    }
}
