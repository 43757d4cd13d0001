/*
 * Maps one page of reward money records inside the YDPPubResponse and YDPBaseResponse wrappers:
 * Response gives the page count and a list of ListBean entries, each with its kind, amount,
 * processing time and settlement status.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 奖励金明细一页
 */
public class YDPRecordRes extends YDPPubResponse<YDPBaseResponse<YDPRecordRes.Response>> {

    public static class Response {
        /**
         * 总页数
         */
        private int page;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Unlike the other responses here, amount, time and status are primitives, so each reads 0
         * until set and cannot hold null; a pay_status of 0 matches none of the listed codes.
         */
        public static class ListBean {
            /**
             * "reward" for a reward; anything else is a withdrawal
             */
            private String reward;
            /**
             * 金额
             */
            private double amount;
            /**
             * 处理时间, in milliseconds
             */
            private long processing_time;
            /**
             * 结算状态: 1 成功, 2 失败, 3 待结算
             */
            private int pay_status;

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            /**
             * amount is a double, so decimal sums are approximate: 0.1 plus 0.2 gives
             * 0.30000000000000004.
             */
            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            /**
             * The value counts milliseconds, so dividing by 1000 gives seconds, e.g. 90000 is 90
             * seconds.
             */
            public long getProcessing_time() {
                return processing_time;
            }

            public void setProcessing_time(long processing_time) {
                this.processing_time = processing_time;
            }

            public int getPay_status() {
                return pay_status;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }
        }
    }
}
