/*
 * Shows the benefits home screen: a list whose header holds an ad banner with page dots, a
 * featured "top" activity with a horizontal coupon strip, and an empty-state view, followed by the
 * other activity types as list rows. The view model loads ads and benefits, and two LiveData
 * observers pass the results to updateBanner and updateBenefits. Those methods rebuild the dots,
 * split off the top activity and may open a coupon popup. A scroll listener measures how far the
 * list has moved and switches the title bar between transparent with light icons and white with
 * dark icons at 80dp.
 */
package com.fenvolin.yantaibus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.LogUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.CouponListAdapter;
import com.fenvolin.yantaibus.adapter.ActivityTypeAdapter;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;
import com.fenvolin.yantaibus.viewmodel.EquityViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class EquityHomeActivity extends BaseVMActivity<EquityViewModel> implements View.OnClickListener {
    private Banner banner;
    /**
     * Last ad list received, kept so banner clicks can map a position back to its model; may be
     * null when the view model delivers null.
     */
    private List<CommonAdModel> adModels;
    private LinearLayout indicatorLayout;
    private View headerView;
    private RCRelativeLayout couponListContainer;
    private LinearLayout questionLayout;
    private TextView moreText;
    private TextView nameText;
    private TextView descText;
    private RecyclerView couponRecyclerView;
    private CouponListAdapter couponAdapter;
    private ActivityTypeAdapter equityAdapter;
    private BenefitsActivityResponse benefitsResponse;
    /**
     * Page requested from the view model; refresh resets it to 1, and nothing here ever raises it.
     */
    private int pageIndex = 1;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Index of the dot currently drawn as selected; onPageSelected uses it to find the dot to
     * shrink back.
     */
    private int currentIndicator;
    private FrameLayout topBar;
    private ImageView backIcon;
    private TextView titleText;
    private TextView recordText;
    private RCRelativeLayout emptyView;
    /**
     * Dot views taken out of the indicator row, reused by obtainIndicatorView so a rebuild does
     * not allocate new views each time.
     */
    private Queue<View> viewPool = new LinkedList<>();
    private Dialog popupDialog;
    /**
     * Featured activity shown in the header; null when the last response had none, which disables
     * the question link and sends no extra on "more".
     */
    private BenefitsActivityResponse.ActivityByTypeBean topActivity;
    /**
     * Tracks the title bar style so the scroll listener only restyles it and re-inits ImmersionBar
     * when the 80dp threshold is crossed.
     */
    private boolean isTitleTransparent = true;

    private boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Pull-to-refresh path: reloads ads and page 1 of benefits, with the loading indicator chosen
     * by the caller (false from refresh).
     */
    private void loadData(boolean isShowLoading) {
        mViewModel.loadAds();
        pageIndex = 1;
        mViewModel.loadBenefits(pageIndex, isShowLoading);
    }

    /**
     * Non-empty data resets the selected dot to 0 before drawing the dots. Null or empty data
     * clears the banner with a fresh empty list and removes all dots, but leaves currentIndicator
     * as it was.
     */
    private void updateBanner(List<CommonAdModel> data) {
        if (data != null && !data.isEmpty()) {
            adModels = data;
            banner.update(data);
            currentIndicator = 0;
            updateIndicators(data.size());
        } else {
            adModels = data;
            banner.update(new ArrayList<>());
            updateIndicators(0);
        }
    }

    /**
     * Only a response with a non-empty activity list fills the header and rows; otherwise the
     * empty view shows and the list adapter is cleared. The coupon popup is offered only on the
     * non-empty path.
     */
    private void updateBenefits(BenefitsActivityResponse equityData) {
        if (equityData != null && !isListEmpty(equityData.getActivityList())) {
            List<BenefitsActivityResponse.EquityListBean> equityList = equityData.getEquityList();
            emptyView.setVisibility(View.GONE);
            // splitActivities removes the top entry from the response's own list, so the rows
            // below never repeat the featured activity.
            Map<String, Object> activityListMap = splitActivities(equityData.getActivityList());
            Object topData = activityListMap.get("topData");
            Object listData = activityListMap.get("listData");
            // A missing top activity hides the coupon strip and clears topActivity, so the "more"
            // and question clicks behave as if none exists.
            if (topData instanceof BenefitsActivityResponse.ActivityByTypeBean) {
                BenefitsActivityResponse.ActivityByTypeBean topBean = (BenefitsActivityResponse.ActivityByTypeBean) topData;
                nameText.setText(topBean.getTypeName());
                descText.setText(topBean.getDescription());
                couponListContainer.setVisibility(View.VISIBLE);
                couponAdapter.setData(topBean.getContentList());
                couponAdapter.notifyDataSetChanged();
                topActivity = topBean;
            } else {
                topActivity = null;
                couponListContainer.setVisibility(View.GONE);
            }
            if (listData instanceof List) {
                List<BenefitsActivityResponse.ActivityByTypeBean> list = (List<BenefitsActivityResponse.ActivityByTypeBean>) listData;
                equityAdapter.setActivityTypes(list);
                equityAdapter.notifyDataSetChanged();
            }
            // The popup appears on each delivery that carries equities, including refreshes,
            // because showCouponDialog shows the cached dialog again.
            if (!isListEmpty(equityList)) {
                showCouponDialog(equityList);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            couponListContainer.setVisibility(View.GONE);
            equityAdapter.setActivityTypes(null);
            equityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a dot from the pool when one is there, otherwise builds a new blank View; layout and
     * background are set by the caller.
     */
    private View obtainIndicatorView() {
        View indicator = viewPool.poll();
        if (indicator == null) {
            indicator = new View(this);
        }
        return indicator;
    }

    /**
     * Picks the first activity with top status 1. The loop sets top to each item and nulls it
     * unless it matches, so top stays null when none match. For statuses [0,1,1], index 1 becomes
     * topData, is removed from the list, and [0,1] becomes listData.
     */
    private Map<String, Object> splitActivities(List<BenefitsActivityResponse.ActivityByTypeBean> data) {
        Map<String, Object> listMap = new HashMap<>();
        BenefitsActivityResponse.ActivityByTypeBean top = null;
        for (int i = 0; i < data.size(); i++) {
            top = data.get(i);
            if (top.getTopStatus() == 1) {
                break;
            }
            top = null;
        }
        if (top != null) {
            listMap.put("topData", top);
            data.remove(top);
        }
        listMap.put("listData", data);
        return listMap;
    }

    /**
     * Builds the list header once and wires the banner: 3000 ms auto-play, an image loader that
     * reads each item as a CommonAdModel, a click handler and a page listener that moves the
     * selected dot.
     */
    private void initHeader() {
        headerView = View.inflate(this, R.layout.equity_list_header, null);
        banner = headerView.findViewById(R.id.banner);
        indicatorLayout = headerView.findViewById(R.id.ll_indicator);
        couponListContainer = headerView.findViewById(R.id.rc_coupon_list_container);
        questionLayout = headerView.findViewById(R.id.ll_question);
        moreText = headerView.findViewById(R.id.tv_more);
        nameText = headerView.findViewById(R.id.tv_name);
        descText = headerView.findViewById(R.id.tv_desc);
        couponRecyclerView = headerView.findViewById(R.id.rv_coupon_list);
        emptyView = headerView.findViewById(R.id.rc_empty);
        couponAdapter = new CouponListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        couponRecyclerView.setLayoutManager(layoutManager);
        couponRecyclerView.setAdapter(couponAdapter);
        moreText.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        banner.setDelayTime(3000);
        banner.setBannerStyle(0);
        banner.isAutoPlay(true);
        banner.setImages(new ArrayList<>());
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner is given CommonAdModel objects, not URLs, so the loader casts and
                // loads getBannerImageUrl with Glide.
                CommonAdModel ad = (CommonAdModel) path;
                Glide.with(context).load(ad.getBannerImageUrl()).into(imageView);
            }
        });
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position is range-checked against the last ad list, and ads with an empty detail
                // URL do nothing when clicked.
                if (adModels != null &&
                        position >= 0 && position < adModels.size()) {
                    CommonAdModel model = adModels.get(position);
                    if (!TextUtils.isEmpty(model.getDetailUrl())) {
                        NavigationUtils.openWebView(EquityHomeActivity.this, model.getDetailUrl());
                    }
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int childCount = indicatorLayout.getChildCount();
                // The bounds check skips the update when there are fewer dots than the position,
                // as with one or zero ads where updateIndicators draws no dots. Otherwise the old
                // dot shrinks to 4dp unselected and the new one grows to 10dp selected.
                if (position < childCount && currentIndicator < childCount) {
                    View unSelectedChild = indicatorLayout.getChildAt(currentIndicator);
                    unSelectedChild.setBackgroundResource(R.drawable.bg_indicator_unselect);
                    ViewGroup.LayoutParams layoutParams = unSelectedChild.getLayoutParams();
                    layoutParams.width = DensityUtils.dp2px(getApplicationContext(), 4.0F);
                    unSelectedChild.setLayoutParams(layoutParams);
                    View selectedChild = indicatorLayout.getChildAt(position);
                    selectedChild.setBackgroundResource(R.drawable.bg_indicator_selected);
                    ViewGroup.LayoutParams layoutParams2 = selectedChild.getLayoutParams();
                    layoutParams2.width = DensityUtils.dp2px(getApplicationContext(), 10.0F);
                    selectedChild.setLayoutParams(layoutParams2);
                    currentIndicator = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves every current dot into the pool before clearing the row, then draws count dots, or
     * none when count is 0 or 1, so a single ad shows no dots.
     */
    private void updateIndicators(int count) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            viewPool.offer(indicatorLayout.getChildAt(i));
        }
        indicatorLayout.removeAllViews();
        if (count <= 1) return;
        for (int i = 0; i < count; i++) {
            View child = obtainIndicatorView();
            // The selected dot is 10dp wide and the others 4dp; all are 4dp tall with a 3dp gap
            // before each dot after the first. With count 3 and currentIndicator 0 the row is 10,
            // 3+4, 3+4 dp.
            int width = i == currentIndicator ? DensityUtils.dp2px(getApplicationContext(), 10.0F) : DensityUtils.dp2px(getApplicationContext(), 4.0F);
            int height = DensityUtils.dp2px(getApplicationContext(), 4.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            child.setBackgroundResource(i == currentIndicator ? R.drawable.bg_indicator_selected : R.drawable.bg_indicator_unselect);
            if (i != 0)
                layoutParams.leftMargin = DensityUtils.dp2px(getApplicationContext(), 3.0F);
            indicatorLayout.addView(child, layoutParams);
        }
    }

    /**
     * The dialog and its texts are built only on the first call. Later calls show the same dialog
     * again, so its texts stay those of the first equity list.
     */
    public void showCouponDialog(List<BenefitsActivityResponse.EquityListBean> equityList) {
        if (isListEmpty(equityList)) {
            return;
        }
        if (popupDialog == null) {
            View view = View.inflate(this, R.layout.dialog_activity_popup, null);
            popupDialog = new Dialog(this, R.style.custom_dialog2);
            popupDialog.setContentView(view);
            popupDialog.setCancelable(true);
            // The back key can dismiss the dialog, but a tap outside it does not, so it is closed
            // only by the close or OK button or by back.
            popupDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
            WindowManager.LayoutParams params = popupDialog.getWindow().getAttributes();
            // Fixes the window at 270 by 392 dp on the attributes object returned by the window.
            params.width = DensityUtils.dp2px(getApplicationContext(), 270);
            params.height = DensityUtils.dp2px(getApplicationContext(), 392);
            TextView nameOneTv = view.findViewById(R.id.tv_name_one);
            TextView nameTwoTv = view.findViewById(R.id.tv_name_two);
            TextView desOneTv = view.findViewById(R.id.tv_des_one);
            TextView desTwoTv = view.findViewById(R.id.tv_des_two);
            // One equity fills only the first name and description pair and hides the second. Two
            // or more fill both pairs from items 0 and 1 and ignore the rest.
            if (equityList.size() == 1) {
                nameOneTv.setVisibility(View.VISIBLE);
                desOneTv.setVisibility(View.VISIBLE);
                nameTwoTv.setVisibility(View.GONE);
                desTwoTv.setVisibility(View.GONE);
                // The name shows the equity amount divided by ten, followed by the suffix string.
                nameOneTv.setText(equityList.get(0).getAmount() / 10 + "折");
                desOneTv.setText(equityList.get(0).getCouponName());
            } else if (equityList.size() > 1) {
                desOneTv.setVisibility(View.VISIBLE);
                nameTwoTv.setVisibility(View.VISIBLE);
                nameOneTv.setVisibility(View.VISIBLE);
                desTwoTv.setVisibility(View.VISIBLE);
                nameOneTv.setText(equityList.get(0).getAmount() / 10 + "折");
                desOneTv.setText(equityList.get(0).getCouponName());
                nameTwoTv.setText(equityList.get(1).getAmount() / 10 + "折");
                desTwoTv.setText(equityList.get(1).getCouponName());
            }
            view.findViewById(R.id.iv_close).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    popupDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_ok).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    popupDialog.dismiss();
                }
            });
        }
        popupDialog.show();
    }

    /**
     * First load shows the loading indicator and requests the current pageIndex, which is 1 at
     * this point.
     */
    @Override
    protected void
    initData() {
        super.initData();
        mViewModel.loadAds();
        mViewModel.loadBenefits(pageIndex, true);
    }

    @Override
    protected void initOtherCustomViewModel() {
        super.initOtherCustomViewModel();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_equity;
    }

    /**
     * Sets a transparent status bar with light icons to match the initially transparent title bar,
     * then builds the header before adding it to the list.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        initHeader();
        equityAdapter = new ActivityTypeAdapter(this);
        refreshLayout = findViewById(R.id.sr_refresh);
        listView = findViewById(R.id.lt_list);
        topBar = findViewById(R.id.fr_top_bar);
        titleText = findViewById(R.id.tv_title);
        backIcon = findViewById(R.id.iv_back);
        recordText = findViewById(R.id.tv_record);
        backIcon.setOnClickListener(this);
        recordText.setOnClickListener(this);
        listView.setAdapter(equityAdapter);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; no load-more path exists here, so pages past 1 are
        // never fetched.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // The header becomes list position 0, so scroll positions below count it as the first
        // item.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleIndex = 0;
            // Height and top of each item last seen as the first visible one, keyed by adapter
            // position including the header; used to estimate total scroll distance.
            private SparseArray<ItemHeight> itemHeights = new SparseArray<>(0);

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the first visible child's size and offset under its position before
                // computing the offset, so the current item is always measured.
                firstVisibleIndex = firstVisibleItem;
                View firstChild = view.getChildAt(0);
                if (firstChild != null) {
                    ItemHeight itemHeight = itemHeights.get(firstVisibleItem);
                    if (itemHeight == null) {
                        itemHeight = new ItemHeight();
                    }
                    itemHeight.height = firstChild.getHeight();
                    itemHeight.top = firstChild.getTop();
                    itemHeights.append(firstVisibleItem, itemHeight);
                    // Example: a 600px header at position 0 and item 1 first visible with top -50
                    // gives 600 - (-50) = 650px scrolled.
                    int scrollY = computeScrollOffset();
                    LogUtils.info("ListView滑动距离为:" + scrollY);
                    // At 80dp or more, the bar turns white with dark back icon, black title and
                    // dark status bar text; below that it returns to transparent with white icons
                    // and light status text.
                    if (scrollY >= DensityUtils.dp2px(getApplicationContext(), 80.0F)) {
                        if (isTitleTransparent) {
                            topBar.setBackgroundColor(Color.WHITE);
                            backIcon.setImageResource(R.drawable.common_ic_return);
                            titleText.setTextColor(Color.BLACK);
                            ImmersionBar immersionBar = ImmersionBar.with(EquityHomeActivity.this);
                            immersionBar.statusBarDarkFont(true);
                            immersionBar.init();
                            isTitleTransparent = false;
                        }
                    } else {
                        if (!isTitleTransparent) {
                            topBar.setBackgroundColor(Color.TRANSPARENT);
                            backIcon.setImageResource(R.drawable.common_ic_return_white);
                            titleText.setTextColor(Color.WHITE);
                            ImmersionBar immersionBar = ImmersionBar.with(EquityHomeActivity.this);
                            immersionBar.statusBarDarkFont(false);
                            immersionBar.init();
                            isTitleTransparent = true;
                        }
                    }
                }
            }

            // Sum of the recorded heights above the first visible item minus its top offset
            int computeScrollOffset() {
                int distance = 0;
                for (int i = 0; i < firstVisibleIndex; i++) {
                    ItemHeight itemHeight = itemHeights.get(i);
                    if (itemHeight != null) {
                        distance += itemHeight.height;
                    }
                }
                // When the current item has no record yet, a zero top is used, so the offset is
                // just the summed heights above it.
                ItemHeight topItemHeight = itemHeights.get(firstVisibleIndex);
                if (topItemHeight == null) {
                    topItemHeight = new ItemHeight();
                }
                return distance - topItemHeight.top;
            }

            // Mutable holder so one record per position can be updated in place on each scroll
            // callback.
            class ItemHeight {
                int height = 0;
                int top = 0;
            }
        });
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more: {
                Intent intent = new Intent(this, BenefitsMoreFirPartActivity.class);
                if (topActivity != null) {
                    // The featured activity is passed only when present; the next screen gets no
                    // extra otherwise.
                    intent.putExtra("benefits_data", topActivity);
                }
                startActivity(intent);
                break;
            }
            case R.id.ll_question: {
                // Does nothing without a featured activity or when its explain URL is empty.
                if (topActivity == null || TextUtils.isEmpty(topActivity.getExplainUrl())) {
                    return;
                }
                NavigationUtils.openWebView(this, topActivity.getExplainUrl());
                break;
            }
            case R.id.tv_record: {
                // The record list is opened only for a logged-in user; otherwise the login screen
                // opens instead.
                if (LoginManager.isLoggedIn()) {
                    startActivity(new Intent(this, CouponOrderListActivity.class));
                } else {
                    NavigationUtils.openLogin(this);

                }
                break;
            }
            case R.id.iv_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both adapters and releases the banner so its auto-play stops and its views are
        // dropped with the activity; pooled dots are cleared too.
        listView.setAdapter(null);
        couponRecyclerView.setAdapter(null);
        banner.releaseBanner();
        viewPool.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-play stops while the screen is in the background and resumes in onResume.
        banner.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getAdData().observe(this, new Observer<List<CommonAdModel>>() {
            @Override
            public void onChanged(List<CommonAdModel> adModels) {
                updateBanner(adModels);
            }
        });
        mViewModel.getBenefitsData().observe(this, new Observer<BenefitsActivityResponse>() {
            @Override
            public void onChanged(BenefitsActivityResponse benefitsResponse) {
                // A null response ends the refresh as failed and takes the empty-state path in
                // updateBenefits; the response is also kept in a field.
                refreshLayout.finishRefresh(benefitsResponse != null);
                EquityHomeActivity.this.benefitsResponse = benefitsResponse;
                updateBenefits(benefitsResponse);
            }
        });
    }
}
