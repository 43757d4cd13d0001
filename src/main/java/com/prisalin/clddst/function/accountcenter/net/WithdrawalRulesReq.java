/*
 * Request whose payload holds one String field, blankValue, with plain accessors. The field
 * carries a Gson SerializedName annotation, which sets its name in the JSON body.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common.net.BaseRequest;

public class WithdrawalRulesReq extends BaseRequest<WithdrawalRulesReq.Request> {

    public static  class Request {


        @SerializedName("")
        private  String  blankValue;


        public String getBlankValue() {
            return blankValue;
        }

        public void setBlankValue(String blankValue) {
            this.blankValue = blankValue;
        }


    }


}
