/*
 * Describes the body that withdraws reward money for one rider, with the rider's name and team;
 * the nested Request is the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 奖励金提现请求
 */
public class YDPDisposeWithdrawReq extends YDPBaseRequest<YDPDisposeWithdrawReq.Request> {

    /**
     * amount is a String, so 12.50 goes in as the text "12.50" in whatever format the caller
     * writes; knight_id keeps its underscore in getKnight_id and setKnight_id.
     */
    public static class Request {
        /**
         * 骑士id
         */
        private String knight_id;
        /**
         * 提现金额
         */
        private String amount;
        /**
         * 骑士姓名
         */
        private String name;
        /**
         * 所属团队
         */
        private String teamName;

        public String getKnight_id() {
            return knight_id;
        }

        public void setKnight_id(String knight_id) {
            this.knight_id = knight_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }
}
