/*
 * Builds the home screen: weather and date ticker, search entry, image banner, paired notice
 * ticker, a paged or expanded grid of shortcut buttons, and two child tabs (nearby stations and
 * saved lines). The view model loads the configuration and a pop-up message, and the observers in
 * registerLiveData feed them to showWeather, showNotice, showBanner and showHomeMsgDialog.
 * Pull-to-refresh reloads the configuration and posts a keyed event for other listeners. The tab
 * arrays and fragmentTags share index order, 0 for nearby and 1 for saved lines, and switchTab and
 * selectTab depend on it.
 */
package com.fenvolin.yantaibus.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.fenvolin.bustrip.activity.BusTripSearchActivity;
import com.fenvolin.bustrip.fragment.CollectedLineForHomeFragment;
import com.fenvolin.bustrip.fragment.NearByStationForHomeFragment;
import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.model.FuncBtnModel;
import com.fenvolin.common.model.ModeConfigBlock;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.ImageLoader2;
import com.fenvolin.common.utils.ImmersionBarUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.common.utils.TimeUtils;
import com.fenvolin.common.utils.permission.PermissionCallback;
import com.fenvolin.common.utils.permission.dialog.PermissionDialogHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.MessageDialog;
import com.fenvolin.yantaibus.MyCustomApp;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.EquityHomeActivity;
import com.fenvolin.yantaibus.activity.LinesActivity;
import com.fenvolin.yantaibus.activity.NoticeActivity;
import com.fenvolin.yantaibus.adapter.BtnsAdapter;
import com.fenvolin.yantaibus.net.response.HomeConfigDataResponse;
import com.fenvolin.yantaibus.net.response.HomeMsgListResponse;
import com.fenvolin.yantaibus.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets its view model from BaseVMFragment; initViews, initData and registerLiveData are the base
 * class hooks where views are bound, data is requested and results are observed.
 */
public class HomeFragment extends BaseVMFragment<HomeViewModel> {

    /**
     * Pull-to-refresh container; the refresh listener starts a reload and the visible-data
     * observer ends the spinner.
     */
    private SmartRefreshLayout refreshLayout;

    // ==============================
    // 天气预报轮播
    // ==============================
    private ViewFlipper weatherFlipper;

    // ==============================
    // 搜索栏
    // =============================
    private TextView searchText;

    // ==============================
    // 轮播banner
    // ==============================
    private Banner banner;
    /**
     * Holds one dot per banner image, rebuilt by updateBannerIndicator on every showBanner call.
     */
    private LinearLayout bannerIndicator;
    /**
     * Shown instead of the banner when the configuration has no banner entries.
     */
    private ImageView emptyBannerView;

    // ==============================
    // 通知
    // ==============================
    private Dialog messageDialog;
    /**
     * Opens the full notice list screen.
     */
    private ImageView moreNoticeIcon;
    /**
     * Each child view holds up to two notices; showNoticeList rebuilds the children.
     */
    private ViewFlipper noticeFlipper;
    /**
     * Whole notice row, hidden when there are no notices.
     */
    private ConstraintLayout noticeLayout;

    // ==============================
    // 页面切换
    // ==============================
    private String[] fragmentTags;
    // 临近站点
    private TextView nearbyStationTab;
    // 收藏公交
    private TextView busLineCollectTab;
    /**
     * Underlines are index-aligned with the tab text views through tabLines, and selectTab shows
     * only the current one.
     */
    private View busLineCollectLine;
    private View nearbyStationLine;

    // ==============================
    // 按钮列表
    // ==============================
    private RecyclerView funcRecyclerView;
    /**
     * Toggles expanded, and its icon reflects the current mode.
     */
    private ImageView expandIcon;
    /**
     * Starts false, so the buttons first show as a one-row paged strip with page dots.
     */
    private boolean expanded = false;
    /**
     * Created once in updateFuncView and reused across mode switches, so the button list is built
     * only once.
     */
    private BtnsAdapter btnsAdapter;
    /**
     * Page dots for the collapsed button strip; hidden while expanded.
     */
    private LinearLayout btnsIndicator;
    /**
     * Pixel widths are stored as fields by updateBtnsIndicator so the page listener can resize
     * dots without converting dp again.
     */
    private int selectedIndicatorWidth;
    private int normalIndicatorWidth;
    private int indicatorHeight;

