// Stand-in for the xiaoma TQR SDK's account info (the card issuer's SDK is not served here): the
// card number, the balance in yuan ("0.00") and the payment status ("2" while a refund is applied).
package com.xiaoma.TQR.accountcodelib.model.body;

public class AccountInfoBody {

    private final String ecardNo;
    private final String balance;
    private final String paymentStat;

    public AccountInfoBody(String ecardNo, String balance, String paymentStat) {
        this.ecardNo = ecardNo;
        this.balance = balance;
        this.paymentStat = paymentStat;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public String getBalance() {
        return balance;
    }

    public String getPaymentStat() {
        return paymentStat;
    }
}
