/*
 * Recharges the card: the user picks a fixed amount and a pay way, and the view model starts the
 * payment. Pay ways come from the view model, and only channel ids "1" and "2" become selectable
 * rows. A result arrives either through the recharge LiveData or, for channel "2", as an EventBus
 * KeyedPayload keyed "COMMON_WX_PAY_RESULT"; the waitingWxPay flag ties that event to a request
 * made from this page. On success the page posts the account refresh event that
 * SelfCardDetailActivity listens for, then closes. EventBus registration lasts from initViews to
 * onDestroy.
 */
package com.fenvolin.qrcode.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.resources.config.BuildConfig;
import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.utils.ImageLoader2;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.qrcode.viewmodel.SelfCardRechargeViewModel;
import com.xiaoma.TQR.accountcodelib.model.body.AccountInfoBody;
import com.xiaoma.TQR.accountcodelib.model.body.PayWayBody;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfCardRechargeActivity extends BaseVMActivity<SelfCardRechargeViewModel> {

    /**
     * 请求微信支付时设置为true，当收到微信支付结果的通知的时候，设置为false。
     */
    private boolean waitingWxPay = false;

    private TextView cardNoView;
    /**
     * The amount option currently selected; its text is turned into the amount that gets sent.
     */
    private TextView selectedAmountView;
    /**
     * Set only by tapping a pay way row; the recharge button stops with a hint while it is null.
     */
    private PayWayBody selectedPayWay;
    private LinearLayout payWayContainer;

    /**
     * Makes each amount option select itself and deselect the previous one, so at most one is
     * selected; with seven children, only indices 0 to 5 get listeners.
     */
    private void bindAmountClicks(ViewGroup container) {
        // The last child is not an amount option.
        for (int i = 0, len = container.getChildCount() - 1; i < len; i++) {
            View child = container.getChildAt(i);
            child.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Tapping the option that is already selected does nothing.
                    if (selectedAmountView == v) return;
                    if (null != selectedAmountView) selectedAmountView.setSelected(false);
                    v.setSelected(true);
                    // The cast assumes every amount option is a TextView, because its text is read
                    // at recharge time.
                    selectedAmountView = (TextView) v;
                }
            });
        }
    }

    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.self_card_recharge_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_self_card_recharge;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBusNotifyEvent(KeyedPayload payload) {
        if (TextUtils.equals(payload.getKey(), "COMMON_WX_PAY_RESULT")) {
            // A result that arrives while no request from this page is pending is ignored. The
            // flag is cleared before handling, so a repeated event is ignored too.
            if (waitingWxPay) {
                waitingWxPay = false;
                // The payload is an int code: 0 is handled as success, -2 as cancelled, and any
                // other value as failure.
                int result = (int) payload.getPayload();
                switch (result) {
                    case 0:
                        // Uses the same refresh key the detail page listens for, so its balance
                        // reloads.
                        EventBus.getDefault().post(new KeyedPayload("qrcode_refresh_card_account_info"));
                        ToastUtils.showShortToastRes(ResString.recharge_success);
                        finish();
                        break;
                    case -2:
                        ToastUtils.showShortToastRes(ResString.recharge_cancelled);
                        break;
                    default:
                        ToastUtils.showShortToastRes(ResString.recharge_failed);
                        break;
                }
            }
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cardNoView = findViewById(IdRes.tv_card_no);
        bindAmountClicks((ConstraintLayout) findViewById(IdRes.layout_amount));
        payWayContainer = findViewById(IdRes.layout_pay_way);

        findViewById(IdRes.btn_recharge).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null == selectedPayWay) {
                    ToastUtils.showShortToastRes(ResString.select_pay_way_hint);
                    return;
                }
                if (null == selectedAmountView) {
                    ToastUtils.showShortToastRes(ResString.select_amount_hint);
                    return;
                }
                // Option texts end in "元", so "20元" becomes "20.00", which is the amount string
                // sent.
                String amount = selectedAmountView.getText().toString().replace("元", ".00");

                // Debug builds charge smaller amounts.
                if (BuildConfig.DEBUG) {
                    // For example, "20.00" becomes "0.01" and "30.00" becomes "5.00"; other
                    // amounts pass unchanged.
                    if (TextUtils.equals("20.00", amount)) {
                        amount = "0.01";
                    } else if (TextUtils.equals("30.00", amount)) {
                        amount = "5.00";
                    }
                }


                // Only channel "2" reports through the EventBus result, so only that channel sets
                // the flag before the request.
                if (TextUtils.equals(selectedPayWay.getChannelId(), "2")) {
                    waitingWxPay = true;
                }

                mViewModel.recharge(selectedPayWay.getChannelId(), amount, SelfCardRechargeActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Account info only fills in the card number; the pay way list fills the selectable rows.
        mViewModel.loadAccountInfo();
        mViewModel.loadPayWays();
    }


    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getAccountInfoLiveData()
                .observe(this, new Observer<AccountInfoBody>() {
                    @Override
                    public void onChanged(AccountInfoBody liveDataBean) {
                        if (liveDataBean == null) return;
                        cardNoView.setText(getString(ResString.card_no_format, liveDataBean.getEcardNo()));
                    }
                });
        mViewModel.getPayWayListLiveData()
                .observe(this, new Observer<List<PayWayBody>>() {
                    @Override
                    public void onChanged(List<PayWayBody> payWayBodies) {
                        hideLoading();
                        // Rows are cleared first, so a repeated delivery replaces them instead of
                        // duplicating them; a null list leaves the container empty and
                        // selectedPayWay unchanged.
                        payWayContainer.removeAllViews();
                        if (null == payWayBodies) return;
                        for (PayWayBody payWay : payWayBodies) {
                            // Channels with any other id are skipped and never shown.
                            if (TextUtils.equals(payWay.getChannelId(), "1") || TextUtils.equals(payWay.getChannelId(), "2")) {
                                View view = LayoutInflater.from(getApplicationContext())
                                        .inflate(LayoutRes.item_pay_way, payWayContainer, false);
                                TextView textView = view.findViewById(IdRes.tv_name);
                                ImageView iconView = view.findViewById(IdRes.iv_pay_icon);
                                ImageLoader2.loadImageSimple(SelfCardRechargeActivity.this, payWay.getPayIconUrl(), iconView);
                                textView.setText(payWay.getChannelName());
                                payWayContainer.addView(view);
                                view.setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    public void onSingleClick(View v) {
                                        // Tapping the selected row does nothing; otherwise this
                                        // row becomes selected and every other row is deselected.
                                        if (v.isSelected()) return;
                                        selectedPayWay = payWay;
                                        for (int i = 0; i < payWayContainer.getChildCount(); i++) {
                                            View child = payWayContainer.getChildAt(i);
                                            if (child == v) {
                                                child.setSelected(true);
                                            } else {
                                                if (child.isSelected()) child.setSelected(false);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

        mViewModel.getRechargeResultLiveData()
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean result) {
                        hideLoading();
                        // A true result is handled like code 0 from the event. A false result
                        // clears the flag for channel "2", so a late pay result event for that
                        // request is ignored.
                        if (result) {
                            EventBus.getDefault().post(new KeyedPayload("qrcode_refresh_card_account_info"));
                            ToastUtils.showShortToastRes(ResString.recharge_success);
                            finish();
                        } else {
                            if (TextUtils.equals("2", selectedPayWay.getChannelId())) {
                                waitingWxPay = false;
                            }
                            ToastUtils.showShortToastRes(ResString.recharge_failed);
                        }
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
