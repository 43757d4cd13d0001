// Stand-in back end for the app (stub server): the business reply, in the shape the app reads as
// YDPBaseResponse {result, code, remark, message, data, publicKey, openid, token}.
package com.prisalin.stubserver;

public class Reply {

    public static final String CODE_OK = "0";
    public static final String CODE_FAIL = "-1";

    boolean result;
    String code;
    String remark;
    String message;
    Object data;
    String publicKey;
    String openid;
    String token;

    public static Reply ok(String remark, Object data) {
        Reply reply = new Reply();
        reply.result = true;
        reply.code = CODE_OK;
        reply.remark = remark;
        reply.message = remark;
        reply.data = data;
        return reply;
    }

    public static Reply fail(String remark) {
        return fail(CODE_FAIL, remark);
    }

    public static Reply fail(String code, String remark) {
        Reply reply = new Reply();
        reply.result = false;
        reply.code = code;
        reply.remark = remark;
        reply.message = remark;
        return reply;
    }
}
