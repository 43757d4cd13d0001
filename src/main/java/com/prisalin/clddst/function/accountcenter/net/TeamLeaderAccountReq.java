package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 团长提现账号查询请求
 */
public class TeamLeaderAccountReq extends BaseRequest<TeamLeaderAccountReq.Request> {

    /**
     * The same fields as YDPTeamLeaderAccountReq.Request.
     */
    public static class Request extends YDPTeamLeaderAccountReq.Request {
    }
}
