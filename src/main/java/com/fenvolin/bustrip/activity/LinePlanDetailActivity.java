/*
 * Shows the transfer plans of one bus route query, one page per plan, in a ViewPager inside a
 * bottom sheet, over a map that draws the selected plan. initViews takes the BusRouteResult from
 * RouteResultCache and closes the screen if it has no paths. setupPager then builds a
 * TransPlanFragment for each usable path, maps the requested plan to its page and lays out the dot
 * indicators. Each page change redraws the route from the path stored in that page's fragment
 * arguments. It also moves the indicator row to sit over that page's header. The MapView receives
 * the activity's lifecycle calls, including saved state.
 */
package com.fenvolin.bustrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableResources;
import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.core.map.RouteOverlay;
import app.bustrip.map.RouteResultCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bustrip.fragment.TransPlanFragment;
import com.fenvolin.bustrip.utils.NumberToChinese;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.bottomsheet.BottomSheetLayout;
import com.fenvolin.common.widget.DebouncedClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 详细换乘页面
 */
public class LinePlanDetailActivity extends BaseVMActivity<BaseViewModel>{
    /**
     * Index of the plan to show first, read from the "position" extra. It starts as an index into
     * busRouteResult's paths; setupPager turns it into the index of that plan's page.
     */
    private int initialPosition = 0;
    /**
     * Stays null if initViews returns early, which is why onDestroy checks it.
     */
    private MapView mapView = null;
    private ImageView backButton;
    /**
     * One TransPlanFragment per usable path, in page order. The adapter, pagePath and
     * adjustIndicatorMargin all index into it, so a page index equals a list index.
     */
    final List<Fragment> fragments = new ArrayList<>();
    private String startStationName;
    private String endStationName;
    private LinearLayout indicatorLayout;
    private ViewPager planPager;
    private ImageView sheetArrow;
    private BusRouteResult busRouteResult;
    private RelativeLayout sheetContent;
    private BottomSheetLayout bottomSheet;
    private ImageView locateButton;

    /**
     * Pool of indicator dots removed by earlier updateIndicators calls, reused by obtainDot.
     */
    private Queue<View> recycledDots = new LinkedList();

    private View obtainDot() {
        // Takes a dot from the pool, or makes a blank View when the pool is empty.
        // updateIndicators then sets its background and size.
        View view = recycledDots.poll();
        if (view == null) {
            view = new View(this);
        }
        return view;
    }

