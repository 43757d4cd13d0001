// Stand-in back end for the app (stub server): the app's wire protocol, both gateways.
// Old gateway (SecureHttpTask.postStringAsync): the body is the signed parameter string
//   [sign_method=..]&req_time=..&data=<json or cipher>&action=..[&appver=..][&version=..][&option=..][&token=..][&sign=..]
//   with sign = yd_md5 of everything before "&sign=" (EncryptionFactory).
// New gateway (newPostStringAsync): the body is the JSON of YDPPubRequest; data is an object, or
//   its cipher text when the app sends a token.
// Replies are YDPPubResponse {success, errorcode, msg, body}; body is YDPBaseResponse. When the app
// sent a token the body goes back ciphered with the session's key (TokenCipher), with
// isCipher "true" on the new gateway and no isCipher on the old one; a reply that cannot be
// ciphered (token unknown, ...) says isCipher "false" so the app reads its body as it is.
package com.prisalin.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.prisalin.dp.cipher.TokenCipher;
import com.yundasys.appset.security.EncryptionFactory;

import java.security.GeneralSecurityException;

final class Gateway {

    static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    static final String GET_ORIGIN_WORDS_FAIL = "GET_ORIGIN_WORDS_FAIL";
    static final String SIGN_ERROR = "SIGN_ERROR";
    static final String INVALID_REQUEST = "INVALID_REQUEST";
    static final String NO_SUCH_ACTION = "NO_SUCH_ACTION";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The fields after data in the old gateway's string, in the order the app writes them. */
    private static final String[] OLD_TAIL = {"action", "appver", "version", "option", "token", "sign"};

    private Gateway() {
    }

    /** A request as sent, before its token and data are looked at. */
    static class Incoming {
        boolean newGateway;
        String action;
        String token;
        String sign;
        String signedText;
        String dataText;
    }

    static Incoming parse(String body) {
        String text = body == null ? "" : body.trim();
        if (text.isEmpty()) {
            throw new IllegalArgumentException("请求内容为空");
        }
        Incoming in = text.startsWith("{") ? parseJson(text) : parseSigned(text);
        if (Call.isEmpty(in.action)) {
            throw new IllegalArgumentException("请求缺少action");
        }
        return in;
    }

    private static Incoming parseJson(String text) {
        JsonObject json;
        try {
            json = new JsonParser().parse(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IllegalArgumentException("请求格式错误");
        }
        Incoming in = new Incoming();
        in.newGateway = true;
        in.action = Common.text(json, "action");
        in.token = Common.text(json, "token");
        JsonElement data = json.get("data");
        if (data == null || data.isJsonNull()) {
            in.dataText = "{}";
        } else if (data.isJsonPrimitive()) {
            in.dataText = data.getAsString();
        } else {
            in.dataText = data.toString();
        }
        return in;
    }

    /** Splits the signed string: the fields after data from the end, those before it from the start (data may hold '&'). */
    private static Incoming parseSigned(String text) {
        Incoming in = new Incoming();
        String rest = text;
        int next = OLD_TAIL.length - 1;
        while (next >= 0) {
            int amp = rest.lastIndexOf('&');
            if (amp < 0) {
                break;
            }
            String field = rest.substring(amp + 1);
            int match = -1;
            for (int i = next; i >= 0; i--) {
                if (field.startsWith(OLD_TAIL[i] + "=")) {
                    match = i;
                    break;
                }
            }
            if (match < 0) {
                break;
            }
            String value = field.substring(OLD_TAIL[match].length() + 1);
            if ("sign".equals(OLD_TAIL[match])) {
                in.sign = value;
                in.signedText = rest.substring(0, amp);
            } else if ("token".equals(OLD_TAIL[match])) {
                in.token = value;
            } else if ("action".equals(OLD_TAIL[match])) {
                in.action = value;
            }
            rest = rest.substring(0, amp);
            next = match - 1;
        }
        int data = rest.indexOf("data=");
        if (data < 0 || (data > 0 && rest.charAt(data - 1) != '&')) {
            throw new IllegalArgumentException("请求缺少data");
        }
        in.dataText = rest.substring(data + "data=".length());
        return in;
    }

    /** True when the yd_md5 signature matches the text it signs. */
    static boolean signOk(Incoming in) {
        return in.sign.equals(EncryptionFactory.sign(in.signedText, null, "UTF-8"));
    }

    /** The request data as an object, deciphered with the session's key when it is cipher text; null when it can't be read. */
    static JsonObject data(Incoming in, State.Session session) {
        String text = in.dataText.trim();
        if (!text.startsWith("{") && session != null) {
            try {
                text = TokenCipher.decrypt(text, session.key).trim();
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return null;
            }
        }
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement data = new JsonParser().parse(text);
            return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The answer to a handled request, its body ciphered for the session when the app sent a token. */
    static String reply(Reply reply, Incoming in, State.Session session) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", true);
        envelope.addProperty("errorcode", "");
        envelope.addProperty("msg", "success");
        if (session == null) {
            envelope.add("body", GSON.toJsonTree(reply));
        } else {
            try {
                envelope.addProperty("body", TokenCipher.encrypt(GSON.toJson(reply), session.key));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            if (in.newGateway) {
                envelope.addProperty("isCipher", "true");
            }
        }
        return GSON.toJson(envelope);
    }

    /** A gateway-level failure (success false, errorcode); the body says the same, readable without a key. */
    static String error(String errorcode, String msg, boolean appDeciphers) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", false);
        envelope.addProperty("errorcode", errorcode);
        envelope.addProperty("msg", msg);
        envelope.add("body", GSON.toJsonTree(Reply.fail(errorcode, msg)));
        if (appDeciphers) {
            envelope.addProperty("isCipher", "false");
        }
        return GSON.toJson(envelope);
    }
}
