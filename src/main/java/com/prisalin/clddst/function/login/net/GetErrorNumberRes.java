/*
 * Response whose data holds order counts. Gson fills count3 and count5 from the JSON keys "3" and
 * "5" through @SerializedName, while total is read from a key with its own name. A key missing
 * from the reply leaves its int field at 0.
 */
package com.prisalin.clddst.function.login.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:未处理订单数目信息
 */
public class GetErrorNumberRes extends PubResponse<BaseResponse<GetErrorNumberRes.DataBean>> {

    public static class DataBean {
        @SerializedName("3")
        private int count3;
        private int total;//总未处理
        @SerializedName("5")
        private int count5;

        public int getCount3() {
            return count3;
        }

        public void setCount3(int count3) {
            this.count3 = count3;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCount5() {
            return count5;
        }

        public void setCount5(int count5) {
            this.count5 = count5;
        }
    }
}
