/*
 * Response model for the trade type list. Data is a list of Response items, each pairing a server
 * code with a display name. Each item also carries a selected flag that the client uses to mark
 * its choice in the filter grid.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 交易类型列表
 */
public class YDPTradeTypeRes extends YDPPubResponse<YDPBaseResponse<List<YDPTradeTypeRes.Response>>> {

    /**
     * Bean per trade type. The code is the value to send back when filtering, and name is the text
     * to show.
     */
    public static class Response {
        /**
         * 交易类型编码
         */
        private String code;
        /**
         * 交易类型名称
         */
        private String name;
        /**
         * Highlight flag of the filter grid; set on the client only.
         */
        private boolean selected;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only changes local state. A newly built item starts with the Java default of false. For
         * single selection, the screen must clear the other items itself, because nothing here
         * does.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