    /**
     * Index 0 is the nearby-station tab and 1 the saved-line tab, matching fragmentTags and
     * createFragment.
     */
    private TextView[] tabViews;
    private View[] tabLines;

    /**
     * Maps a tab index to a new child fragment in the same order as fragmentTags; any index other
     * than 0 or 1 gives null, and switchTab only passes 0 or 1.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new NearByStationForHomeFragment();
            case 1:
                return new CollectedLineForHomeFragment();
            default:
                return null;
        }
    }

    /**
     * Applies the selection to both tabs: marks the chosen tab selected, shows only its underline,
     * and hides any other child fragment that is visible. Showing or adding the chosen fragment is
     * done by switchTab before this call.
     */
    private void selectTab(int currentIndex) {

        String currentFragmentTag = fragmentTags[currentIndex];

        for (int i = 0; i < 2; i++) {

            // 处理 Tab 选中状态
            TextView targetTab = tabViews[i];
            // setSelected is called only when the state actually changes, so an unchanged tab is
            // not touched.
            if (i == currentIndex && !targetTab.isSelected()) {
                targetTab.setSelected(true);
            } else if (i != currentIndex && targetTab.isSelected()) {
                targetTab.setSelected(false);
            }

            // 处理底部下划线显示/隐藏
            View targetLine = tabLines[i];
            if (i == currentIndex) {
                targetLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
                // shift when the selection moves.
                targetLine.setVisibility(View.INVISIBLE);
            }

            // 处理 Fragment 显示/隐藏
            String fragmentTag = fragmentTags[i];

            // 当前选中的 Tab 不处理
            if (TextUtils.equals(fragmentTag, currentFragmentTag)) {
                // The chosen fragment was already shown or added by switchTab, so it is skipped
                // here.
                continue;
            }

            // 隐藏其他 Fragment
            Fragment targetFragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            // Only a fragment that exists and is visible is hidden; a tab never opened has no
            // fragment yet and is skipped.
            if (targetFragment != null && targetFragment.isVisible()) {
                getChildFragmentManager().beginTransaction()
                        .hide(targetFragment)
                        .commit();
            }
        }
    }

    /**
     * Rebuilds the banner dots: one 6dp square view per image, each after the first 7dp from the
     * one before. For example, count 3 gives three dots with two gaps.
     */
    private void updateBannerIndicator(int count) {

        bannerIndicator.removeAllViews();

        // A single image needs no dots, so the row is hidden and left empty.
        if (count == 1) {
            bannerIndicator.setVisibility(View.GONE);
            return;
        } else {
            bannerIndicator.setVisibility(View.VISIBLE);
        }

        int indicatorWidth = DensityUtils.dp2px(getContext(), 6);
        int defaultMarginStart = DensityUtils.dp2px(getContext(), 7);

        for (int i = 0; i < count; i++) {

            View indicatorView = new View(getContext());
            // The selector drawable shows the selected state that onPageSelected sets; no dot is
            // marked here.
            indicatorView.setBackgroundResource(R.drawable.selector_banner_indicator_home);

            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(indicatorWidth, indicatorWidth);

            if (i != 0) {
                lp.setMarginStart(defaultMarginStart);
            }

            indicatorView.setLayoutParams(lp);
            bannerIndicator.addView(indicatorView);
        }
    }

