/*
 * Shows the launch screen for one second, then routes to the next screen. Before the delay it
 * marks the privacy prompt as shown but not agreed for the map and search SDKs and turns
 * JCollectionAuth off. Only when the stored privacy_permission_version_code is at least 129 does
 * it call PrivacyUtils.initAll. The delayed task repeats that check: below 129 it opens
 * GuideActivity; otherwise it opens ImageAdActivity if MainActivity's ad load cached a
 * launcher_image object, or MainActivity if not, then finishes itself.
 */
package com.fenvolin.yantaibus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import cn.jiguang.api.utils.JCollectionAuth;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.yantaibus.MyCustomApp;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.utils.PrivacyUtils;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseVMActivity<BaseViewModel> {
    /**
     * 设置头部标题类型
     */
    @Override
    protected int getTitleType() {
        return 4;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        ServiceSettings.updatePrivacyShow(MyCustomApp.getInstance().getApplicationContext(),true,false);
        ServiceSettings.updatePrivacyAgree(MyCustomApp.getInstance().getApplicationContext(),false);
        MapsInitializer.updatePrivacyShow(MyCustomApp.getInstance().getApplicationContext(),true,false);
        MapsInitializer.updatePrivacyAgree(MyCustomApp.getInstance().getApplicationContext(),false);
        JCollectionAuth.setAuth(getApplicationContext(), false);
        // A fresh install with no stored value reads the default 0 and skips initAll.
        if (SpUtils.getInt(getApplicationContext(), "privacy_permission_version_code", 0) >= 129) {
            PrivacyUtils.getInstance().initAll();
        }

        // The stored value is read again inside the delay rather than reused, and finish() runs on
        // every branch so back never returns to this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SpUtils.getInt(LauncherActivity.this.getApplicationContext(),
                        "privacy_permission_version_code", 0) >= 129) {
                    if (SpUtils.getObject(LauncherActivity.this.getApplicationContext(), "launcher_image") != null) {
                        Intent intent = new Intent(LauncherActivity.this, ImageAdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(LauncherActivity.this, GuideActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }



}
