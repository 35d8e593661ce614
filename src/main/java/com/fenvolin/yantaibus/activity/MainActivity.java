/*
 * Hosts the five bottom tabs. Each tab is a fragment kept in the fragment manager under its class
 * name as tag, and a tab is switched to by showing it and hiding the rest. Launch extras give a
 * starting tab, a web URL and a push target, and initViews and onNewIntent act on them in turn. A
 * push that needs login is held in MyCustomApp until the login_suc event arrives over EventBus.
 * The activity also refreshes the cached launch ad that LauncherActivity reads, asks once for
 * storage-related permissions, and needs two back presses within two seconds to leave.
 */
package com.fenvolin.yantaibus.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.update.UpdateManager;

import com.fenvolin.pelrivio.fragment.PelriVioFragment;
import com.fenvolin.bustrip.fragment.LinePlanForHomeFragment;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.net.RxNetObserver;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.permission.PermissionCallback;
import com.fenvolin.common.utils.permission.dialog.PermissionDialogHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.me.activity.LoginActivity;
import com.fenvolin.me.fragment.MeFragment;
import com.fenvolin.qrcode.fragment.QrCodeFragment;
import com.fenvolin.yantaibus.MyCustomApp;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.api.HomeService;
import com.fenvolin.yantaibus.fragment.HomeFragment;
import com.fenvolin.yantaibus.push.PushModel;
import com.fenvolin.yantaibus.push.PushTokenManager;
import com.fenvolin.yantaibus.utils.RouteNavigator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseVMActivity<BaseViewModel> {

    /**
     * 记录用户连续两次点击返回键的时间
     */
    private long lastBackPressTime;
    /**
     * URL that openDispatchUrl opens in a web view once and then blanks, so a second call does
     * nothing until a new intent sets it.
     */
    private String dispatchUrl;

    /**
     * Tab index from the launch intent; -1 means none, and applyPendingTab resets it to -1 after
     * use.
     */
    private int pendingTabIndex = -1;

    /**
     * Indexed 0 to 4 in the same order as tabFragmentTags and createFragment; the arrays are built
     * once from the view fields below.
     */
    private ImageView[] tabIcons;
    private TextView[] tabLabels;
    private String[] tabFragmentTags;

    private ImageView homeTabIcon;
    private TextView homeTabLabel;
    private ImageView linePlanTabIcon;
    private TextView linePlanTabLabel;
    private ImageView takeBusTabIcon;
    private TextView takeBusTabLabel;
    private ImageView pelriVioTabIcon;
    private TextView pelriVioTabLabel;
    private ImageView meTabIcon;
    private TextView meTabLabel;

    /**
     * Builds an UpdateManager set to install immediately and runs its update check; initViews
     * calls it last.
     */
    private void showPrivacyDialog() {
        UpdateManager.Builder builder = new UpdateManager.Builder(this);
        builder.setInstallImmediately(true);
        builder.build().checkUpdate();
    }

    /**
     * Index 0 to 4 must match tabFragmentTags; any other index yields null.
     */
    private Fragment createFragment(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                return new HomeFragment();
            case 1:
                return new LinePlanForHomeFragment();
            case 2:
                return new QrCodeFragment();
            case 3:
                return new PelriVioFragment();
            case 4:
                return new MeFragment();
        }
        return null;
    }

    /**
     * 处理推送跳转
     */
    private void handlePushData() {
        PushModel data = MyCustomApp.getInstance().getPushData();
        // Nothing happens without a stored push, and a push missing its URL or jump type is
        // ignored and stays stored.
        if (data != null) {

            if (TextUtils.isEmpty(data.getDetailUrl()) || TextUtils.isEmpty(data.getJumpType())) {

                return;
            }

            String needLogin = data.getIsNeedLogin();
            boolean isLogin = LoginManager.isLoggedIn();
            boolean isNeedLogin = TextUtils.equals(needLogin, "1");

            // When login is required and the user is signed out, the push stays stored and
            // LoginActivity opens with request code 1. The login_suc event later calls this method
            // again to finish the jump.
            if (TextUtils.equals(needLogin, "1")) {
                if (!isLogin) {
                    Intent intent = new Intent(this, LoginActivity.class);

                    startActivityForResult(intent, 1);
                    return;
                }
            }

            // The jump type must parse as an int. The stored push is cleared only after
            // navigating, so each push opens once.
            RouteNavigator.navigate(this, data.getDetailUrl(),
                    isNeedLogin, Integer.parseInt(data.getJumpType()));

            // 置空数据
            MyCustomApp.getInstance().setPushData(null);

        }
    }

    private void openDispatchUrl() {
        if (TextUtils.isEmpty(dispatchUrl)) {
            return;
        }
        NavigationUtils.openWebView(this, dispatchUrl);
        dispatchUrl = "";

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // EventBus registration happens before the layout is set and is guarded by isRegistered so
        // a second call cannot register twice; onDestroy undoes both steps.
        AppHelper.setViewModelStoreOwner(this);
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        // A missing extra gives -1, which initViews treats as no tab request and falls back to tab
        // 0.
        pendingTabIndex = intent.getIntExtra("main_activity_tab_intent_key", -1);
        dispatchUrl = intent.getStringExtra("dispatch_url");
        // A tapped push hands its target here; handlePushData opens it.
        PushModel push = (PushModel) intent.getSerializableExtra("push_data");
        if (push != null) {
            MyCustomApp.getInstance().setPushData(push);
        }
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        homeTabIcon = findViewById(R.id.iv_tab_home);
        homeTabLabel = findViewById(R.id.tv_tab_home);
        linePlanTabIcon = findViewById(R.id.iv_tab_line_plan);
        linePlanTabLabel = findViewById(R.id.tv_tab_line_plan);
        takeBusTabIcon = findViewById(R.id.iv_tab_take_bus);
        takeBusTabLabel = findViewById(R.id.tv_tab_take_bus);
        pelriVioTabIcon = findViewById(R.id.iv_tab_bus_circle);
        pelriVioTabLabel = findViewById(R.id.tv_tab_bus_circle);
        meTabIcon = findViewById(R.id.iv_tab_me);
        meTabLabel = findViewById(R.id.tv_tab_me);


        // Order matters: the tab views above must be looked up before initTabViews copies them
        // into the arrays, and the tags must exist before any showTab call. An index outside 0 to
        // 4 opens the home tab.
        requestStoragePermission();
        initTabFragmentTags();
        initTabViews();
        if (pendingTabIndex >= 0 && pendingTabIndex < 5) {
            applyPendingTab();
        } else {
            showTab(0);
        }

        findViewById(R.id.cl_tab_home).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                showTab(0);

            }
        });

        // The line-plan tab opens only after the location permission flow calls back, whatever its
        // result.
        findViewById(R.id.cl_tab_line_plan).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestLocationForLinePlan();
            }
        });
        findViewById(R.id.cl_tab_bus_circle).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showTab(3);
            }
        });

        // The take-bus tab is reached through the iv_take_bus view, not through a cl_ container
        // like the other tabs.
        findViewById(R.id.iv_take_bus).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showTab(2);
            }
        });

        findViewById(R.id.cl_tab_me).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showTab(4);
            }
        });

        handlePushData();
        openDispatchUrl();
        showPrivacyDialog();

        loadLaunchAd();
    }


    private void loadLaunchAd() {
        // Caches the first home ad under launcher_image for LauncherActivity's next start. An
        // empty list stores null so the next launch skips the ad screen, and a failure keeps
        // whatever was cached before.
        RxRequestUtils.checkNetworkBeforeRequest(HomeService.getInstance().getHomeAdList())
                .subscribe(new RxNetObserver<List<CommonAdModel>>() {
                    @Override
                    public void onSuccess(List<CommonAdModel> data) {
                        if (data.size() > 0) {
                            SpUtils.putObject(MainActivity.this, "launcher_image", data.get(0));
                        } else {
                            SpUtils.putObject(MainActivity.this, "launcher_image", null);
                        }

                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });

    }


    @Override
    public void onBackPressed() {
        // Example: lastBackPressTime starts at 0, so the first press only shows the toast and
        // records a time, say 10000. A press at 11500 (1500 ms later) exits through super, while
        // one at 12500 (2500 ms later) shows the toast again and restarts the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showShortToast("再按一次退出应用");
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Clears the owner set in beforeSetContentView before the activity goes away.
        AppHelper.setViewModelStoreOwner(null);

        super.onDestroy();
    }


    /**
     * 仅仅接受登录退出的key
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyedPayload keyed) {
        // After login, re-syncs the push token and resumes any push held back for login;
        // logout_suc is accepted but does nothing.
        if (TextUtils.equals(keyed.getKey(), "login_suc")) {
            PushTokenManager.syncToken(PushTokenManager.getPushToken());
            handlePushData();

        } else if (TextUtils.equals(keyed.getKey(), "logout_suc")) {
        }
    }

    /**
     * False after a first, non-repeated Home or Back press; true after any other key or a repeated
     * one. onPause reads it.
     */
    private boolean leftByKey = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            leftByKey = false;
        } else {
            leftByKey = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyPendingTab();
        handlePushData();
        openDispatchUrl();
    }

    @Override
    protected void onPause() {
        // Shows the warning only when the app is not in the foreground and the last key was not a
        // plain Home or Back press.
        boolean appInForeground = isAppInForeground(this);
        if (!appInForeground && leftByKey) {
            Toast.makeText(getApplicationContext(), "您的应用界面被覆盖，请确认环境是否安全", Toast.LENGTH_SHORT).show();
        }
        super.onPause();
    }

    /**
     * Returns false if the process list is null or the screen is off; otherwise returns true only
     * when a process named after this package reports IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tags are fragment class names; the array is filled once and its order defines the tab
     * indices.
     */
    private void initTabFragmentTags() {
        if (tabFragmentTags == null) {
            tabFragmentTags = new String[5];
            tabFragmentTags[0] = HomeFragment.class.getName();
            tabFragmentTags[1] = LinePlanForHomeFragment.class.getName();
            tabFragmentTags[2] = QrCodeFragment.class.getName();
            tabFragmentTags[3] = PelriVioFragment.class.getName();
            tabFragmentTags[4] = MeFragment.class.getName();
        }
    }

    private void initTabViews() {
        if (tabIcons == null) {
            tabIcons = new ImageView[5];
            tabIcons[0] = homeTabIcon;
            tabIcons[1] = linePlanTabIcon;
            tabIcons[2] = takeBusTabIcon;
            tabIcons[3] = pelriVioTabIcon;
            tabIcons[4] = meTabIcon;
        }
        if (tabLabels == null) {
            tabLabels = new TextView[5];
            tabLabels[0] = homeTabLabel;
            tabLabels[1] = linePlanTabLabel;
            tabLabels[2] = takeBusTabLabel;
            tabLabels[3] = pelriVioTabLabel;
            tabLabels[4] = meTabLabel;
        }
    }

    /**
     * Consumes the pending index: a valid one shows that tab, and in every case the index is reset
     * to -1 so it is not applied again.
     */
    private void applyPendingTab() {
        if (pendingTabIndex >= 0 && pendingTabIndex < 5) {
            showTab(pendingTabIndex);
            pendingTabIndex = -1;
        } else {
            pendingTabIndex = -1;
        }
    }

    private void requestLocationForLinePlan() {
            PermissionDialogHelper.create(MainActivity.this)
                    .checkAndRequest(getString(R.string.privacy_location_line_plan), 3,
                            new PermissionCallback() {
                                @Override
                                public void onResult(List<String> permissionsCleared, boolean isAllCleared) {
                                    super.onResult(permissionsCleared, isAllCleared);
                                    showTab(1);
                                }
                            });

    }

    private void requestStoragePermission() {
        // The flag defaults to true and is cleared before the dialog opens, so the request is
        // offered once per install no matter how it ends.
        if (SpUtils.getBoolean(this, "is_first_info_main", true)) {
            SpUtils.putBoolean2(this, "is_first_info_main", false);

            PermissionDialogHelper.create(MainActivity.this)
                    .checkAndRequestAll(
                            getString(R.string.privacy_location_storage),
                            new PermissionCallback() {
                                @Override
                                public void onResult(List<String> permissionsCleared, boolean isAllCleared) {
                                    super.onResult(permissionsCleared, isAllCleared);
                                }
                            }, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }



    /**
     * showIndex must be 0 to 4, since it indexes the tag array directly. An existing fragment is
     * reused and shown if hidden, so tab state survives switching; a new one is added to
     * fl_content under its tag.
     */
    public void showTab(int showIndex) {
        String tab = tabFragmentTags[showIndex];

        Fragment topFragment = getSupportFragmentManager().findFragmentByTag(tab);
        if (topFragment == null) {
            Fragment fragmentToShow = createFragment(showIndex);

            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragmentToShow, tab).commit();
        } else if (topFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(topFragment).commit();

        }

        updateTabSelection(showIndex);
    }

    private void updateTabSelection(int selectedIndex) {
        String selectTab = tabFragmentTags[selectedIndex];
        // Walks all five tabs: selects only the chosen icon and label, and hides any other visible
        // fragment, each hide in its own commit.
        for (int i = 0; i < 5; i++) {
            // 乘车页签没有图标选中态
            if (i != 2) {
                ImageView iv = tabIcons[i];
                if (i == selectedIndex && !iv.isSelected()) {
                    tabIcons[i].setSelected(true);
                } else if (i != selectedIndex && iv.isSelected()) {
                    tabIcons[i].setSelected(false);
                }
            }
            TextView tv = tabLabels[i];
            if (i == selectedIndex && !tv.isSelected()) {
                tabLabels[i].setSelected(true);
            } else if (i != selectedIndex && tv.isSelected()) {
                tabLabels[i].setSelected(false);
            }

            String tab = tabFragmentTags[i];
            if (!TextUtils.equals(tab, selectTab)) {
                Fragment toCheckFragment = getSupportFragmentManager().findFragmentByTag(tab);
                if (toCheckFragment != null && toCheckFragment.isVisible()) {
                    getSupportFragmentManager().beginTransaction().hide(toCheckFragment).commit();
                }
            }
        }
    }

}
