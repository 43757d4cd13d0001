/*
 * Static input checks. The boolean methods match precompiled patterns and treat null as failing.
 * checkIDCardValid returns an empty string for a valid ID number, or else the message for the
 * first rule broken. It tests length, then digits, then birth date, and for 18 digits the check
 * character.
 */
package com.prisalin.common.utils;

import com.prisalin.clddst.common.barcode.MailNoValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtils {

    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘’；：“”。，、？\"\\\\]");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern MOBILE_STRICT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** 身份证前 17 位的加权因子 */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final String ID_CHECK_CODE = "10X98765432";

    /**
     * 是否含有特殊字符（标点、符号）
     */
    public static boolean isSpecialChar(String str) {
        // find() succeeds on any single such character anywhere in the string, e.g. "ab,c".
        return str != null && SPECIAL_CHAR.matcher(str).find();
    }

    /**
     * 是否含有汉字
     */
    public static boolean checkChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * 是否为手机号：11 位、1 开头；isStrict 时第二位还须为 3-9
     */
    public static boolean checkMobile(String mobile, boolean isStrict) {
        if (mobile == null) {
            return false;
        }
        return (isStrict ? MOBILE_STRICT : MOBILE).matcher(mobile).matches();
    }

    /**
     * 密码格式：6-16 位字母或数字
     */
    public static boolean checkPwd(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * 运单条码校验，规则同 MailNoValidator.checkBarCode
     */
    public static boolean checkBarCode(String code) {
        return MailNoValidator.checkBarCode(code);
    }

    /**
     * 校验身份证号（15 位或 18 位）
     *
     * @return 合法时为空串，否则为错误提示
     */
    public static String checkIDCardValid(String idNo) {
        String id = idNo == null ? "" : idNo.trim();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // A 15-digit number gets "19" inserted after its 6-digit prefix, so both forms carry an
        // 8-digit birth date at index 6 to 14 and the rest of the checks run on one layout.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        String birthday = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates that do not exist, such as a 30th of February, instead
        // of rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * ID_WEIGHT[i];
            }
            // The weighted sum of the first 17 digits mod 11 picks the expected character: a sum
            // of 22 gives index 0, so the last character must be '1'. toUpperCase lets a lowercase
            // x pass.
            if (Character.toUpperCase(id.charAt(17)) != ID_CHECK_CODE.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
