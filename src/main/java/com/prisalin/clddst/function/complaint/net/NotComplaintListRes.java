/*
 * Response model for one page of complaints. Data holds a Response with the total page count and
 * the rows of that page. A caller loading more pages compares the page it asked for with pages to
 * know when to stop. For example, having fetched page 3 when pages is 3 means the list is
 * complete. Each row carries enough to draw a list item and, by orderId, to open the detail.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 投诉单一页
 */
public class NotComplaintListRes extends YDPPubResponse<YDPBaseResponse<NotComplaintListRes.Response>> {

    /**
     * Bean for one page. Pages is an int, so if it is missing it reads as 0, which also means no
     * further pages.
     */
    public static class Response {
        /**
         * 总页数
         */
        private int pages;
        /**
         * Rows of the requested page only. The field is null until set, so check for null as well
         * as an empty list.
         */
        private List<RowsBean> rows;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One complaint in the list. Its orderId is what NotComplaintDetailReq takes to fetch the
         * full record.
         */
        public static class RowsBean {
            /**
             * 订单号
             */
            private String orderId;
            /**
             * 商铺名称
             */
            private String name;
            /**
             * 投诉时间
             */
            private String complainTime;
            /**
             * 投诉原因
             */
            private String complainType;
            /**
             * 索赔金额
             */
            private String damage;
            /**
             * 申诉剩余秒数; "-2" once the time is missed
             */
            private String leftTime;
            /**
             * 0 待申诉, 1 仲裁中, 2 申诉失败, 3 申诉成功
             */
            private String arbitrationResult;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getComplainTime() {
                return complainTime;
            }

            public void setComplainTime(String complainTime) {
                this.complainTime = complainTime;
            }

            public String getComplainType() {
                return complainType;
            }

            public void setComplainType(String complainType) {
                this.complainType = complainType;
            }

            /**
             * The amount is a string here, while the detail response sends it as a double, so any
             * arithmetic needs parsing first.
             */
            public String getDamage() {
                return damage;
            }

            public void setDamage(String damage) {
                this.damage = damage;
            }

            /**
             * Same countdown convention as the detail response: check for "-2" first, then parse
             * before counting down.
             */
            public String getLeftTime() {
                return leftTime;
            }

            public void setLeftTime(String leftTime) {
                this.leftTime = leftTime;
            }

            /**
             * Same code order as the detail response: 2 is failure and 3 is success.
             */
            public String getArbitrationResult() {
                return arbitrationResult;
            }

            public void setArbitrationResult(String arbitrationResult) {
                this.arbitrationResult = arbitrationResult;
            }
        }
    }
}
