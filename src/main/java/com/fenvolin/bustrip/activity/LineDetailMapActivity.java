/*
 * Shows one bus line on an AMap map: its end stations, run times and fare in a text panel, the
 * line path with station and bus markers, and a selection for a tapped station or bus. The line id
 * comes from the intent. initData, the refresh icon and the reverse button each ask
 * LineDetailMapViewModel to load line detail and pre-times. The activity reacts through four
 * LiveData observers: line detail updates the stored ids and the panel, a BusLineItem builds or
 * refills the BusLineOverlay, a location moves the camera, and a finished pre-time load redraws
 * the panel. The camera and marker listeners work through the same lineOverlay and
 * stationLabelsVisible once the first line has been drawn.
 */
package com.fenvolin.bustrip.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources.DrawableResources;
import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.map.BusLineOverlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.fenvolin.bustrip.localbean.LineDetailModifiedWrapper;
import com.fenvolin.bustrip.net.response.LineDetailBus;
import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.bustrip.viewmodel.LineDetailMapViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;

public class LineDetailMapActivity extends BaseVMActivity<LineDetailMapViewModel> {
    private MapView mapView;
    //反向站点按钮
    private ImageView reverseButton;
    /**
     * Id of the line on screen. onLineLoaded overwrites it, so after a reverse load the refresh
     * button reloads the reversed line.
     */
    private String lineId;
    /**
     * Reverse direction's id from the last valid detail. When it is empty, the reverse button only
     * shows a toast.
     */
    private String reverseId;
    /**
     * Passed to the BusLineOverlay constructor, together with scrollOffsetY.
     */
    private double anchorLatitude;
    private double anchorLongitude;
    private ImageView titleRightIcon;
    /**
     * Vertical pixel shift given to scrollBy in moveCamera and to the overlay when it is created.
     */
    private int scrollOffsetY;
    /**
     * Created from the first BusLineItem and reused for later ones. It is null until then, which
     * the camera and station handlers check.
     */
    private BusLineOverlay lineOverlay;
    /**
     * Whether station markers currently carry names. The camera listener uses it so it calls
     * addStationMarkers only when the zoom crosses 14.
     */
    private boolean stationLabelsVisible = true;
    /**
     * Bus number from the "bus_no" extra. When it is set, drawLine gets true and selectBus
     * receives it. start() does not put this extra, so it is null on that path.
     */
    private String busNo;

    //格式化运行时间
    private String formatRunTime(String startTime, String endTime) {
        // If either time is missing the result is empty text, and showLineInfo then prints an
        // empty run-time part.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        //分别取“冬季”、“夏季”之后的5个字符作为时间
        int start = startTime.indexOf("冬季");
        int start2 = startTime.indexOf("夏季");
        // Both substrings use offsets found in startTime, so endTime must hold its labels at the
        // same positions. For example, startTime "冬季06:00夏季05:30" with endTime "冬季21:00夏季22:00"
        // gives start 0 and start2 7. That yields winter 06:00-21:00 and summer 05:30-22:00.
        String runTimeText = String.format("运行时间:\n冬季 %s (11月-4月)\n夏季 %s (5月-10月)", String.format("%s-%s", startTime.substring(start + 2, start + 7), endTime.substring(start + 2, start + 7)), String.format("%s-%s", startTime.substring(start2 + 2, start2 + 7), endTime.substring(start2 + 2, start2 + 7)));
        return runTimeText;
    }

    /**
     * Turns null or empty into "" before the text reaches a TextView.
     */
    private String emptyIfNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    //初始化地图
    private void setupMap() {
        AMap amap = mapView.getMap();
        amap.setMyLocationStyle(BusMapUtils.createLocationStyle(this));
        // Turns on the location layer with the style from BusMapUtils. onMapLoaded reads
        // getMyLocation from this layer.
        amap.setMyLocationEnabled(true);
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.getUiSettings().setScaleControlsEnabled(true);
        //关闭地图双指操作
        amap.getUiSettings().setRotateGesturesEnabled(false);
        amap.getUiSettings().setTiltGesturesEnabled(false);
        amap.setOnMapLoadedListener(
                new AMap.OnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        Location location = mapView.getMap().getMyLocation();
                        //尚未定位成功时没有当前位置
                        if (location == null) {
                            return;
                        }
                        // Once the map has loaded and a fix exists, centres on the user at zoom 16
                        // through moveCamera.
                        moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                });

