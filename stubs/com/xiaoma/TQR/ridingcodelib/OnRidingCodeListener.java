// Stand-in for the xiaoma TQR SDK's riding-code listener (the card issuer's SDK is not served
// here): RidingCode answers its asynchronous calls through it, with a result code and message.
package com.xiaoma.TQR.ridingcodelib;

public interface OnRidingCodeListener {

    void onSuccess(String code, String msg, String data);

    void onFail(String code, String msg);
}
