// Stand-in for the xiaoma TQR SDK's account listener (the card issuer's SDK is not served here):
// AccountCode answers each call through it on a worker thread, success with "00000" and the data.
package com.xiaoma.TQR.accountcodelib;

public interface OnAccountCodeListener {

    void onSuccess(String code, String msg, Object data);

    void onFail(String code, String msg);
}