        amap.setOnCameraChangeListener(
                new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        float zoom = cameraPosition.zoom;
                        // Before the first BusLineItem there are no station markers to relabel.
                        if (lineOverlay == null) {
                            return;
                        }
                        //根据地图缩放级别决定是否显示站点名，且仅在状态变更时生效
                        if (zoom < 14) {
                            // For example, zooming out from 15 to 13 turns names off with one
                            // call. A further zoom-out to 12 finds the flag already false and
                            // makes no call.
                            if (stationLabelsVisible) {
                                stationLabelsVisible = false;
                                lineOverlay.addStationMarkers(stationLabelsVisible);
                            }
                        } else {
                            if (!stationLabelsVisible) {
                                stationLabelsVisible = true;
                                lineOverlay.addStationMarkers(stationLabelsVisible);
                            }
                        }
                    }
                });

        amap.setOnMarkerClickListener(
                new AMap.OnMarkerClickListener() {
                    // marker 对象被点击时回调的接口
                    // 返回 true 则表示接口已响应事件，否则返回false
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        //站点
                        if (marker.getObject() instanceof BusStationItem) {
                            BusStationItem busStationItem = (BusStationItem) marker.getObject();
                            String searchedName = busStationItem.getBusStationName();
                            // Passes false for needEnsureInCamera, as the tapped marker is already
                            // on screen. Returning true consumes the tap.
                            showStation(
                                    searchedName,
                                    busStationItem.getLatLonPoint().getLatitude(),
                                    busStationItem.getLatLonPoint().getLongitude(),
                                    false);
                            return true;
                        } else if (marker.getObject() instanceof LineDetailBus) {
                            LineDetailBus bus = (LineDetailBus) marker.getObject();
                            focusBus(bus);
                            return true;
                        }
                        // Markers carrying any other object fall back to the map's default click
                        // handling.
                        return false;
                    }
                });
    }

    /**
     * Puts only "line_name" and "line_id" in the intent, so "bus_no" and "select_station" read as
     * null on this path.
     */
    public static void start(Activity context, String lineId, String name) {
        Intent intent = new Intent(context, LineDetailMapActivity.class);
        intent.putExtra("line_name", name);
        intent.putExtra("line_id", lineId);
        context.startActivity(intent);
    }

    // 显示线路的信息
    private void showLineInfo(LineDetailResponse response) {
        SearchedLine line = response.getLine();

        TextView startTv = findViewById(IdResources.tvStartStation);
        TextView finishTv = findViewById(IdResources.tvEndStation);
        startTv.setText(emptyIfNull(line.getStartStation()));
        finishTv.setText(emptyIfNull(line.getEndStation()));
        //显示运行时间和票价
        TextView trafficTv = findViewById(IdResources.tvLineInfo);
        // The branches test the station names and the price, not the times. Both names and a price
        // give run time plus price on two lines. Names without a price give run time only. A price
        // without names gives the base-fare text. Any other mix hides the view.
        if (!TextUtils.isEmpty(line.getStartStation()) && !TextUtils.isEmpty(line.getEndStation()) && !TextUtils.isEmpty(line.getPrice())) {
            String trafficText = String.format("%s\n%s", formatRunTime(line.getStartTime(), line.getEndTime()), line.getPrice());
            trafficTv.setVisibility(View.VISIBLE);
            trafficTv.setText(trafficText);
        } else if (!TextUtils.isEmpty(line.getStartStation())
                && !TextUtils.isEmpty(line.getEndStation())
                && TextUtils.isEmpty(line.getPrice())) {
            String trafficText = formatRunTime(line.getStartTime(), line.getEndTime());
            trafficTv.setVisibility(View.VISIBLE);
            trafficTv.setText(trafficText);
        } else if (TextUtils.isEmpty(line.getStartStation())
                && TextUtils.isEmpty(line.getEndStation())
                && !TextUtils.isEmpty(line.getPrice())) {
            String trafficText = String.format("基础票价%s元", line.getPrice());
            trafficTv.setVisibility(View.VISIBLE);
            trafficTv.setText(trafficText);
        } else {
            trafficTv.setVisibility(View.GONE);
        }
    }

    //将地图移动到指定的经纬度
    public void moveCamera(LatLng latLng) {
        // Animates to zoom 16 on the point, then scrolls the view by scrollOffsetY pixels.
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mapView.getMap().animateCamera(CameraUpdateFactory.scrollBy(0, scrollOffsetY));
    }

    // 选择公交车
    public void focusBus(LineDetailBus bus) {
        // Selects the bus by its id, the same overlay call the line observer makes with busNo.
        lineOverlay.selectBus(getApplicationContext(), bus.getBusId());
    }

    //选择站点
    public boolean showStation(String stationName, double lat, double lng, boolean needEnsureInCamera) {
        // Returns the overlay's result, or false when no line has been drawn yet.
        if (lineOverlay != null) {
            return lineOverlay.selectStation(stationName, lat, lng, needEnsureInCamera);
        }
        return false;
    }

    //订阅线路信息更新结果
    public void onLineLoaded(LineDetailResponse lineDetailResponse, boolean forReverse) {
        // Only a valid detail updates the ids and the panel, so a failed load keeps the previous
        // line's ids for refresh and reverse.
        if (mViewModel.hasValidLineDetail()) {
            lineId = lineDetailResponse.getLine().getLineId();
            reverseId = lineDetailResponse.getLine().getReverseId();
            //显示线路信息
            showLineInfo(lineDetailResponse);
        }
    }

    @Override
    protected String getCommonTitleStr() {
        return getIntent().getStringExtra("line_name");
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        lineId = getIntent().getStringExtra("line_id");
        busNo = getIntent().getStringExtra("bus_no");
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activityLineDetailMap;
    }

    @Override
    protected void initData() {
        super.initData();

        // The results of these loads come back through the observers set up in registerLiveData.
        this.mViewModel.loadLineDetail(lineId, true);
        this.mViewModel.loadPreTimes(lineId);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Station the caller passed in "select_station". It is null when the activity was started
        // through start().
        this.mViewModel.setCurrentStation((LineDetailStation) getIntent().getSerializableExtra("select_station"));
        mapView = findViewById(IdResources.lineMapView);

        reverseButton = findViewById(IdResources.ivReverse);

        titleRightIcon = getTitleRightIcon();
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setImageResource(DrawableResources.iconRefresh);
        titleRightIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reloads lineId, which follows the direction that was last loaded successfully.
                mViewModel.loadLineDetail(lineId, true);
                mViewModel.loadPreTimes(lineId);
            }
        });
        // The MapView must get onCreate before setupMap configures its map.
        mapView.onCreate(savedInstanceState);
        setupMap();

        // An empty id ends the activity before the locate and reverse buttons are wired.
        if (TextUtils.isEmpty(lineId)) {
            ToastUtils.showShortToast("线路Id为空");
            finish();
            return;
        }

        findViewById(IdResources.ivLocate)
                .setOnClickListener(
                        new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                // The resulting position arrives through getLocationLiveData and
                                // moves the camera.
                                mViewModel.startLocating();
                            }
                        });
        //反向站点
        reverseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(reverseId)) {
                    ToastUtils.showShortToast("该线路无反向线路");
                } else {
                    // The reversed detail then replaces lineId and reverseId in onLineLoaded.
                    // Pressing again loads whatever reverse id that line reports.
                    mViewModel.loadLineDetail(reverseId, true);
                    mViewModel.loadPreTimes(reverseId);
                }
            }
        });
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        //线路详情
        this.mViewModel.getLineDetailLiveData().observe(this, new Observer<LineDetailModifiedWrapper>() {
            @Override
            public void onChanged(LineDetailModifiedWrapper wrapper) {
                // Resets the flag to match the addStationMarkers(true) call made when a line is
                // drawn, so the zoom check compares against the names actually shown.
                stationLabelsVisible = true;
                onLineLoaded(wrapper.getLineDetail(), wrapper.asRefresh());
            }
        });
        //定位结果
        this.mViewModel.getLocationLiveData().observe(this, new Observer<LatLng>() {
            @Override
            public void onChanged(LatLng latLng) {
                moveCamera(latLng);
            }
        });
        this.mViewModel.getBusLineItemLiveData().observe(this, new Observer<BusLineItem>() {
            @Override
            public void onChanged(BusLineItem busLineItem) {
                // The first line builds the overlay with the view model's station name, the
                // offsets and the bus list. Later lines clear the same overlay and swap in the new
                // stations and buses.
                if (lineOverlay == null) {
                    lineOverlay = new BusLineOverlay(getApplicationContext(),
                            mapView.getMap(), busLineItem,
                            mViewModel.getStationName(), scrollOffsetY, anchorLatitude, anchorLongitude
                            , mViewModel.getLineDetailResponse().getBusInfo());
                } else {
                    lineOverlay.clear();
                    lineOverlay.setBusStations(busLineItem.getBusStations());
                    lineOverlay.setBuses(mViewModel.getLineDetailResponse().getBusInfo());
                }
                // Runs on every line in this order: path, bus markers, selection of busNo, named
                // stations. With busNo null, drawLine gets false and selectBus receives null.
                lineOverlay.drawLine(!TextUtils.isEmpty(busNo));
                lineOverlay.addBusMarkers(getApplicationContext(), busNo);
                lineOverlay.selectBus(getApplicationContext(), busNo);
                lineOverlay.addStationMarkers(true);
            }
        });
        //刷新线路信息
        this.mViewModel.getPreTimeLoadedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Rebuilds the panel from the view model's current detail each time pre-times
                // finish, whatever the Boolean says.
                LineDetailResponse lineDetailResponse = mViewModel.getCurrentLineDetail();
                showLineInfo(lineDetailResponse);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is forwarded to the MapView, which AMap needs in order to run and
        // release the map.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
