// Stand-in for the xiaoma TQR SDK's pay-way answer (the card issuer's SDK is not served here):
// the pay ways offered for a recharge.
package com.xiaoma.TQR.accountcodelib.model.vo;

import com.xiaoma.TQR.accountcodelib.model.body.PayWayBody;

import java.util.List;

public class PayWayVo {

    private final List<PayWayBody> body;

    public PayWayVo(List<PayWayBody> body) {
        this.body = body;
    }

    public List<PayWayBody> getBody() {
        return body;
    }
}
