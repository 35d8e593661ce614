/*
 * Reads resultStatus from Alipay's payV2 result map once, in the constructor; other keys are
 * ignored, and a null map leaves the status null.
 */
package com.fenvolin.common.pay;

import java.util.Map;

/**
 * Reads the result map that Alipay's payV2 returns.
 */
public class PayResultParser {

    private String resultStatus;

    public PayResultParser(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /**
     * "9000" paid, "8000" being processed, "4000" failed, "6001" cancelled, "6002" network error;
     * null when the map has no status.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
