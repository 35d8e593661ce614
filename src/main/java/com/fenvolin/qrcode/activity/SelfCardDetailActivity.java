/*
 * Shows a card's number and balance and leads to recharge, balance refund and balance records.
 * Account info is loaded in initData. It is loaded again whenever an EventBus KeyedPayload with
 * key "qrcode_refresh_card_account_info" arrives, which the recharge and refund screens post on
 * success. Registration in initViews lasts until onDestroy, so reloads also happen while this page
 * sits behind those screens. Each button first checks that account info is present.
 */
package com.fenvolin.qrcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.MessageDialog;
import com.fenvolin.qrcode.viewmodel.SelfCardDetailViewModel;
import com.xiaoma.TQR.accountcodelib.model.body.AccountInfoBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfCardDetailActivity extends BaseVMActivity<SelfCardDetailViewModel> {

    private TextView balanceView;
    private TextView cardNoView;
    private MessageDialog refundConfirmDialog;
    /**
     * Updated on every open, so the confirm button of the dialog, which is built only once, sends
     * the latest balance.
     */
    private String refundBalance;

    private void showRefundConfirmDialog(String balance) {
        refundBalance = balance;
        // The dialog is created once and reused, which is why its listeners read refundBalance
        // instead of the balance argument.
        if (null == refundConfirmDialog) {
            refundConfirmDialog = new MessageDialog(this,
                    getString(ResString.refund_dialog_title),
                    getString(ResString.refund_dialog_message),
                    getString(ResString.refund_dialog_cancel),
                    new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            refundConfirmDialog.dismiss();
                        }
                    },
                    getString(ResString.refund_dialog_confirm),
                    new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            refundConfirmDialog.dismiss();
                            // Passes the balance string on to the refund page, which shows it and
                            // submits it unchanged.
                            SelfCardBalanceRefundActivity.start(SelfCardDetailActivity.this, refundBalance);
                        }
                    });
        }
        refundConfirmDialog.show();
    }


    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.self_card_detail_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_self_card_detail;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(KeyedPayload payload) {
        // Payloads with other keys on the same event type are ignored.
        if (TextUtils.equals(payload.getKey(), "qrcode_refresh_card_account_info")) {
            mViewModel.loadAccountInfo();
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when it has not already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        balanceView = findViewById(IdRes.tv_balance);
        cardNoView = findViewById(IdRes.tv_card_no);
        findViewById(IdRes.btn_recharge).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!mViewModel.hasAccountInfo()) {
                    ToastUtils.showShortToastRes(ResString.qrcode_get_account_info_failed);
                } else {
                    // Called just before the recharge page opens; its return value is not used
                    // here.
                    mViewModel.getEcardNo2();
                    startActivity(new Intent(SelfCardDetailActivity.this, SelfCardRechargeActivity.class));
                }
            }
        });
        findViewById(IdRes.btn_balance_refund).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Read before the account check, but parsed only in the branch where account info
                // exists.
                String balance = mViewModel.getBalance2();
                if (!mViewModel.hasAccountInfo()) {
                    ToastUtils.showShortToastRes(ResString.qrcode_get_account_info_failed);
                } else {
                    // When payment is enabled, the confirm dialog is skipped and the result page
                    // opens directly.
                    if (mViewModel.isPaymentEnabled()) {
                        startActivity(new Intent(SelfCardDetailActivity.this, SelfCardRefundResultActivity.class));
                    } else if (Double.parseDouble(balance) >= 1.00d) {
                        showRefundConfirmDialog(balance);
                    } else {
                        ToastUtils.showShortToastRes(ResString.refund_balance_too_low);
                    }
                }
            }
        });
        findViewById(IdRes.btn_balance_record).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!mViewModel.hasAccountInfo()) {
                    ToastUtils.showShortToastRes(ResString.qrcode_get_account_info_failed);
                } else {
                    startActivity(new Intent(SelfCardDetailActivity.this, BalanceRecordActivity.class));
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.loadAccountInfo();
    }


    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getAccountInfoLiveData()
                .observe(this, new Observer<AccountInfoBody>() {
                    @Override
                    public void onChanged(AccountInfoBody liveDataBean) {
                        hideLoading();
                        // A null result still hides loading but leaves the shown number and
                        // balance as they were.
                        if (liveDataBean == null) return;
                        cardNoView.setText(getString(ResString.card_no_format, liveDataBean.getEcardNo()));
                        balanceView.setText(liveDataBean.getBalance());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
