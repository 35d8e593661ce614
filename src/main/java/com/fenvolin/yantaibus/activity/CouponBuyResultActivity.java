/*
 * Shows the outcome of a coupon purchase. startResultPage passes a boolean under "buy_state",
 * getDataFromIntent reads it into mData, and initData uses it to pick the icon, title, tips and
 * action button. The success button opens main tab 2, while the failure button opens the coupon
 * order list and closes this page.
 */
package com.fenvolin.yantaibus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.yantaibus.R;

/**
 * 购买卷结果页
 */
public class CouponBuyResultActivity extends BaseVMActivity {

    private ImageView stateIconIv;
    private TextView stateTitleTv;
    private TextView stateTipsTv;
    private TextView actionBtn;
    private boolean mData = false;

    /**
     * Used by the purchase page after payment; true selects the success state and false the
     * failure state.
     */
    public static void startResultPage(Activity context, boolean state) {
        Intent intent = new Intent(context, CouponBuyResultActivity.class);
        intent.putExtra("buy_state", state);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        // A missing extra defaults to true, so a launch without "buy_state" shows the success
        // state.
        mData = getIntent().getBooleanExtra("buy_state", true);
        getIntent().getIntExtra("fromtag", 3);
    }

    @Override
    protected void initData() {
        // Relies on the views that initViews has already looked up.
        if (mData) {
            stateIconIv.setImageResource(R.drawable.common_buy_success);
            stateTitleTv.setText(R.string.coupon_buy_success);
            stateTipsTv.setText(R.string.coupon_buy_success_tips);
            actionBtn.setText(R.string.coupon_to_code);
            actionBtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    NavigationUtils.openMainTab(CouponBuyResultActivity.this, 2);
                }
            });
        } else {
            stateIconIv.setImageResource(R.drawable.common_buy_failed);
            stateTitleTv.setText(R.string.coupon_buy_failed);
            stateTipsTv.setText(R.string.coupon_buy_failed_tips);
            actionBtn.setText(R.string.coupon_check_order_list);
            actionBtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    //跳转到订单列表页面
                    startActivity(new Intent(CouponBuyResultActivity.this, CouponOrderListActivity.class));
                    // Finishing here means leaving the order list does not return to this failure
                    // page.
                    finish();
                }
            });
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        stateIconIv = (ImageView) findViewById(R.id.iv_buy_state);
        stateTitleTv = (TextView) findViewById(R.id.tv_buy_state);
        stateTipsTv = (TextView) findViewById(R.id.tv_buy_state_tips);
        actionBtn = (TextView) findViewById(R.id.tv_action_btn);
    }

    @Override
    protected String getCommonTitleStr() {
        return "订单购买";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_buy_result;
    }
}
