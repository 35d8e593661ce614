/*
 * Shows the details of one coupon order and lets the user pay again for an order whose payment
 * failed. start() puts the order into the Intent under the "record" key, initData reads it back,
 * and showRecord fills the views and keeps the order as currentRecord. showRecord writes to views
 * found in initViews, so it relies on initViews running before initData. Pressing the repay button
 * asks the view model to query the order by its number, and the observed result is passed to
 * startPay. Every payment outcome opens the result page and closes this screen.
 */
package com.fenvolin.yantaibus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.pay.PayCallback;
import com.fenvolin.common.pay.PayWay;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.PayUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.net.response.ActivityOrderList;
import com.fenvolin.yantaibus.viewmodel.CouponBuyViewModel;
import com.xiaoma.TQR.ridingcodelib.OnRidingCodeListener;
import com.xiaoma.TQR.ridingcodelib.RidingCode;

import java.util.Map;

import org.json.JSONObject;

public class CouponOrderDetailActivity extends BaseVMActivity<CouponBuyViewModel> {

    private TextView mBusinessName;
    private TextView mPayValue;
    private TextView mPrice;
    private TextView mDiscount;
    private TextView mOrderNum;
    private TextView mOrderState;
    private TextView mOrderType;
    private TextView mCreateTime;
    private TextView mPayMode;
    private Button mRepayButton;
    /**
     * record is the order as read from the Intent; currentRecord is the one on screen, and its
     * order number and pay type drive the repay flow.
     */
    private ActivityOrderList.RecordsBean record;
    private ActivityOrderList.RecordsBean currentRecord;

    /**
     * Turns the query result into the string PayUtils expects: a String passes through unchanged,
     * a Map becomes a JSON object string (for example {a=1} gives {"a":"1"}), and any other type
     * becomes an empty string.
     */
    private void startPay(String payType, Object acMessage) {
        String data;
        if (acMessage instanceof String) {
            data = (String) acMessage;
        } else if (acMessage instanceof Map) {
            Map<String, String> map = (Map<String, String>) acMessage;
            data = new JSONObject(map).toString();
        } else {
            data = "";
        }
        // All three outcomes open the result page, passing true only on success, and then finish
        // this activity so the user does not come back to the old order status.
        PayUtils.pay(this, data, payType, new PayCallback() {
            @Override
            public void onSuccess(PayWay payWay) {
                // After a successful payment the riding code key data is refreshed; both callbacks
                // are empty, so its outcome does not change what happens next.
                RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
                    @Override
                    public void onSuccess(String keyId, String codeKey, String codpToken) {

                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }
                });
                CouponBuyResultActivity.startResultPage(CouponOrderDetailActivity.this, true);
                finish();
            }

            @Override
            public void onFailure(PayWay payWay, int code, String msg) {
                ToastUtils.showShortToast(msg);
                CouponBuyResultActivity.startResultPage(CouponOrderDetailActivity.this, false);
                finish();
            }

            @Override
            public void onCancel(PayWay payWay) {
                CouponBuyResultActivity.startResultPage(CouponOrderDetailActivity.this, false);
                finish();
            }
        });
        // Runs as soon as PayUtils.pay returns, in the same step that hands the payment off.
        hideLoading();
    }

    /**
     * The record travels as a Serializable extra, and the "record" key must match the one read in
     * initData.
     */
    public static void start(Activity activity, ActivityOrderList.RecordsBean record) {
        Intent intent = new Intent(activity, CouponOrderDetailActivity.class);
        intent.putExtra("record", record);
        activity.startActivity(intent);
    }

    private void showRecord(ActivityOrderList.RecordsBean activityBuyRecord) {
        // currentRecord is assigned before the null check, so a null record clears it, leaves the
        // views unchanged and makes the repay click do nothing.
        this.currentRecord = activityBuyRecord;
        if (activityBuyRecord == null) {
            return;
        }

        mBusinessName.setText(activityBuyRecord.getSubject());
        // Amounts are stored in hundredths: a tranAmt of "1250" becomes 12.5, the string "12.5"
        // goes to formatNumber, and the text is shown with a leading minus sign and a unit suffix;
        // an empty amount clears the view.
        if (!TextUtils.isEmpty(this.currentRecord.getTranAmt())) {
            mPayValue.setText("-" + NumberFormatUtils.formatNumber(Double.valueOf(this.currentRecord.getTranAmt()) / 100 + "") + "元");
        } else {
            mPayValue.setText("");
        }
        if (!TextUtils.isEmpty(this.currentRecord.getOriginAmt())) {
            mPrice.setText(NumberFormatUtils.formatNumber(Double.valueOf(this.currentRecord.getOriginAmt()) / 100 + "") + "元");
        } else {
            mPrice.setText("");
        }
        mOrderNum.setText(this.currentRecord.getBusiOrderNo());
        mOrderState.setTextColor(this.currentRecord.getStatusColor());
        mOrderState.setText(this.currentRecord.getStatusString());
        mOrderType.setText(this.currentRecord.getPayChannelName());
        mCreateTime.setText(this.currentRecord.getCreateTime());

        // The discount row also shows tranAmt; when that amount is empty the row keeps whatever
        // text it already had.
        if (!TextUtils.isEmpty(this.currentRecord.getTranAmt())) {
            mDiscount.setText("-" + NumberFormatUtils.formatNumber(Double.valueOf(this.currentRecord.getTranAmt()) / 100 + "") + "元");
        }
        mPayMode.setText(this.currentRecord.getPayChannelName());
        // Repay is offered only for orders whose payment failed.
        if (this.currentRecord.isPayFailed()) {
            mRepayButton.setVisibility(View.VISIBLE);
        } else {
            mRepayButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected String getCommonTitleStr() {
        return getString(R.string.order_detail);
    }

    @Override
    protected void initData() {
        super.initData();

        // getSerializableExtra returns null when the extra is absent, and showRecord accepts null.
        record = (ActivityOrderList.RecordsBean) getIntent().getSerializableExtra("record");
        showRecord(record);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        ImageView image = findViewById(R.id.iv_business);
        mBusinessName = findViewById(R.id.tv_business_name);
        mPayValue = findViewById(R.id.tv_pay_value);
        mPrice = findViewById(R.id.tv_price);
        RelativeLayout discountLayout = findViewById(R.id.rl_discount);
        mDiscount = findViewById(R.id.tv_discount);
        mOrderNum = findViewById(R.id.tv_order_num);
        mOrderState = findViewById(R.id.tv_order_state);
        mOrderType = findViewById(R.id.tv_order_type);
        mCreateTime = findViewById(R.id.tv_create_time);
        mPayMode = findViewById(R.id.tv_pay_mode);
        mRepayButton = findViewById(R.id.btn_repay);

        mRepayButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (currentRecord != null) {
                    // The result of this query arrives through getQueryData, observed in
                    // registerLiveData, which then starts the payment.
                    mViewModel.queryCouponOrder(currentRecord.getBusiOrderNo());
                }
            }
        });
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getQueryData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object data) {
                // A null result is ignored; otherwise the pay type comes from the order that was
                // on screen when repay was pressed.
                if (data == null) {
                    return;
                }
                startPay(currentRecord.getPayType(), data);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_order_detail;
    }
}
