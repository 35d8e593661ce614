/*
 * Replaces full-width parentheses with ASCII ones; content must not be null.
 */
package com.fenvolin.common.utils;

public class ParenthesisUtils {
    public static String replaceFullWidthParentheses(String content) {
        content = content.replace("（", "(");
        content = content.replace("）", ")");
        return content;
    }
}
