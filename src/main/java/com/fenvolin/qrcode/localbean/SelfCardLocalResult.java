/*
 * Holds a result code and an extra-data string, which are set only through the constructors.
 * Neither field has a setter.
 */
package com.fenvolin.qrcode.localbean;

public class SelfCardLocalResult {

    private String mResultCode;
    private String mExtraData;

    public SelfCardLocalResult(String resultCode) {
        // Delegates with an empty string rather than null, so extra data is null only when the
        // two-argument constructor receives null.
        this(resultCode, "");
    }

    public String getExtraData() {
        return mExtraData;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public SelfCardLocalResult(String resultCode, String extraData) {
        this.mResultCode = resultCode;
        this.mExtraData = extraData;
    }
}
