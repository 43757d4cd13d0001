// Stand-in for the maker's string helper com.yundasys.appset.util.StringUtils: the checks the app calls.
package com.yundasys.appset.util;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when the text is not empty and holds only decimal digits, e.g. a phone number. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
