// Stand-in for the xiaoma TQR SDK's account API (the card issuer's SDK is not served here): the
// self card's account info, balance, pay ways, recharge orders, balance records, refund channels
// and pay accounts, and the whole-balance refund and its back-out, over the accounts that
// AccountStore keeps in memory. Each call answers its listener on the SDK's worker thread.
package com.xiaoma.TQR.accountcodelib;

import android.content.Context;

public class AccountCode {

    private static AccountCode instance;

    private AccountCode() {
    }

    public static synchronized AccountCode getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCode();
        }
        return instance;
    }

    /** Answers an AccountInfoBody. */
    public void getAccountInfo(String accountId, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.accountInfo(accountId), listener));
    }

    /** Answers the balance as a String in yuan, e.g. "12.50". */
    public void queryBalance(String accountId, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.balance(accountId), listener));
    }

    /** Answers a PayWayVo. */
    public void queryPayWay(String accountId, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.payWays(accountId), listener));
    }

    /**
     * Orders a recharge of money yuan through the pay way and answers its pay parameters: the
     * Alipay order String for "1", the WeChat request Map for "2".
     */
    public void rechargeAccount(String accountId, String money, String payWayCode, String extra1, String extra2,
                                OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.recharge(accountId, money, payWayCode), listener));
    }

    /** Answers a RechargeAndWithdrawBody with one page (from 1) of records, newest first. */
    public void getRechargeAndWithdrawList(String accountId, String pageIndex, String pageSize, String startTime,
                                           String endTime, String refundFlag, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.records(accountId, pageIndex, pageSize), listener));
    }

    /** Answers the refund channels as a List of GetChannelIdInformationBody. */
    public void getChannelIdInformationList(String accountId, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.refundChannels(accountId), listener));
    }

    /** Answers the customer's pay accounts of the channel as a List of GetCustAlipayAcct. */
    public void getCustPayAcctrList(String accountId, String channelId, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.payAccounts(accountId, channelId), listener));
    }

    /** Applies for the withdrawal of the whole balance (amount) to the pay account of the channel. */
    public void getRefundall(String accountId, String channelId, String payAccount, String amount, String extra1,
                             String extra2, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(
                AccountStore.refundAll(accountId, channelId, payAccount, amount), listener));
    }

    /** Backs out the applied withdrawal. */
    public void getRefundAllBackOut(String accountId, OnAccountCodeListener listener) {
        AccountStore.async(() -> AccountStore.answer(AccountStore.backOutRefund(accountId), listener));
    }
}