    /**
     * 更新按钮轮播图指示器
     */
    private void updateBtnsIndicator(int count) {

        // Old dots are removed first so repeated calls, one per switch into collapsed mode, do not
        // pile up.
        btnsIndicator.removeAllViews();

        // 高度固定 4dp
        selectedIndicatorWidth = DensityUtils.dp2px(getContext(), 20);
        // Selected dots are 20dp wide and the others 10dp, so the current page shows as a longer
        // bar.
        normalIndicatorWidth = DensityUtils.dp2px(getContext(), 10);
        indicatorHeight = DensityUtils.dp2px(getContext(), 4);
        int defaultMarginStart = DensityUtils.dp2px(getContext(), 4);

        for (int i = 0; i < count; i++) {

            View indicatorView = new View(getContext());
            indicatorView.setBackgroundResource(R.drawable.selector_banner_indicator_home);

            LinearLayout.LayoutParams lp;
            // Page 0 starts selected, so only the first dot gets the wider size and the selected
            // state.
            if (i == 0) {
                lp = new LinearLayout.LayoutParams(selectedIndicatorWidth, indicatorHeight);
            } else {
                lp = new LinearLayout.LayoutParams(normalIndicatorWidth, indicatorHeight);
            }

            if (i != 0) {
                lp.setMarginStart(defaultMarginStart);
            }
            indicatorView.setSelected(i==0);
            indicatorView.setLayoutParams(lp);
            btnsIndicator.addView(indicatorView);
        }
    }

    /**
     * Fills the tab and underline arrays once, from the views bound in initViews; the array
     * positions must match fragmentTags.
     */
    private void initTabViews() {
        // 构建 Tab 视图数组
        if (tabViews == null) {
            tabViews = new TextView[2];
            tabViews[0] = nearbyStationTab;
            tabViews[1] = busLineCollectTab;
        }

        if (tabLines == null) {
            tabLines = new View[2];
            tabLines[0] = nearbyStationLine;
            tabLines[1] = busLineCollectLine;
        }
    }

    /**
     * Uses each child fragment's class name as its tag, so switchTab can find a fragment the child
     * fragment manager already holds instead of adding a second copy.
     */
    private void initFragmentTags() {

        if (fragmentTags == null) {
            fragmentTags = new String[2];
            fragmentTags[0] = NearByStationForHomeFragment.class.getName();
            fragmentTags[1] = CollectedLineForHomeFragment.class.getName();
        }
    }

    /**
     * Builds the ten shortcut buttons, each a label, an icon and a method of this fragment passed
     * as its action. The list order is the grid order, and at four per page in collapsed mode the
     * ten buttons fill three pages, which is why updateFuncView asks for three dots.
     */
    private List<FuncBtnModel> createFuncBtns() {
        
        List<FuncBtnModel> list = new ArrayList<>();
        
        list.add(
                new FuncBtnModel(
                        "网约公交", R.drawable.icon_online_booking_bus, this::openOnlineBooking
                )
        );
        list.add(
                new FuncBtnModel(
                        "定制公交", R.drawable.ic_custom_bus, this::showCustomBusDialog
                )
        );
        list.add(
                new FuncBtnModel(
                        "卡券中心", R.drawable.ic_coupon_center, this::openCoupon
                )
        );
        list.add(
                new FuncBtnModel(
                        "失物招领", R.drawable.ic_lost, this::openLostAndFound
                )
        );
        list.add(
                new FuncBtnModel(
                        "线路列表", R.drawable.icon_lines, this::openLineList
                )
        );
        list.add(
                new FuncBtnModel(
                        "公交检测", R.drawable.ic_bus_check, this::openBusCheck
                )
        );
        list.add(
                new FuncBtnModel(
                        "公交汽修", R.drawable.ic_bus_repair, this::openBusRepair
                )
        );
        list.add(
                new FuncBtnModel(
                        "公交广告", R.drawable.ic_bus_ad, this::openBusAd
                )
        );
        list.add(
                new FuncBtnModel(
                        "问卷调查", R.drawable.ic_satisfaction_survey, this::openSurvey
                )
        );
        list.add(
                new FuncBtnModel(
                        "乘车反馈", R.drawable.ic_contact_service, this::openFeedback
                )
        );
        return list;
    }

