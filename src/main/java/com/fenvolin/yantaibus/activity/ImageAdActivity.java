/*
 * Shows the launch ad saved under "launcher_image" with a five-second skip countdown, after which
 * MainActivity opens and this screen closes. Tapping the skip text also opens MainActivity.
 * Tapping the image, when the ad has a detail URL, opens MainActivity with that URL as
 * "dispatch_url". Without a saved ad, neither the countdown nor the skip handler is set up.
 * onDestroy cancels the timer so it cannot fire once the screen is gone.
 */
package com.fenvolin.yantaibus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.common.utils.ImageLoader2;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.yantaibus.R;

public class ImageAdActivity extends BaseVMActivity<BaseViewModel> {
    private ImageView adImage;
    private TextView countDownText;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; showAd resets it to 5000 before each start.
     */
    private int countDownMillis = 5000;


    /**
     * Nulls the timer after cancelling so a later startCountDown could build a new one.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void loadLaunchAd() {
        CommonAdModel model = (CommonAdModel) SpUtils.getObject(this, "launcher_image");
        if (model != null) {
            showAd(model);
        }
    }

    private void showAd(final CommonAdModel ad) {
        countDownMillis = 5000;
        startCountDown();
        ImageLoader2.loadImageSimple(this, ad.getBannerImageUrl(), adImage);
        adImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An ad without a detail URL ignores taps and the countdown keeps running.
                if (TextUtils.isEmpty(ad.getDetailUrl())) {
                    return;
                }
                Intent intent = new Intent(ImageAdActivity.this, MainActivity.class);
                intent.putExtra("dispatch_url", ad.getDetailUrl());
                startActivity(intent);
                // Stops the timer before finishing so onFinish cannot start a second MainActivity.
                cancelCountDown();
                finish();
            }
        });
    }

    private void startCountDown() {
        // The null check means only one timer runs at a time; a second showAd would not restart
        // it.
        if (countDownTimer == null) {
            countDownText = findViewById(R.id.tv_count_down);
            // Starts at 5 for 5000 ms; each 100 ms tick then shows whole seconds left, rounded
            // down, so 4950 ms shows 4.
            countDownText.setText("跳过" + (countDownMillis / 1000));
            countDownText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    startActivity(new Intent(ImageAdActivity.this, MainActivity.class));
                    finish();
                }
            });
            countDownTimer = new CountDownTimer(countDownMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownText.setText("跳过" + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    startActivity(new Intent(ImageAdActivity.this, MainActivity.class));
                    finish();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        adImage = findViewById(R.id.iv_ad);
        loadLaunchAd();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.init();
    }

    @Override
    protected int getTitleType() {
        return 4;
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy so a pending onFinish cannot launch MainActivity from a
        // destroyed activity.
        cancelCountDown();
        super.onDestroy();
    }
}
