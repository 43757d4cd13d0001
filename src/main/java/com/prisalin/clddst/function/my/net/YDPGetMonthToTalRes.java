/*
 * Typed response whose body is a list of DataBean rows, each pairing a count with a show_time
 * label, per its Javadoc a per-month summary.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 按月汇总
 */

public class YDPGetMonthToTalRes extends YDPPubResponse<YDPBaseResponse<List<YDPGetMonthToTalRes.DataBean>>> {


    public static class DataBean {
        /**
         * An int, so an unset count reads as 0 rather than null.
         */
        private int cnt;
        private String show_time;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }
    }
}