    /**
     * 显示通知列表
     *
     * @param list 通知列表
     */
    private void showNoticeList(List<ModeConfigBlock> list) {
        noticeFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Odd indices are skipped because they were placed as the second notice of the
            // previous child.
            if (i % 2 == 0) {
                // A final copy of i is needed because the click listeners run later and must open
                // the notice they were built for.
                final int index = i;
                View noticeView = View.inflate(getActivity(), R.layout.item_notify, null);
                TextView tvNotice = noticeView.findViewById(R.id.tv_notice);
                tvNotice.setText(list.get(i).getTitle());
                TextView tvTime = noticeView.findViewById(R.id.tv_time);
                tvTime.setText(TimeUtils.formatRelativeTime(list.get(i).getUpdateTime()));
                // Notices with isImportant equal to 1 get one text color and all others another.
                if (list.get(i).getIsImportant() == 1) {
                    tvNotice.setTextColor(Color.parseColor("#DE1722"));
                } else {
                    tvNotice.setTextColor(Color.parseColor("#525252"));
                }
                tvNotice.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        WebViewActivity.startWebViewActivityWithTitle(MyCustomApp.getInstance(), list.get(index).getDetailUrl(), list.get(index).getTitle());
                    }
                });
                // The second row is filled only when a next item exists; otherwise it keeps
                // whatever the inflated layout holds.
                if (i < list.size() - 1) {
                    TextView tv_notice2 = noticeView.findViewById(R.id.tv_notice2);
                    TextView tv_time2 = noticeView.findViewById(R.id.tv_time2);
                    tv_notice2.setText(list.get(i + 1).getTitle());
                    tv_time2.setText(TimeUtils.formatRelativeTime(list.get(i + 1).getUpdateTime()));
                    if (list.get(i + 1).getIsImportant() == 1) {
                        tv_notice2.setTextColor(Color.parseColor("#DE1722"));
                    } else {
                        tv_notice2.setTextColor(Color.parseColor("#525252"));
                    }
                    tv_notice2.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            WebViewActivity.startWebViewActivityWithTitle(MyCustomApp.getInstance(), list.get(index + 1).getDetailUrl(), list.get(index + 1).getTitle());
                        }
                    });
                }
                noticeFlipper.addView(noticeView);
            }
        }
        // Children change every 4000 ms, and flipping starts only for more than three notices, so
        // with three or fewer the first child stays in place.
        noticeFlipper.setFlipInterval(4000);
        if (list.size() > 3) {
            noticeFlipper.startFlipping();
        }
    }

    private void openOnlineBooking() {
        NavigationUtils.openWebView(getActivity(), "https://maas.chelaile.net.cn/dynamic-bus/#/?cityId=052");
    }

    private void openCoupon() {
        startActivity(new Intent(HomeFragment.this.getActivity(), EquityHomeActivity.class));
    }

    private void openLostAndFound() {
        NavigationUtils.openWebView(getActivity(), "https://bus-portal.example/app/index.php?i=5&c=entry&do=swzlindex&m=swzl_portal&wxref=mp.weixin.qq.com#wechat_redirect");
    }

    private void openLineList() {
        // The line list opens only after the location permission flow, through request type 3.
        checkLocationPermission(3);
    }

    private void openBusCheck() {
        NavigationUtils.openWebView(getActivity(), "https://bus-portal.example/app/index.php?i=4&c=entry&do=navigate&m=chejian");
    }

    private void openBusRepair() {
        NavigationUtils.openWebView(getActivity(), "https://bus-portal.example/app/index.php?i=5&c=entry&do=Upload&m=gjwx_portal");
    }

    private void openBusAd() {
        NavigationUtils.openWebView(getActivity(), "https://bus-portal.example/app/index.php?i=5&c=entry&do=upload&m=gjgg_portal");
    }

    private void openSurvey() {
        NavigationUtils.openWebView(getActivity(), "https://g6jbka.fanqier.cn/f/szxvrq4l");
    }

    private void openFeedback() {
        NavigationUtils.openUserFeedback(getActivity());
    }

    /**
     * 展示轮播图
     */
    private void showBanner(List<ModeConfigBlock> list) {
        // For a null or empty list only the placeholder becomes visible; the banner is not given
        // new images in that case.
        if (list == null || list.isEmpty()) {
            emptyBannerView.setVisibility(View.VISIBLE);
        } else {
            emptyBannerView.setVisibility(View.GONE);

            // 更新指示器
            updateBannerIndicator(list.size());

            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The banner is given ModeConfigBlock objects, not URL strings, so each path
                    // is cast back to the model to read its image URL.
                    ModeConfigBlock bannerModel = (ModeConfigBlock) path;
                    // Images are loaded with a corner radius of 10 and the default banner image
                    // both while loading and on failure.
                    ImageLoader2.loadRoundedImage(HomeFragment.this, bannerModel.getBannerImageUrl(), imageView, 10, R.drawable.common_img_def_banner, R.drawable.common_img_def_banner);
                }
            });

            // 更新banner数据
            banner.setImages(list);

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The click index is used directly against the same list passed to setImages,
                    // so it must stay the list captured here.
                    NavigationUtils.openBlockDetail(getActivity(), list.get(i));
                }
            });

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < bannerIndicator.getChildCount(); i++) {
                        View child = bannerIndicator.getChildAt(i);
                        if (position == i && !child.isSelected()) {
                            child.setSelected(true);
                        } else if (position != i && child.isSelected()) {
                            child.setSelected(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // 开始轮播
            banner.start();
        }
    }

    /**
     * 展示通知
     */
    private void showNotice(List<ModeConfigBlock> list) {
        // An empty or null list hides the notice row without clearing the flipper; otherwise the
        // children are rebuilt before the row is shown.
        if (list == null || list.isEmpty()) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            showNoticeList(list);
            noticeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示天气
     */
    private void showWeather(HomeConfigDataResponse dataResponse) {
        // Old children are removed even when the response is null, so stale weather never stays on
        // screen.
        weatherFlipper.removeAllViews();

        if (dataResponse == null) {
            return;
        }

        // The date and weekday view is always added; the weather view follows only when weather
        // data exists, so the flipper has one or two children.
        View timeView = View.inflate(getActivity(), R.layout.item_weather, null);
        TextView tvTime = timeView.findViewById(R.id.tv_weather);
        tvTime.setText(getString(R.string.main_date, dataResponse.getCurrentDay(), dataResponse.getWeek()));
        weatherFlipper.addView(timeView);
        if (dataResponse.getWeather() != null) {
            View weatherView = View.inflate(getActivity(), R.layout.item_weather, null);
            TextView tvWeather = weatherView.findViewById(R.id.tv_weather);
            tvWeather.setText(getString(R.string.temperature, dataResponse.getWeather().getWeather(), dataResponse.getWeather().getTemperature()));
            weatherFlipper.addView(weatherView);
        }
        weatherFlipper.setFlipInterval(4000);
        // Switches every 4000 ms; with only the date child there is nothing else to switch to.
        weatherFlipper.startFlipping();
    }

    /**
     * 显示消息弹窗
     */
    public void showHomeMsgDialog(HomeMsgListResponse msgListResponse) {

        int lastId = SpUtils.getInt(getContext(), "HomeMsgIDs", 0);
        SpUtils.putInt2(getContext(), "HomeMsgIDs", msgListResponse.getId());
        if (lastId == msgListResponse.getId()) {
            return;
        }

        View popupView = getLayoutInflater().inflate(R.layout.dialog_home_msg, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle).create();
        // The window background is made transparent so only the inflated layout's own shape and
        // background show.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        TextView msgTitle = popupView.findViewById(R.id.tv_context);
        msgTitle.setText(msgListResponse.getDescription());
        // The first button opens the message's detail URL and closes the dialog; the second button
        // and the close icon only close it.
        popupView.findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigationUtils.openWebView(getActivity(), msgListResponse.getDetailUrl());
                dialog.dismiss();
            }
        });
        popupView.findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(popupView);
        // Touching outside does not close the dialog, so it ends only through one of its three
        // controls.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Picks a message for the permission prompt by request type: 1 for search, 2 for custom bus, 3
     * for the line list, any other value for the general text. After a grant, 1 opens trip search,
     * 2 opens the mini program path, and 3 opens the line list; any other type does nothing.
     */
    private void checkLocationPermission(final int requestType) {

        String message = getString(R.string.privacy_location_common);

        if (requestType == 1) {
            message = getString(R.string.privacy_location_bus_query);
        } else if (requestType == 2) {
            message = getString(R.string.privacy_location_custom_bus);
        } else if (requestType == 3) {
            message = getString(R.string.privacy_location_line_list);
        }

        PermissionDialogHelper.create(requireActivity())
                .checkAndRequest(message, 3, new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {
                        super.onGranted(grantedPermissions, isAllGranted);
                        if (requestType == 1) {
                            HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), BusTripSearchActivity.class));
                        } else if (requestType == 2) {
                            NavigationUtils.openMiniProgramPath("pages/index/index?whichApp=cityYt");
                        } else if (requestType == 3) {
                            HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), LinesActivity.class));
                        }
                    }
                });
    }

    /**
     * Finds the child fragment by its class-name tag; if absent it is created and added to the
     * container, and if hidden it is shown. selectTab then updates the tab views and hides the
     * other fragment.
     */
    private void switchTab(int index) {
        String tag = fragmentTags[index];

        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(index);

            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_home_container, fragment, tag)
                    .commit();
        } else if (fragment.isHidden()) {
            getChildFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        }

        selectTab(index);
    }

    private void showCustomBusDialog() {
        // Kept in a field so the cancel listener can dismiss the same dialog instance.
        messageDialog = new MessageDialog(getActivity(), "提示", "使用定制公交功能需要跳转到微信小程序",
                "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        }, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same mini program path as request type 2 of checkLocationPermission,
                // here after confirming instead of after a permission grant.
                NavigationUtils.openMiniProgramPath("pages/index/index?whichApp=cityYt");
            }
        });
        messageDialog.show();
    }

    /**
     * Applies the current expanded flag. Expanded uses a four-column grid with wrap-content height
     * and no dots. Collapsed rebuilds three dots and uses a one-row, four-column paged layout
     * fixed at 100dp with page snapping. The adapter is set again last, after the layout manager
     * has changed.
     */
    void updateFuncView() {
        if (btnsAdapter == null) {
            btnsAdapter = new BtnsAdapter(createFuncBtns());
        }

        ViewGroup.LayoutParams layoutParams = funcRecyclerView.getLayoutParams();

        if (expanded) {
            funcRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            expandIcon.setImageResource(R.drawable.icon_func_collapse);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            funcRecyclerView.setLayoutParams(layoutParams);
            btnsIndicator.setVisibility(View.GONE);
        } else {
            // Three pages come from ten buttons at four per page: 4, 4 and 2.
            updateBtnsIndicator(3);
            btnsIndicator.setVisibility(View.VISIBLE);

            // 1 行 4 列，横向分页
            PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(
                    1,
                    4,
                    1
            );
            pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSelect(int pageIndex) {
                    // Resizes dots on each page change: the new page's dot becomes selected and
                    // wide, the previous one normal and narrow, and dots already in the right
                    // state are left alone.
                    Log.d("AAA", "onPageSelect: " + pageIndex);
                    for (int i = 0; i < btnsIndicator.getChildCount(); i++) {
                        View child = btnsIndicator.getChildAt(i);
                        if (pageIndex == i && !child.isSelected()) {
                            child.setSelected(true);
                            ViewGroup.LayoutParams lp = child.getLayoutParams();
                            lp.width = selectedIndicatorWidth;
                            child.setLayoutParams(lp);
                        } else if (pageIndex != i && child.isSelected()) {
                            child.setSelected(false);
                            ViewGroup.LayoutParams lp = child.getLayoutParams();
                            lp.width = normalIndicatorWidth;
                            child.setLayoutParams(lp);
                        }
                    }
                }

                @Override
                public void onPageSizeChanged(int pageCount) {

                }
            });

            funcRecyclerView.setLayoutManager(pagerGridLayoutManager);
            expandIcon.setImageResource(R.drawable.icon_func_more);

            // A SnapHelper refuses to attach while the RecyclerView already has a fling listener,
            // and each collapse attaches a new one, so the old listener is cleared first.
            funcRecyclerView.setOnFlingListener(null);
            // Fixed height gives the collapsed strip room for one row; expanded mode switches back
            // to wrap content.
            layoutParams.height = DensityUtils.dp2px(getContext(), 100);
            funcRecyclerView.setLayoutParams(layoutParams);
            PagerGridSnapHelper pageGridSnapHelper = new PagerGridSnapHelper();
            pageGridSnapHelper.attachToRecyclerView(funcRecyclerView);
        }

        funcRecyclerView.setAdapter(btnsAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * The first load passes false to loadConfig, while pull-to-refresh passes true; the message
     * pop-up is requested only here, not on refresh.
     */
    @Override
    protected void initData() {
        super.initData();
        viewModel.loadConfig(false);
        viewModel.loadMessages();
    }

    /**
     * Binds every view first, because the tag and tab arrays copy view references and switchTab
     * and updateFuncView at the end need all of them in place.
     */
    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {

        refreshLayout = view.findViewById(R.id.srl_home);
        weatherFlipper = view.findViewById(R.id.vf_weather);
        searchText = view.findViewById(R.id.tv_search_home);
        banner = view.findViewById(R.id.banner_home);
        bannerIndicator = view.findViewById(R.id.ll_banner_indicator_home);
        moreNoticeIcon = view.findViewById(R.id.iv_more_notice);
        noticeFlipper = view.findViewById(R.id.vf_notice);
        noticeLayout = view.findViewById(R.id.cl_notice);
        funcRecyclerView = view.findViewById(R.id.rv_func);
        expandIcon = view.findViewById(R.id.iv_more);
        btnsIndicator = view.findViewById(R.id.ll_btns_indicator_home);
        nearbyStationTab = view.findViewById(R.id.tv_nearby_station);
        nearbyStationLine = view.findViewById(R.id.v_nearby_station_line);
        busLineCollectTab = view.findViewById(R.id.tv_busline_collect);
        busLineCollectLine = view.findViewById(R.id.v_busline_collect_line);
        emptyBannerView = view.findViewById(R.id.iv_empty_banner);

        // Must run before switchTab(0), which indexes fragmentTags and the tab arrays.
        initFragmentTags();
        initTabViews();

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadConfig(true);
                // Posts a keyed refresh event on the default bus so other listeners can reload
                // their own data along with this screen.
                EventBus.getDefault().post(new KeyedPayload("home_data_refresh"));
            }
        });
        searchText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkLocationPermission(1);
            }
        });
        // The banner's own indicator style is set to 0 because the dots are drawn in
        // bannerIndicator by this fragment; slides change every 4000 ms.
        banner.setBannerStyle(0);
        banner.setDelayTime(4000);
        moreNoticeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(HomeFragment.this.getActivity(), NoticeActivity.class));
            }
        });
        // 临近站点点击
        nearbyStationTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The chosen tab is made 20sp bold and the other 16sp normal before switching.
                nearbyStationTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                busLineCollectTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                nearbyStationTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                busLineCollectTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                switchTab(0);
            }
        });
        // 收藏公交点击
        busLineCollectTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                busLineCollectTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                nearbyStationTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                busLineCollectTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                nearbyStationTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                switchTab(1);
            }
        });
        // 展开/收起
        expandIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                expanded = !expanded;
                updateFuncView();
            }
        });

        // Opens the nearby-station tab and the collapsed button strip as the starting state.
        switchTab(0);
        updateFuncView();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        viewModel.getVisibleData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value ends the pull-to-refresh animation; false leaves it running.
                if (aBoolean) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        viewModel.getConfigData().observe(this, new Observer<HomeConfigDataResponse>() {
            @Override
            public void onChanged(HomeConfigDataResponse homeConfigDataResponse) {
                // Each configuration update redraws weather, notices and banner together from the
                // same response.
                showWeather(homeConfigDataResponse);
                showNotice(homeConfigDataResponse.getMessageList());
                showBanner(homeConfigDataResponse.getBannerList());
            }
        });
        viewModel.getMsgData().observe(this, new Observer<HomeMsgListResponse>() {
            @Override
            public void onChanged(HomeMsgListResponse homeMsgListResponse) {
                showHomeMsgDialog(homeMsgListResponse);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Sets the status bar mode when attached; onHiddenChanged sets it again each time the
        // fragment is shown after being hidden.
        ImmersionBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the event bus only when registered, since unregistering an object that
        // is not registered is not needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The banner is released and both flippers stopped before the views are destroyed, so
        // their timed switching does not keep running.
        if (banner != null) {
            banner.releaseBanner();
        }
        noticeFlipper.stopFlipping();
        weatherFlipper.stopFlipping();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reapplies the status bar mode; hiding does nothing.
        if (!hidden) {
            ImmersionBarUtils.setStatusBarMode(this, false);
        }
    }
}
