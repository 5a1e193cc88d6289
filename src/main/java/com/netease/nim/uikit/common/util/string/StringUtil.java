/*
 * String helpers for width-weighted length and whitespace removal.
 */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** 字符数：汉字等非 ASCII 字符算 2 个 */
    public static int counterChars(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // Each char at code 128 or above counts 2, so "ab中" gives 1+1+2 = 4, and an emoji's
            // surrogate pair gives 4.
            count += str.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    /** 去掉所有空白字符 */
    public static String removeBlanks(String content) {
        // \s covers spaces, tabs and line breaks; null passes through as null.
        return content == null ? null : content.replaceAll("\\s", "");
    }
}
