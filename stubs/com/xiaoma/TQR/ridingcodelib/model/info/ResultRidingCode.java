// Stand-in for the xiaoma TQR SDK's riding-code result (the card issuer's SDK is not served here):
// the result code ("00000" for success) and, on success, the riding code as a hex string.
package com.xiaoma.TQR.ridingcodelib.model.info;

public class ResultRidingCode {

    private final String resultCode;
    private final String ridingCode;

    public ResultRidingCode(String resultCode, String ridingCode) {
        this.resultCode = resultCode;
        this.ridingCode = ridingCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getRidingCode() {
        return ridingCode;
    }
}
