// Stand-in for the xiaoma TQR SDK's page of balance records (the card issuer's SDK is not served
// here): the recharges and withdrawals of one page, newest first.
package com.xiaoma.TQR.accountcodelib.model.body;

import com.xiaoma.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;

import java.util.List;

public class RechargeAndWithdrawBody {

    private final List<RechargeAndWithdrawDetailInfo> rechargeInfos;

    public RechargeAndWithdrawBody(List<RechargeAndWithdrawDetailInfo> rechargeInfos) {
        this.rechargeInfos = rechargeInfos;
    }

    public List<RechargeAndWithdrawDetailInfo> getRechargeInfos() {
        return rechargeInfos;
    }
}
