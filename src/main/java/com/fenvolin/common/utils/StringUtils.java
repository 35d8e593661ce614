/*
 * Static string helpers that each accept null without throwing and keep no state between calls.
 */
package com.fenvolin.common.utils;

/**
 * Null-safe string checks and formatting used by the forms and lists.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(String str) {
        // String.trim strips only characters up to U+0020, so text made of ideographic spaces
        // (U+3000) is not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * True when the text is non-empty and holds only ASCII letters and digits: "K12" yes, "12路" no.
     */
    public static boolean isAlphanumeric(String str) {
        // matches must cover the whole string and + needs at least one character, so "" gives
        // false.
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /**
     * A login password: 6 to 12 ASCII letters and digits, with at least one of each.
     */
    public static boolean isValidPassword(String password) {
        // The two lookaheads demand a letter and a digit, and {6,12} bounds the length: "abc123"
        // passes, "abcdef" and the 13-character "abc1234567890" fail.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,12}");
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: "13812345678" gives
     * "138****5678". Other lengths come back unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Only the length is checked, not that the characters are digits; substring(7) keeps the
        // last four.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The text with surrounding whitespace removed; null gives "".
     */
    public static String formatText(String str) {
        // Unlike safeString, this also trims: "  K12 " gives "K12".
        return str == null ? "" : str.trim();
    }

    /**
     * The text itself, or "" for null.
     */
    public static String safeString(String str) {
        return str == null ? "" : str;
    }
}
