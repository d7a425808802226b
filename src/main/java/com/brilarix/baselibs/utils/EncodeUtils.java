/*
 * Base64 encoding without line breaks and URL decoding with a chosen or UTF-8 charset. Null or
 * empty input gives "".
 */
package com.brilarix.baselibs.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @description 链接编码模块
 */
public class EncodeUtils {

    public static String encodeBase64(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        // NO_WRAP omits line breaks, so 3 bytes give exactly 4 characters and no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解码（url解码）
     */
    public static String urlDecode(final String input,
                                   final String encoding) {
        if (input == null || input.length() == 0) {
            return "";
        }
        try {
            return URLDecoder.decode(input, encoding);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an unchecked AssertionError. With "UTF-8" it
            // cannot occur, because every Java platform supports that charset.
            throw new AssertionError(e);
        }
    }

    /**
     * 获取utf-8解码
     *
     * @param input 待解码字符串
     */
    public static String urlDecodeUtf8(final String input) {
        return urlDecode(input, "UTF-8");
    }
}
