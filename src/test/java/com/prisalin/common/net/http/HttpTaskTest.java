/*
 * Checks how HttpTask sorts a raw JSON reply into its three callbacks without a network: Probe
 * passes a string straight to the task's mCallback.onResponse and records which callback ran and
 * the remark or message it got. The envelope's success flag and the presence of a body decide
 * between an error and a reply, and the body's result then picks true or false.
 */
package com.prisalin.common.net.http;

import static org.junit.Assert.assertEquals;

import com.prisalin.common.net.YDPBaseRequest;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    public static class ProbeRes extends YDPPubResponse<YDPBaseResponse> {
    }

    static class Probe extends HttpTask<YDPBaseRequest, ProbeRes> {
        String outcome = "";

        /**
         * The task is given a base request with an action before any reply is fed to it.
         */
        Probe() {
            YDPBaseRequest request = new YDPBaseRequest();
            request.setAction("probe.action");
            setBaseRequest(request);
        }

        @Override
        public void onTrueMsg(YDPBaseRequest request, ProbeRes response) {
            outcome = "true:" + response.getBody().getRemark();
        }

        @Override
        public void onFalseMsg(YDPBaseRequest request, ProbeRes response) {
            outcome = "false:" + response.getBody().getRemark();
        }

        @Override
        public void onErrorMsg(String msg) {
            outcome = "error:" + msg;
        }

        /**
         * Each assertion builds a new Probe, so outcome starts empty and reflects only this
         * reply's callback.
         */
        String answer(String json) {
            mCallback.onResponse(json, 0);
            return outcome;
        }
    }

    @Test
    public void theBodyResultPicksTrueOrFalse() {
        assertEquals("true:ok", new Probe().answer("{\"success\":true,\"body\":{\"result\":true,\"remark\":\"ok\"}}"));
        assertEquals("false:no", new Probe().answer("{\"success\":true,\"body\":{\"result\":false,\"remark\":\"no\",\"code\":\"-99\"}}"));
    }

    @Test
    public void failedEnvelopesMissingBodiesAndBadJsonBecomeErrorMessages() {
        // success false gives the busy message even when the body's result is true, a missing body
        // gives the same message, and cut-off JSON gives the parse message instead.
        assertEquals("error:服务器繁忙， 请稍候再试", new Probe().answer("{\"success\":false,\"body\":{\"result\":true}}"));
        assertEquals("error:服务器繁忙， 请稍候再试", new Probe().answer("{\"success\":true}"));
        assertEquals("error:数据解析异常", new Probe().answer("{\"success\":"));
    }
}