    private LatLng startLatLng(){
        // Converts the query's origin from the search LatLonPoint type to the map's LatLng. Used
        // for the start marker and for the locate button.
        LatLonPoint startPoi = busRouteResult.getBusQuery().getFromAndTo().getFrom();
        return new LatLng(startPoi.getLatitude(), startPoi.getLongitude());
    }
    private void updateIndicators() {
        PagerAdapter adapter = planPager.getAdapter();
        int current = planPager.getCurrentItem();
        // With no pages, the indicator row is hidden entirely.
        if (adapter == null || adapter.getCount() == 0) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        int count = indicatorLayout.getChildCount();
        //回收旧的指示点
        for (int i = 0; i < count; i++) {
            recycledDots.offer(indicatorLayout.getChildAt(i));
        }
        indicatorLayout.removeAllViews();
        count = adapter.getCount();
        // Each dot is 5dp square, with a 6.5dp gap before every dot except the first. For example,
        // three dots take 3×5 + 2×6.5 = 28dp of width.
        int size = DensityUtils.dp2px(getApplicationContext(),5);
        int margin = DensityUtils.dp2px(getApplicationContext(), (float) 6.5);
        for (int i = 0; i < count; i++) {
            View dot = obtainDot();
            // Only the pager's current item gets the selected background.
            dot.setBackgroundResource(i == current ? DrawableResources.indicatorSelected : DrawableResources.indicatorNormal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i != 0) {
                params.leftMargin = margin;
            }
            indicatorLayout.addView(dot, params);
        }
    }
    private void selectInitialPage() {
        // Nothing to select when every path was skipped.
        if (fragments.isEmpty()) {
            return;
        }
        // For an initialPosition other than 0 this fires onPageSelected, which moves the
        // highlighted dot and draws that plan again.
        planPager.setCurrentItem(initialPosition);
        adjustIndicatorMargin(initialPosition);
    }
    private BusPath pagePath(int position) {
        // A page's BusPath is kept only in its fragment arguments, under "key_bus_path".
        return fragments.get(position).getArguments().getParcelable("key_bus_path");
    }
    private void setupPager() {
        List<String> titles = new ArrayList<String>();
        // Clearing drops pages left from an earlier call.
        fragments.clear();
        int initialPage = 0;
        for (int i = 0; i < busRouteResult.getPaths().size(); i++) {
            // Null paths and paths without steps get no page, yet titles still number by i + 1. So
            // with the second path skipped, the pages are titled for paths 1 and 3.
            if (busRouteResult.getPaths().get(i) == null || busRouteResult.getPaths().get(i).getSteps() == null){
                continue;
            }
            titles.add("方案" + NumberToChinese.toChinese(i + 1));
            Fragment fragment = new TransPlanFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("key_bus_path", busRouteResult.getPaths().get(i));
            arguments.putString("key_start_station_name", startStationName);
            arguments.putString("key_end_station_name", endStationName);
            fragment.setArguments(arguments);
            fragments.add(fragment);
            // Maps the requested path index to its page. For example, with paths 0 to 2, path 1
            // skipped and initialPosition 2, the plan lands on page 1. A skipped or out-of-range
            // index leaves page 0.
            if (i == initialPosition) {
                initialPage = fragments.size() - 1;
            }
        }
        initialPosition = initialPage;
        planPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps every page alive, so each fragment's view stays available for
        // adjustIndicatorMargin to measure its header.
        planPager.setOffscreenPageLimit(titles.size());
        planPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match updateIndicators, which highlights the current item, and that
            // item is 0 right after setAdapter.
            private int lastPage = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adjustIndicatorMargin(position);
                int count = indicatorLayout.getChildCount();
                // Skips the dot swap when the dots lag the page count. drawRoute is skipped along
                // with it.
                if (lastPage >= count || position >= count) {
                    return;
                }
                View lastView = indicatorLayout.getChildAt(lastPage);
                View view = indicatorLayout.getChildAt(position);
                lastView.setBackgroundResource(DrawableResources.indicatorNormal);
                view.setBackgroundResource(DrawableResources.indicatorSelected);
                lastPage = position;

                drawRoute(pagePath(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updateIndicators();
        // Posted so selection runs after the pager has attached and laid out its fragments,
        // because adjustIndicatorMargin reads a fragment's view and its header height.
        planPager.post(()->{
            selectInitialPage();
        });
    }
    /**
     * 绘制路径图
     */
    private void drawRoute(BusPath busPath) {
        AMap aMap = mapView.getMap();
        // Wipes the previous plan's overlays, so only one plan shows at a time.
        aMap.clear();
        // Start and target positions come from the query result and the end names from the intent.
        // The camera then zooms to fit the whole route.
        RouteOverlay routeOverlay = new RouteOverlay(
                this, aMap, busPath,
                busRouteResult.getStartPos(),
                busRouteResult.getTargetPos());
        routeOverlay.drawPath();
        routeOverlay.setStationNames(startStationName, endStationName);
        routeOverlay.zoomToRoute();
    }

    /**
     * 获取Intent内的数据
     */
    @Override
    protected void getDataFromIntent(Intent intent) {
        startStationName = getIntent().getStringExtra("startStopName");
        endStationName = getIntent().getStringExtra("destStopName");
        // A path index, not a page index. setupPager remaps it.
        initialPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activityLinePlanDetail;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The route result comes from a shared cache, not the intent. A null or pathless result
        // ends the screen before any view is looked up.
        busRouteResult = (BusRouteResult) RouteResultCache.get();
        if (busRouteResult == null || busRouteResult.getPaths() == null || busRouteResult.getPaths().size() <= 0) {
            ToastUtils.showShortToast("换乘查询失败");
            finish();
            return;
        }

        locateButton = findViewById(IdResources.ivLocate);
        locateButton.setVisibility(View.GONE);
        mapView = findViewById(IdResources.routeMapView);
        bottomSheet = findViewById(IdResources.bottomSheet);
        sheetContent = findViewById(IdResources.sheetContent);
        backButton = findViewById(IdResources.ivBack);
        indicatorLayout = findViewById(IdResources.indicatorLayout);
        sheetArrow = findViewById(IdResources.ivSheetArrow);
        planPager = findViewById(IdResources.planPager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onCreate must reach the MapView before its map is configured.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null makes the map wrap getInfoContents in its default window frame.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // The info content shows only the marker's title.
                View view = LayoutInflater.from(LinePlanDetailActivity.this).inflate(LayoutResources.infoWindowContent, null);
                TextView tvTitle = view.findViewById(IdResources.tvInfoTitle);
                tvTitle.setText(marker.getTitle());
                return view;
            }

            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }
        });
        mapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // After the map has loaded, adds the origin marker centred on its point with
                // zIndex 1.
                Marker startMarker = mapView.getMap().addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(DrawableResources.iconStartPoint)));
                startMarker.setPosition(startLatLng());
                startMarker.setZIndex(1);
            }
        });

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location layer is switched on, but its indicator is not drawn.
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(1);
        mapView.getMap().setMyLocationStyle(myLocationStyle);
        mapView.getMap().setMyLocationEnabled(true);

        UiSettings uiSettings = mapView.getMap().getUiSettings();

        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Draws the chosen plan once the pages are built. When initialPosition equals the pager's
        // current item, setCurrentItem fires no page change, so no redraw would follow.
        setupPager();
        if (!fragments.isEmpty()) {
            drawRoute(pagePath(initialPosition));
        }

        //重新定位
        locateButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                LatLng latLng = startLatLng();
                mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });
        // The three offsets are converted from dp (96, 29 and 96) before they reach the sheet.
        // applyOffsets is called once all of them are set.
        bottomSheet.setAllowHorizontalScroll(true);
        bottomSheet.setMaxOffset(DensityUtils.dp2px(this, 96));
        bottomSheet.setMinOffset(DensityUtils.dp2px(this, 29));
        bottomSheet.setExitOffset(DensityUtils.dp2px(this, 96));
        bottomSheet.setIsSupportExit(true);
        bottomSheet.applyOffsets();
        bottomSheet.setOnScrollChangedListener(new BottomSheetLayout.OnScrollChangedListener() {
            @Override
            public void onScrolled(float progress) {}

            @Override
            public void onStatusChanged(BottomSheetLayout.Status status) {
                // The opened arrow image shows only in OPENED; every other status shows the closed
                // one.
                sheetArrow.setImageResource(status == BottomSheetLayout.Status.OPENED ? DrawableResources.sheetArrowOpened:DrawableResources.sheetArrowClosed);
            }

            @Override
            public void onScrollOffsetChanged(int offset) {}
        });
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                // Posted because the sheet's height is known only after layout. Both the content
                // and the pager get that height less 29dp, the same amount as the min offset. For
                // example, a 600px sheet at density 3 leaves 600 − 87 = 513px.
                int lh = bottomSheet.getHeight();
                FrameLayout.LayoutParams sheetLayoutParams = (FrameLayout.LayoutParams) sheetContent.getLayoutParams();
                sheetLayoutParams.height = lh-DensityUtils.dp2px(getApplicationContext(),29);
                sheetContent.setLayoutParams(sheetLayoutParams);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) planPager.getLayoutParams();
                layoutParams.height = lh-DensityUtils.dp2px(getApplicationContext(),29);
                planPager.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is null when initViews returned early. The dot pool is emptied and released
        // afterwards.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (recycledDots != null) {
            recycledDots.clear();
            recycledDots = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its own state when the activity is recreated.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected int getTitleType() {
        return 3;
    }
    /**
     * Places the indicator row 20dp above the bottom of the page's planHeader: topMargin is the
     * header height minus 20dp. For example, a 300px header at density 3 gives 300 − 60 = 240px.
     * The fragment's view must already exist, which is why setupPager keeps every page alive and
     * posts the first call.
     */
    void adjustIndicatorMargin(int position) {
        Fragment current = fragments.get(position);
        View fragmentView = current.getView();
        View pathView = fragmentView.findViewById(IdResources.planHeader);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.topMargin = pathView.getHeight() - DensityUtils.dp2px(this, 20);
        indicatorLayout.setLayoutParams(layoutParams);
    }

}
