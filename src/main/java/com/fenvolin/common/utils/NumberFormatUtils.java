/*
 * Formats numbers as text with either a fixed number of decimals or as many as the input has.
 */
package com.fenvolin.common.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatDouble(Double d) {
        // Always two decimals: 3.456 gives "3.46" and 5 gives "5.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    public static String formatNumber(String s) {
        DecimalFormat df = null;
        // The input's decimal count, capped at two, picks the pattern, with grouping: "1234.5"
        // gives "1,234.5" and "1234.567" gives "1,234.57". s must not be null; ".5" fails the > 0
        // test and prints "0".
        if (s.indexOf(".") > 0) {
            if (s.length() - s.indexOf(".") - 1 == 0) {
                df = new DecimalFormat("###,##0.");
            } else if (s.length() - s.indexOf(".") - 1 == 1) {
                df = new DecimalFormat("###,##0.0");
            } else {
                df = new DecimalFormat("###,##0.00");
            }
        } else {
            df = new DecimalFormat("###,##0");
        }
        double n = 0;
        // Unparseable text leaves n at 0, printed with the chosen pattern.
        try {
            n = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return df.format(n);
    }
}
