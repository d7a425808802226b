package com.brilarix.baselibs.utils;

import java.util.regex.Pattern;

/**
 * @description 字符串校验
 */
public class StringUtils {

    /**
     * ASCII digits only. There is no exponent, separator or surrounding space, so "1e3" and " 1"
     * fail.
     */
    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
    // A point with digits on at least one side: "1.5", "1." and ".5".
    private static final Pattern DECIMAL = Pattern.compile("[-+]?(\\d+\\.\\d*|\\.\\d+)");

    /**
     * 是否整数
     */
    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    /**
     * 是否小数
     */
    public static boolean isDecimal(String str) {
        return str != null && DECIMAL.matcher(str).matches();
    }

    /**
     * 是否数字（整数或小数）；为真时 BigDecimal 与 Double 都能解析
     */
    public static boolean isNumeric(String str) {
        return isInteger(str) || isDecimal(str);
    }
}
