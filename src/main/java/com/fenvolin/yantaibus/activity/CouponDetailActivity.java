/*
 * Displays an owned coupon passed in as the Serializable "coupon" extra, showing its icon, its
 * validity range and its rules numbered one per line. When the extra is missing, initData toasts
 * and closes the page before touching any view data. The use button opens main tab 2 through
 * NavigationUtils.
 */
package com.fenvolin.yantaibus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.roundcorner.RCImageView;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.net.response.CardPacketCoupon;

/**
 * 优惠券详情页
 */
public class CouponDetailActivity extends BaseVMActivity {

    private ImageView backIv;
    private RCImageView logoIv;
    private TextView useCouponBtn;
    private TextView validityTimeTv;
    private TextView ruleTitleTv;
    private TextView ruleTv;
    private CardPacketCoupon couponInfo;

    /**
     * Splits on ";" and numbers each part, joining parts with ";" and a newline; "a;b" becomes
     * "1.a;\n2.b". An empty or null source gives "", and a trailing ";" adds nothing because
     * String.split drops trailing empty strings.
     */
    private String formatRules(String source) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(source)) {
            String[] rules = source.split(";");
            for (int i = 0; i < rules.length; i++) {
                stringBuilder.append(i + 1).append(".").append(rules[i]);
                if (i != rules.length - 1) {
                    stringBuilder.append(";").append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        // The cast yields null when the extra is absent, and initData handles that case.
        couponInfo = (CardPacketCoupon) intent.getSerializableExtra("coupon");
    }

    @Override
    protected void initData() {
        if (couponInfo == null) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        // With no icon URL, the logo keeps whatever the layout shows.
        if (!TextUtils.isEmpty(couponInfo.getIconUrl())) {
            Glide.with(this).load(couponInfo.getIconUrl()).into(logoIv);
        }
        // The available_date_range template receives the start time and the end time as its two
        // arguments.
        validityTimeTv.setText(getString(R.string.available_date_range, couponInfo.getStartTime(), couponInfo.getEndTime()));
        // Rules come from formatRules, so an empty use rule leaves the text blank.
        ruleTv.setText(formatRules(couponInfo.getUseRule()));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        backIv = (ImageView) findViewById(R.id.iv_back);
        FrameLayout titleView = (FrameLayout) findViewById(R.id.fr_top_bar);
        logoIv = (RCImageView) findViewById(R.id.iv_logo);
        useCouponBtn = (TextView) findViewById(R.id.tv_use_coupon);
        validityTimeTv = (TextView) findViewById(R.id.tv_validity_time);
        ruleTitleTv = (TextView) findViewById(R.id.tv_rule_title);
        ruleTv = (TextView) findViewById(R.id.tv_rule);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        useCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same main tab 2 as the success button on the purchase result page.
                NavigationUtils.openMainTab(CouponDetailActivity.this, 2);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected int getTitleType() {
        return 3;
    }
}
