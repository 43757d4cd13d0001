/*
 * Models a count reply as YDPPubResponse around YDPBaseResponse, whose payload holds two int
 * counts.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Delivery order counts: num1 not picked up, num2 not delivered.
 */
public class YDPNewOrderTypeCountRes extends YDPPubResponse<YDPBaseResponse<YDPNewOrderTypeCountRes.Response>> {

    public static class Response {

        /**
         * Both counts are primitive ints, so a reply missing either one reads as 0 and cannot be
         * told apart from a real zero.
         */
        private int num1;
        private int num2;

        public int getNum1() {
            return num1;
        }

        public void setNum1(int num1) {
            this.num1 = num1;
        }

        public int getNum2() {
            return num2;
        }

        public void setNum2(int num2) {
            this.num2 = num2;
        }
    }
}
