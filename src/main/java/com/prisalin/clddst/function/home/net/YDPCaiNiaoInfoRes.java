/*
 * Models a reply holding branch data: YDPPubResponse wraps a YDPBaseResponse whose type argument
 * is the nested Response. Response holds a top-level branchCode, a platform name, nickname and
 * account, plus a list of BranchListBean entries, each with its own branchCode, cpCode, cpName,
 * branchName, an int balance, a default flag and a mailId. Accessors only read or write fields.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * <pre>
 *     desc   : 获取揽件分部编码响应体
 * </pre>
 */
public class YDPCaiNiaoInfoRes extends YDPPubResponse<YDPBaseResponse<YDPCaiNiaoInfoRes.Response>> {
    public static class Response {

        /**
         * branchCode : YDKJ15
         * platform : CPS
         * branchList : [{"isDefault":true,"cpCode":"YNDK","branchCode":"YDKJ15","balance":1856,"cpName":"韵达","branchName":""}]
         */

        private String branchCode;
        private String platformNickname;
        private String platformAccount;
        private String platform;
        /**
         * The list is kept and returned by reference and is null until set; more than one entry
         * can have isDefault true, since nothing here enforces a single default.
         */
        private List<BranchListBean> branchList;

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getPlatformNickname() {
            return platformNickname;
        }

        public void setPlatformNickname(String platformNickname) {
            this.platformNickname = platformNickname;
        }

        public String getPlatformAccount() {
            return platformAccount;
        }

        public void setPlatformAccount(String platformAccount) {
            this.platformAccount = platformAccount;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public List<BranchListBean> getBranchList() {
            return branchList;
        }

        public void setBranchList(List<BranchListBean> branchList) {
            this.branchList = branchList;
        }

        public static class BranchListBean {
            /**
             * isDefault : true
             * cpCode : YNDK
             * branchCode : YDKJ15
             * balance : 1856
             * cpName : 韵达
             * branchName :
             */

            private boolean isDefault;
            private String cpCode;
            private String branchCode;
            /**
             * balance is an int, so fractional amounts cannot be held, and it reads 0 when unset.
             */
            private int balance;
            private String cpName;
            private String branchName;
            /**
             * mailId is a String beside cpCode and branchCode; nothing here relates it to the
             * other codes.
             */
            private String mailId;

            /**
             * The accessors are isDefault() and setDefault, so bean-style tools derive the
             * property name default from them while the field itself is named isDefault; an unset
             * flag reads false.
             */
            public boolean isDefault() {
                return isDefault;
            }

            public void setDefault(boolean aDefault) {
                isDefault = aDefault;
            }

            public String getCpCode() {
                return cpCode;
            }

            public void setCpCode(String cpCode) {
                this.cpCode = cpCode;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public void setBranchCode(String branchCode) {
                this.branchCode = branchCode;
            }

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public String getCpName() {
                return cpName;
            }

            public void setCpName(String cpName) {
                this.cpName = cpName;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getMailId() {
                return mailId;
            }

            public void setMailId(String mailId) {
                this.mailId = mailId;
            }
        }
    }
}
