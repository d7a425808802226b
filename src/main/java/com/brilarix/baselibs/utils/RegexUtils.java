/*
 * Removes whitespace and control characters anywhere in the input, so "A 1\n" becomes "A1".
 */
package com.brilarix.baselibs.utils;

/**
 * @description 输入过滤
 */
public class RegexUtils {

    /**
     * 过滤输入内容：去掉空白与控制字符（扫描枪带入的回车、换行、制表符等）
     */
    public static String filterInput(String input) {
        return input.replaceAll("[\\s\\p{Cntrl}]", "");
    }
}
