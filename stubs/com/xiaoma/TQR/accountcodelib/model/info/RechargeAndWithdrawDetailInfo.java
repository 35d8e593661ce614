// Stand-in for the xiaoma TQR SDK's balance record (the card issuer's SDK is not served here):
// refund flag "1" is a recharge (amount in tranAmtYuan), "2" a withdrawal (amount in
// tranAmtYuanApply); orderStat is the order's status as BalanceRecordAdapter reads it.
package com.xiaoma.TQR.accountcodelib.model.info;

public class RechargeAndWithdrawDetailInfo {

    private final String refundFlag;
    private final String tranAmtYuan;
    private final String tranAmtYuanApply;
    private final String createTime;
    private String orderStat;

    public RechargeAndWithdrawDetailInfo(String refundFlag, String tranAmtYuan, String tranAmtYuanApply,
                                         String createTime, String orderStat) {
        this.refundFlag = refundFlag;
        this.tranAmtYuan = tranAmtYuan;
        this.tranAmtYuanApply = tranAmtYuanApply;
        this.createTime = createTime;
        this.orderStat = orderStat;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan;
    }

    public String getTranAmtYuanApply() {
        return tranAmtYuanApply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderStat() {
        return orderStat;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }
}
