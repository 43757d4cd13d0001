/*
 * Validates waybill numbers. checkBarCode and checkMailNo share one rule: 13, 18 or 24 digits,
 * with a checksum for the longer two. checkBarCode also rejects a leading 0 or 9, while
 * checkCollectBarCode checks length alone. All three methods are static and keep no state.
 */
package com.prisalin.clddst.common.barcode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailNoValidator {

    /**
     * 检验13位、18位和24位运单号码（不能以0或9开头）
     *
     * @param code
     */
    public static boolean checkBarCode(String code) {
        boolean result = false;
        String checkDigit = "";
        code = code.trim();
        // The empty check must come before substring(0, 1), which would throw on an empty string.
        if ("".equals(code) || "0".equals(code.substring(0, 1)) || "9".equals(code.substring(0, 1)))
            return result;

        Pattern pat13 = Pattern.compile("^\\d{13}$");
        Pattern pat18 = Pattern.compile("^\\d{18}$");
        Pattern pat24 = Pattern.compile("^\\d{24}$");
        Matcher mat13 = pat13.matcher(code);
        Matcher mat18 = pat18.matcher(code);
        Matcher mat24 = pat24.matcher(code);
        if (!mat13.matches() && !mat18.matches() && !mat24.matches())
            return result;
        if (code.length() != 13 && code.length() != 18 && code.length() != 24)
            return result;
        // A 13-digit code skips the checksum and passes. Longer codes hold a 4-digit weight at
        // positions 13-16 and the check digit last; positions 17-22 of a 24-digit code are unused.
        if (code.length() > 13) {
            int i = 0;
            int sum = 0;
            String first13 = code.substring(0, 13);
            String weight = code.substring(13, 17);
            if (code.length() > 18) {
                checkDigit = code.substring(23, 24);
            } else {
                checkDigit = code.substring(17, 18);
            }
            // Adds each of the first 13 digits times the weight, which equals digit sum × weight.
            // For example, 100000000000200055 gives (1+2)×5 = 15, and 15 % 10 = 5 matches its last
            // digit.
            while (i < first13.length()) {
                int m = i + 1;
                String digit = first13.substring(i, m);
                sum = sum + (Integer.parseInt(digit) * Integer.parseInt(weight));
                i = m;
            }
            if (sum % 10 != Integer.parseInt(checkDigit)) { // 如果不符合条件，result为false
                return result;
            }
        }
        return true;
    }

    /**
     * 验证运单号
     *
     * @param mailNo 运单号
     */
    public static boolean checkMailNo(String mailNo) {
        boolean result = false;
        String checkDigit = "";
        mailNo = mailNo.trim();

        Pattern pat13 = Pattern.compile("^\\d{13}$");
        Pattern pat18 = Pattern.compile("^\\d{18}$");
        Pattern pat24 = Pattern.compile("^\\d{24}$");
        Matcher mat13 = pat13.matcher(mailNo);
        Matcher mat18 = pat18.matcher(mailNo);
        Matcher mat24 = pat24.matcher(mailNo);
        if (!mat13.matches() && !mat18.matches() && !mat24.matches()) {
            return result;
        }
        if (mailNo.length() != 13 && mailNo.length() != 18 && mailNo.length() != 24) {
            return result;
        }
        // Same checksum as checkBarCode but without the leading-digit rule, so 0123456789012
        // passes here and fails there.
        if (mailNo.length() > 13) {
            int i = 0;
            int sum = 0;
            String first13 = mailNo.substring(0, 13);
            String weight = mailNo.substring(13, 17);
            if (mailNo.length() > 18) {
                checkDigit = mailNo.substring(23, 24);
            } else {
                checkDigit = mailNo.substring(17, 18);
            }
            while (i < first13.length()) {
                int m = i + 1;
                String digit = first13.substring(i, m);
                sum = sum + (Integer.parseInt(digit) * Integer.parseInt(weight));
                i = m;
            }
            if (sum % 10 == Integer.parseInt(checkDigit)) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /***
     * 检查条码长度是否为12位
     */
    public static boolean checkCollectBarCode(String code) {
        // Only the length is checked, so any 12 characters pass, digits or not.
        return code.length() == 12;
    }
}
