/*
 * Holds null-safe string checks and defaults, money and image formatting, and the mapping of
 * order, arbitration and cargo codes to display text. The code mappers pass their input through
 * checkString first, so null behaves like an empty string.
 */
package com.prisalin.common.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class YDPStringUtils {

    /**
     * null 或空串为 true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 传入多个字符串时，任一为 null 或空串即为 true
     */
    public static boolean isEmpty(CharSequence... strs) {
        // Only a null array counts as empty here; a call with no arguments gets an empty array and
        // so returns false.
        if (strs == null) {
            return true;
        }
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 非字符串对象：不为 null 时为 true。调用方以 isEmpty(obj) 为真作为对象（数据、宿主页面等）
     * 已就绪可用的条件，如 if (isEmpty(data)) { data.getType(); }
     */
    public static boolean isEmpty(Object object) {
        return object != null;
    }

    /**
     * 字符串：非 null 且非空串；其他对象：非 null
     */
    public static boolean notNull(Object object) {
        // Unlike YDPUIUtils.notNull, this treats an empty string as null.
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        return object != null;
    }

    /**
     * 非空串，且不是文本 "null"
     */
    public static boolean strNotNull(String str) {
        // notNull fails first for null, so trim is never called on null; " NULL " trims to the
        // text null and gives false.
        return notNull(str) && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * null 转为空串
     */
    public static String checkString(String str) {
        return str == null ? "" : str;
    }

    /**
     * null 或空串时取 defValue
     */
    public static String checkString(String str, String defValue) {
        // A String argument picks the isEmpty(CharSequence) overload, not isEmpty(Object), so both
        // null and "" take defValue.
        return isEmpty(str) ? defValue : str;
    }

    /**
     * null 安全的比较，两者都为 null 时相等
     */
    public static boolean equals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 金额保留两位小数（四舍五入），如 12.5 为 "12.50"
     */
    public static String toDoubleBitNew(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 1.005 rounds to "1.01" rather than
        // the "1.00" its binary value would give. toPlainString keeps large amounts out of
        // exponent form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 图片压缩为 JPEG 后的 Base64 文本（不换行）；bitmap 为 null 时为 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        IOUtils.close(out);
        // toByteArray is read after closing, which works because closing a ByteArrayOutputStream
        // has no effect on its buffer.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 订单状态码转文字：0 待抢单，1 待取单，2 待送达，3 已送达，4 已取消，5 异常；其他为空串
     */
    public static String getOrderStatus(String status) {
        // A switch on a null String throws NullPointerException, and checkString sends null to the
        // default branch instead.
        switch (checkString(status)) {
            case "0":
                return "待抢单";
            case "1":
                return "待取单";
            case "2":
                return "待送达";
            case "3":
                return "已送达";
            case "4":
                return "已取消";
            case "5":
                return "异常";
            default:
                return "";
        }
    }

    /**
     * 仲裁结果码转文字：0 未投诉，1 仲裁中，2 仲裁失败，3 仲裁成功；其他为空串
     */
    public static String getArbitrationStatus(String result) {
        switch (checkString(result)) {
            case "0":
                return "未投诉";
            case "1":
                return "仲裁中";
            case "2":
                return "仲裁失败";
            case "3":
                return "仲裁成功";
            default:
                return "";
        }
    }

    /**
     * 货物类型码转文字；不认识的值原样返回
     */
    public static String getProductType(String cargoType) {
        switch (checkString(cargoType)) {
            case "1":
                return "文件";
            case "2":
                return "食品";
            case "3":
                return "鲜花";
            case "4":
                return "蛋糕";
            case "5":
                return "数码";
            case "6":
                return "生鲜";
            case "7":
                return "其他";
            default:
                // Unknown codes come back unchanged, and null comes back as "".
                return checkString(cargoType);
        }
    }

    /**
     * 去掉详细地址开头与省市区重复的部分，如 ("浙江省 杭州市", "浙江省杭州市文三路1号") 得 "文三路1号"
     */
    public static String removerRepeatAddress(String area, String address) {
        String result = checkString(address).trim();
        // Parts are stripped in the order given, each only if it sits at the current start. With
        // ("杭州市 浙江省", "浙江省杭州市1号"), 杭州市 is tried while 浙江省 is still ahead of it, so the result is
        // "杭州市1号".
        for (String part : checkString(area).trim().split("\\s+")) {
            // A null or blank area splits into one empty part, which this length check skips.
            if (part.length() > 0 && result.startsWith(part)) {
                result = result.substring(part.length()).trim();
            }
        }
        return result;
    }
}
