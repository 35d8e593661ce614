/*
 * Shows the outcome screen of a self-service card refund: a message text loaded from the view
 * model and a debounced dismiss button that calls the view model's back-out action. The intent
 * flag KEY_DISMISS_BTN decides whether that button is shown. initData asks for the balance, and
 * its LiveData fills the message. The refund-result LiveData hides the loading indicator, and on
 * success it broadcasts a refresh event over EventBus and closes the screen.
 */
package com.fenvolin.qrcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.qrcode.viewmodel.SelfCardRefundResultViewModel;

import org.greenrobot.eventbus.EventBus;

public class SelfCardRefundResultActivity extends BaseVMActivity<SelfCardRefundResultViewModel> {

    private TextView messageView;
    private TextView dismissButton;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // true hides the dismiss button
        final boolean hideDismissBtn = getIntent().getBooleanExtra(KEY_DISMISS_BTN, false);
        messageView = findViewById(IdRes.refund_result_message);
        dismissButton = findViewById(IdRes.dismiss_btn);
        dismissButton.setVisibility(hideDismissBtn ? View.GONE : View.VISIBLE);
        dismissButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The debounced listener keeps rapid taps from starting more than one back-out
                // request.
                mViewModel.backOutRefund();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.loadBalance();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getBalanceLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                messageView.setText(s);
            }
        });
        mViewModel.getRefundResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The loading indicator is hidden on every result, success or not, so a failed
                // request does not leave it spinning.
                hideLoading();
                if (aBoolean) {
                    // Listeners for the "qrcode_refresh_card_account_info" key receive this before
                    // the activity finishes, so screens below can reload account data.
                    EventBus.getDefault().post(new KeyedPayload("qrcode_refresh_card_account_info"));
                    finish();
                }
            }
        });
    }

    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.self_card_refund_result_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_card_refund_result;
    }

    private static final String KEY_DISMISS_BTN = "dismissBtn";

}
