// Stand-in for the xiaoma TQR SDK's customer pay account (the card issuer's SDK is not served
// here): the payer's logon id of a paid recharge, to which a refund is paid out.
package com.xiaoma.TQR.accountcodelib.model.body;

public class GetCustAlipayAcct {

    private final String buyerLogonId;

    public GetCustAlipayAcct(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public String getBuyerLogonId() {
        return buyerLogonId;
    }
}
