/*
 * Response whose payload is a list of DataBean entries, each pairing an integer count with a
 * display-time string.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * 工作总天数 response
 */
public class GetMonthToTalRes extends PubResponse<BaseResponse<List<GetMonthToTalRes.DataBean>>> {
    public static class DataBean {
        /**
         * Primitive int, so it reads 0 when no value is ever set.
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
