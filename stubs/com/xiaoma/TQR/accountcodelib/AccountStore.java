// Part of the stand-in for the xiaoma TQR SDK (the card issuer's SDK is not served here): the
// card issuer's accounts, kept in memory per account id, shared by AccountCode and RidingCode, and
// the worker thread on which the SDK answers its listeners.
//
// An account is opened when the card issuer's signed data for it is handed in (RidingCode). It
// opens with the balance of the setting "tqr.opening.balance" (default 0.00); a positive opening
// balance stands as a paid Alipay recharge by the payer of the setting "tqr.opening.payer", to
// whom a refund can be paid out. Recharges are billing: they are ordered and stay unpaid.
package com.xiaoma.TQR.accountcodelib;

import android.text.TextUtils;

import com.xiaoma.TQR.accountcodelib.model.body.AccountInfoBody;
import com.xiaoma.TQR.accountcodelib.model.body.GetChannelIdInformationBody;
import com.xiaoma.TQR.accountcodelib.model.body.GetCustAlipayAcct;
import com.xiaoma.TQR.accountcodelib.model.body.PayWayBody;
import com.xiaoma.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;
import com.xiaoma.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import com.xiaoma.TQR.accountcodelib.model.vo.PayWayVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public final class AccountStore {

    public static final String SUCCESS = "00000";
    /** The account has no self card opened. */
    public static final String NOT_OPENED = "30202";
    /** A withdrawal of the balance is applied and not yet backed out. */
    public static final String REFUND_APPLIED = "30002";
    /** The balance is below zero. */
    public static final String LOW_BALANCE = "30054";
    /** A parameter is missing or wrong. */
    public static final String BAD_PARAM = "00001";

    /** The answer of one call: a code, its message and the data on success. */
    static final class Result {
        final String code;
        final String msg;
        final Object data;

        Result(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static final class Account {
        String ecardNo;
        BigDecimal balance;
        String paymentStat = "1";
        /** Oldest first. */
        final List<RechargeAndWithdrawDetailInfo> records = new ArrayList<>();
        /** Pay channel id to the logon ids of payers of paid recharges through it. */
        final Map<String, List<String>> payers = new HashMap<>();
        RechargeAndWithdrawDetailInfo appliedWithdrawal;
        BigDecimal appliedAmount;
    }

    private static final Map<String, Account> accounts = new HashMap<>();

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "xiaoma-tqr");
        thread.setDaemon(true);
        return thread;
    });

    private AccountStore() {
    }

    /** Runs an SDK answer on the worker thread, as the SDK answers its listeners. */
    public static void async(Runnable runnable) {
        worker.execute(runnable);
    }

    static void answer(Result result, OnAccountCodeListener listener) {
        if (SUCCESS.equals(result.code)) {
            listener.onSuccess(result.code, result.msg, result.data);
        } else {
            listener.onFail(result.code, result.msg);
        }
    }

    /** Opens the account if it is not open yet. */
    public static synchronized void open(String accountId) {
        if (accounts.containsKey(accountId)) {
            return;
        }
        Account account = new Account();
        CRC32 crc = new CRC32();
        crc.update(accountId.getBytes());
        account.ecardNo = String.format(Locale.US, "3100%012d", crc.getValue());
        account.balance = money(System.getProperty("tqr.opening.balance", "0.00"));
        if (account.balance == null) {
            account.balance = BigDecimal.ZERO.setScale(2);
        }
        if (account.balance.signum() > 0) {
            account.records.add(new RechargeAndWithdrawDetailInfo("1", account.balance.toPlainString(), null, now(), "2"));
            String payer = System.getProperty("tqr.opening.payer");
            if (!TextUtils.isEmpty(payer)) {
                List<String> alipayPayers = new ArrayList<>();
                alipayPayers.add(payer);
                account.payers.put("1", alipayPayers);
            }
        }
        accounts.put(accountId, account);
    }

    /**
     * The code that stops a riding code for this account, or null when it may ride: a refund
     * applied, or a balance below zero.
     */
    public static synchronized String rideBlockCode(String accountId) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return NOT_OPENED;
        }
        if (account.appliedWithdrawal != null) {
            return REFUND_APPLIED;
        }
        if (account.balance.signum() < 0) {
            return LOW_BALANCE;
        }
        return null;
    }

    /** The card number of an open account, or null. */
    public static synchronized String ecardNo(String accountId) {
        Account account = accounts.get(accountId);
        return account == null ? null : account.ecardNo;
    }

    static synchronized Result accountInfo(String accountId) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        return ok(new AccountInfoBody(account.ecardNo, account.balance.toPlainString(), account.paymentStat));
    }

    static synchronized Result balance(String accountId) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        return ok(account.balance.toPlainString());
    }

    static synchronized Result payWays(String accountId) {
        if (!accounts.containsKey(accountId)) {
            return notOpened();
        }
        return ok(new PayWayVo(payWayList()));
    }

    /**
     * Orders a recharge through the pay way: the order is recorded as ordered ("1") and its pay
     * parameters returned, an Alipay order string for "1", WeChat's request fields for "2". The
     * balance changes only when an order is paid, which no pay channel here reports.
     */
    static synchronized Result recharge(String accountId, String money, String payWayCode) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        BigDecimal amount = money(money);
        if (amount == null || amount.signum() <= 0) {
            return new Result(BAD_PARAM, "充值金额无效", null);
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        Object payParams;
        if ("1".equals(payWayCode)) {
            payParams = "app_id=xiaoma-tqr&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\""
                    + amount.toPlainString() + "\",\"subject\":\"" + account.ecardNo + "\"}";
        } else if ("2".equals(payWayCode)) {
            Map<String, String> request = new HashMap<>();
            request.put("partnerid", "xiaoma-tqr");
            request.put("prepayid", orderNo);
            request.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            request.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            request.put("packageValue", "Sign=WXPay");
            request.put("sign", "");
            payParams = request;
        } else {
            return new Result(BAD_PARAM, "不支持的支付方式", null);
        }
        account.records.add(new RechargeAndWithdrawDetailInfo("1", amount.toPlainString(), null, now(), "1"));
        return ok(payParams);
    }

    /** One page (from 1) of the account's records, newest first; past the end the page is empty. */
    static synchronized Result records(String accountId, String pageIndex, String pageSize) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(pageIndex);
            size = Integer.parseInt(pageSize);
        } catch (NumberFormatException e) {
            return new Result(BAD_PARAM, "分页参数无效", null);
        }
        if (page < 1 || size < 1) {
            return new Result(BAD_PARAM, "分页参数无效", null);
        }
        List<RechargeAndWithdrawDetailInfo> newestFirst = new ArrayList<>();
        for (int i = account.records.size() - 1; i >= 0; i--) {
            newestFirst.add(account.records.get(i));
        }
        int from = Math.min((page - 1) * size, newestFirst.size());
        int to = Math.min(from + size, newestFirst.size());
        return ok(new RechargeAndWithdrawBody(new ArrayList<>(newestFirst.subList(from, to))));
    }

    static synchronized Result refundChannels(String accountId) {
        if (!accounts.containsKey(accountId)) {
            return notOpened();
        }
        List<GetChannelIdInformationBody> channels = new ArrayList<>();
        for (PayWayBody payWay : payWayList()) {
            channels.add(new GetChannelIdInformationBody(payWay.getChannelId()));
        }
        return ok(channels);
    }

    /** The payers of the account's paid recharges through the channel. */
    static synchronized Result payAccounts(String accountId, String channelId) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        List<GetCustAlipayAcct> list = new ArrayList<>();
        List<String> payers = account.payers.get(channelId);
        if (payers != null) {
            for (String payer : payers) {
                list.add(new GetCustAlipayAcct(payer));
            }
        }
        return ok(list);
    }

    /**
     * Applies for the withdrawal of the whole balance to a payer of the channel: the amount must be
     * the balance. The balance is taken off and the payment status becomes "2" until the
     * withdrawal is backed out.
     */
    static synchronized Result refundAll(String accountId, String channelId, String payAccount, String amount) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        if (account.appliedWithdrawal != null) {
            return new Result(REFUND_APPLIED, "已申请提现", null);
        }
        List<String> payers = account.payers.get(channelId);
        if (payers == null || !payers.contains(payAccount)) {
            return new Result(BAD_PARAM, "提现账户无效", null);
        }
        BigDecimal value = money(amount);
        if (account.balance.signum() <= 0 || value == null || value.compareTo(account.balance) != 0) {
            return new Result(BAD_PARAM, "提现金额与余额不符", null);
        }
        RechargeAndWithdrawDetailInfo withdrawal =
                new RechargeAndWithdrawDetailInfo("2", null, account.balance.toPlainString(), now(), "1");
        account.records.add(withdrawal);
        account.appliedWithdrawal = withdrawal;
        account.appliedAmount = account.balance;
        account.balance = BigDecimal.ZERO.setScale(2);
        account.paymentStat = "2";
        return ok(null);
    }

    /** Backs out the applied withdrawal: its amount returns to the balance, its record shows "6". */
    static synchronized Result backOutRefund(String accountId) {
        Account account = accounts.get(accountId);
        if (account == null) {
            return notOpened();
        }
        if (account.appliedWithdrawal == null) {
            return new Result(BAD_PARAM, "没有可撤销的提现", null);
        }
        account.appliedWithdrawal.setOrderStat("6");
        account.balance = account.balance.add(account.appliedAmount);
        account.appliedWithdrawal = null;
        account.appliedAmount = null;
        account.paymentStat = "1";
        return ok(null);
    }

    private static List<PayWayBody> payWayList() {
        List<PayWayBody> list = new ArrayList<>();
        list.add(new PayWayBody("1", "支付宝", ""));
        list.add(new PayWayBody("2", "微信支付", ""));
        return list;
    }

    private static Result ok(Object data) {
        return new Result(SUCCESS, "成功", data);
    }

    private static Result notOpened() {
        return new Result(NOT_OPENED, "账户未开通", null);
    }

    /** The amount in yuan with two decimals, or null when it is not a number. */
    private static BigDecimal money(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
