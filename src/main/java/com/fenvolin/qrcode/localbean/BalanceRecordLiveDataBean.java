/*
 * Bundles one RechargeAndWithdrawBody with an int type tag that is meant to be REFRESH, LOAD_MORE
 * or JUST_LOAD. Both values are set only in the constructor and have no setters.
 */
package com.fenvolin.qrcode.localbean;

import com.xiaoma.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;

public class BalanceRecordLiveDataBean {
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;
    public static final int JUST_LOAD = 3;

    private RechargeAndWithdrawBody data;
    private int type;

    /**
     * The type is stored as given, and nothing here checks it against the three constants.
     */
    public BalanceRecordLiveDataBean(RechargeAndWithdrawBody data, int type) {
        this.data = data;
        this.type = type;
    }

    public RechargeAndWithdrawBody getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
