/*
 * Checks how SecureHttpTask.security turns a request and its data into the string that is sent.
 * The fields are joined as key=value pairs in a fixed order, and an MD5 sign is taken over that
 * string with the app secret appended. The tests also cover a missing sign method, empty data, and
 * data flagged for ciphering.
 */
package com.prisalin.clddst.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.prisalin.clddst.common.manager.EncryptManager;
import com.prisalin.common.net.YDPBaseRequest;
import com.yundasys.appset.security.EncryptionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SecureHttpTaskTest {

    /**
     * Every field is fixed so the expected strings can be written out in full; only the sign
     * method varies between tests.
     */
    private static YDPBaseRequest request(String signMethod) {
        YDPBaseRequest request = new YDPBaseRequest();
        request.setAction("capp.login.checkCode");
        request.setVersion("V1.0");
        request.setAppver("1.0.0");
        request.setSign_method(signMethod);
        request.setReq_time(1700000000000L);
        request.setData("{}");
        return request;
    }

    @Test
    public void securityJoinsTheFieldsInOrderAndSignsTheWhole() throws Exception {
        // Expected order is sign_method, req_time, data, action, appver, version, and the data
        // value goes in exactly as passed, without escaping.
        String fields = "sign_method=yd_md5&req_time=1700000000000&data={\"phone\":\"13800000001\"}"
                + "&action=capp.login.checkCode&appver=1.0.0&version=V1.0";
        // The secret is appended straight after the last field with no separator, and the bytes
        // are taken as UTF-8.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((fields + EncryptionFactory.APP_SECRET).getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) keeps the value non-negative, and %032x pads it to 32 lowercase
        // hex digits so a digest with leading zero bytes still gives a full-length sign.
        String sign = String.format("%032x", new BigInteger(1, digest));

        assertEquals(fields + "&sign=" + sign,
                SecureHttpTask.security(request("yd_md5"), "{\"phone\":\"13800000001\"}", false));
    }

    @Test
    public void withoutASignMethodNothingIsSignedAndEmptyDataIsNoRequest() throws Exception {
        // An empty sign method drops the sign_method pair but keeps the '&' before req_time, and
        // no sign is appended.
        assertEquals("&req_time=1700000000000&data=x&action=capp.login.checkCode&appver=1.0.0&version=V1.0",
                SecureHttpTask.security(request(""), "x", false));
        // Empty data gives null rather than a string, even when a sign method is set.
        assertNull(SecureHttpTask.security(request("yd_md5"), "", false));
    }

    @Test
    public void dataToBeCipheredIsNotSentPlainWhenNoCipherIsReady() throws Exception {
        // With the library initialised and the data flagged for ciphering, the only check is that
        // the raw phone number is absent; the sent string is the assertion message, so a failure
        // prints it.
        EncryptManager.getInstance().initEncryptLib();
        String sent = SecureHttpTask.security(request("yd_md5"), "{\"phone\":\"13800000001\"}", true);
        assertFalse(sent, sent.contains("13800000001"));
    }
}
