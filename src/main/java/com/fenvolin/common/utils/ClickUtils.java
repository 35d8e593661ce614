/*
 * Same 500 ms double-click test as AppHelper.isRapidClick, with -1 meaning no earlier click.
 */
package com.fenvolin.common.utils;

public class ClickUtils {
    public static boolean isDoubleClick(long lastClickTime, long currentTime) {
        return lastClickTime != -1 && Math.abs(currentTime - lastClickTime) < 500;
    }

}
