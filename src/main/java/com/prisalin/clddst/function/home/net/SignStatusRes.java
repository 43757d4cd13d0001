/*
 * Typed reply whose BaseResponse payload is the nested class response, which records sign-in and
 * sign-back details. Each side has a time, a scope and an address. All six fields are Strings with
 * plain accessors, so no parsing, time conversion or validation happens in this file.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class SignStatusRes extends PubResponse<BaseResponse<SignStatusRes.response>> {

    /**
     * The nested class name is lowercase and must be written as SignStatusRes.response wherever it
     * is referenced, including in the generic argument above.
     */
    public static class response{
        private String signInTime;

        public String getSignInScope() {
            return signInScope;
        }

        public void setSignInScope(String signInScope) {
            this.signInScope = signInScope;
        }

        /**
         * The sign-in and sign-back groups mirror each other field for field: time, scope and
         * address. Adding a value to one side does not add its counterpart to the other.
         */
        private String signInScope;
        private String signInAddress;
        private String signBackScope;
        private String signBackAddress;
        /**
         * signBackTime, like signInTime, is a String rather than a date or a long, so its format
         * is whatever the value was set to, and nothing here compares or orders the two times.
         */
        private String signBackTime;

        public String getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public String getSignInAddress() {
            return signInAddress;
        }

        public void setSignInAddress(String signInAddress) {
            this.signInAddress = signInAddress;
        }

        public String getSignBackTime() {
            return signBackTime;
        }

        public void setSignBackTime(String signBackTime) {
            this.signBackTime = signBackTime;
        }

        public String getSignBackScope() {
            return signBackScope;
        }

        public void setSignBackScope(String signBackScope) {
            this.signBackScope = signBackScope;
        }

        public String getSignBackAddress() {
            return signBackAddress;
        }

        public void setSignBackAddress(String signBackAddress) {
            this.signBackAddress = signBackAddress;
        }
    }
}
