/*
 * Holds one page of wallet records: total and page counters plus a list of ListBean entries,
 * wrapped in YDPBaseResponse. YDPRecordListAdapter shows each ListBean, reading businessTypeDetail
 * for the label, accountCategory for the amount sign, createTime for the time and payStatus for
 * the settlement label. The beans only store values and apply no checks.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

public class YDPHistoryGetIncomeRecordRes extends YDPPubResponse<YDPBaseResponse<YDPHistoryGetIncomeRecordRes.Response>> {

    public static class Response {

        private int total;
        private int page;
        /**
         * Stays null until set, and getList returns this same list object, so changes a caller
         * makes to it show up here.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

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
         * One record row as bound by YDPRecordListAdapter.
         */
        public static class ListBean {

            /**
             * Amount is a double, so string concatenation prints whole values with a trailing .0,
             * e.g. 5 as "5.0".
             */
            private double amount;
            private String exAccount;
            /**
             * Read by the adapter's formatter as epoch milliseconds, and the default 0 is shown as
             * a blank time.
             */
            private long createTime;
            /**
             * In the adapter, 1 shows the amount with a plus sign and 2 with a minus sign, and
             * other values show it unsigned.
             */
            private int accountCategory;
            private String orderId;
            private String inAccount;
            private int businessType;
            private String id;
            /**
             * Looked up by the adapter's codeToTypeText, where codes outside its table give an
             * empty label.
             */
            private int businessTypeDetail;
            /**
             * The values 1, 2 and 3 become settled, failed and pending labels, and other values
             * show nothing.
             */
            private int payStatus;
            /**
             * Card number kept as a String, so leading zeros are kept.
             */
            private String inExCardno;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getExAccount() {
                return exAccount;
            }

            public void setExAccount(String exAccount) {
                this.exAccount = exAccount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getAccountCategory() {
                return accountCategory;
            }

            public void setAccountCategory(int accountCategory) {
                this.accountCategory = accountCategory;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getInAccount() {
                return inAccount;
            }

            public void setInAccount(String inAccount) {
                this.inAccount = inAccount;
            }

            public int getBusinessType() {
                return businessType;
            }

            public void setBusinessType(int businessType) {
                this.businessType = businessType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getBusinessTypeDetail() {
                return businessTypeDetail;
            }

            public void setBusinessTypeDetail(int businessTypeDetail) {
                this.businessTypeDetail = businessTypeDetail;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public String getInExCardno() {
                return inExCardno;
            }

            public void setInExCardno(String inExCardno) {
                this.inExCardno = inExCardno;
            }
        }
    }

}
