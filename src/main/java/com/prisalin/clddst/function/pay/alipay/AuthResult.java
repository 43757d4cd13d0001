package com.prisalin.clddst.function.pay.alipay;

/**
 * 支付宝授权结果, read from the text that AuthTask.auth returns: "key={value}" parts joined by ";",
 * for example resultStatus={9000};memo={};result={success=true&result_code=200&auth_code=x}.
 * Authorization succeeded when resultStatus is "9000" and result_code is "200".
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * Unknown parts are skipped; a null or malformed text leaves the values null.
     */
    public AuthResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, start).trim();
            String value = part.substring(start + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                resultCode = valueOf(value, "result_code");
            }
        }
    }

    /**
     * The value of name in "a=1&b=2", without surrounding quotes; null when name is absent.
     */
    private static String valueOf(String pairs, String name) {
        for (String pair : pairs.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
