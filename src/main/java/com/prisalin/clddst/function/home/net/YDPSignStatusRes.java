/*
 * Binds YDPPubResponse to a YDPBaseResponse whose payload is the nested class named response,
 * lower case as it stands, so references must spell it YDPSignStatusRes.response. It holds two
 * parallel triples of Strings, signIn and signBack, each with a Time, a Scope and an Address,
 * through accessors that store and return values unchanged.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPSignStatusRes extends YDPPubResponse<YDPBaseResponse<YDPSignStatusRes.response>> {

    public static class response {

        /**
         * The times are Strings, not date types, so ordering or arithmetic on them needs parsing
         * by the caller; an unset time is null.
         */
        private String signInTime;
        private String signInScope;
        private String signInAddress;
        /**
         * The signBack triple is independent of the signIn triple; nothing here requires one to be
         * set before the other.
         */
        private String signBackTime;
        private String signBackScope;
        private String signBackAddress;

        public String getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public String getSignInScope() {
            return signInScope;
        }

        public void setSignInScope(String signInScope) {
            this.signInScope = signInScope;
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
