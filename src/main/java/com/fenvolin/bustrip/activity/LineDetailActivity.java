/*
 * Shows the real-time detail of one bus line: a map with the route overlay, a scrolling list of
 * stations, and a panel for the two buses nearest to the selected station that have not yet passed
 * it. The launch helpers put the line id and an optional bus number, station and notice into the
 * Intent. getDataFromIntent and initViews read them back, initData starts the fetches, and the
 * registerLiveData observers push the ViewModel's results into refreshLineInfo, the station
 * adapter and the BusLineOverlay. The selected station index lives in the ViewModel and is shared
 * by the list-click handler, onLineDetailLoaded and the stations-loaded observer. Each of them
 * passes index + 1 as the station order that bus orders are compared with. A Handler reposts
 * refreshTask every refreshIntervalSeconds until onDestroy removes it, and the MapView lifecycle
 * is forwarded from onResume, onPause and onDestroy.
 */
package com.fenvolin.bustrip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.trip.AnimResources;
import app.resources.DrawableResources;
import app.bus.trip.IdResources;
import app.resources.LayoutResources;
import app.bustrip.listener.OnItemClickListener;
import app.bustrip.map.BusLineOverlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.fenvolin.bustrip.adapter.LineStationsAdapter;
import com.fenvolin.bustrip.localbean.LineDetailModifiedWrapper;
import com.fenvolin.bustrip.net.response.LineDetailBus;
import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.LineNotice;
import com.fenvolin.bustrip.net.response.LinePlanTime;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.bustrip.utils.ViewSlideUtils;
import com.fenvolin.bustrip.viewmodel.LineDetailViewModel;
import com.fenvolin.bustrip.widget.CenterLayoutManager;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.NotificationUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.ConfirmDialog;
import com.fenvolin.common.widget.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * mViewModel, used throughout but not declared here, comes from BaseVMActivity typed to
 * LineDetailViewModel; the base class calls the overridden init and registerLiveData hooks below.
 */
public class LineDetailActivity extends BaseVMActivity<LineDetailViewModel> {

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main thread's Looper and refreshTask runs on the UI thread.
     */
    private Handler handler = new Handler();

    private MapView mapView;
    private BusLineOverlay busOverlay;
    private TextView noticeTitleView;
    /**
     * When true, moveCameraTo adds a vertical offset of titleBarHeight after centring; it starts
     * true and is set true again by the expand button.
     */
    private boolean cameraFollowsLocation = true;
    private ImageView titleRightIcon;
    private TextView startStationView;
    private TextView endStationView;
    private ImageView reverseTopButton;
    private ImageView reverseBottomButton;
    private AppCompatImageView leftLoadingIcon;
    private TextView firstBusStatusView;
    private TextView preTimeView;
    private ImageView firstBusCrowdIcon;
    private ImageView secondBusCrowdIcon;
    private AppCompatImageView rightLoadingIcon;
    private TextView secondBusStatusView;
    private ImageView favoriteIcon;
    private LinearLayout favoriteLayout;
    private ImageView reminderIcon;
    private LinearLayout reminderLayout;
    private ImageView refreshIcon;
    private LinearLayout refreshLayout;
    private RecyclerView stationsRecyclerView;
    private LinearLayout ticketLayout;
    private LinearLayout feedbackLayout;
    private TextView nextDepartureView;
    private LinearLayout bottomPanel;
    private View overlayView;
    /**
     * Text shown by the operating-time dialog; refreshLineInfo sets it only when both terminal
     * stations are present, otherwise it keeps its previous value, initially "".
     */
    private String priceText = "";
    /**
     * Title-bar button looked up in initTitle; refreshLineInfo changes its visibility according to
     * which line fields are present.
     */
    TextView runTimeView;
    /**
     * Filled by a runnable posted to the title bar, so it is 0 until the first layout pass; it is
     * used for camera offsets and passed to the BusLineOverlay constructor.
     */
    private int titleBarHeight;
    private LineNotice lineNotice;
    private LineStationsAdapter stationsAdapter;
    /**
     * Set by station-list clicks and handed to the BusLineOverlay when it is first built.
     */
    private double selectedLatitude;
    private double selectedLongitude;
    /**
     * Mirrors whether the overlay currently shows station markers, so the camera listener calls
     * addStationMarkers only when the zoom crosses 14 rather than on every camera move.
     */
    private boolean showStationMarkers = true;

    /**
     * Read from NotificationUtils in initData; 0 means automatic refresh is never scheduled.
     */
    private int refreshIntervalSeconds;

    /**
     * Replaced by the line id of each loaded response, so after switching to the reverse line,
     * refreshes and favourites use the new id.
     */
    private String lineId;
    /**
     * Taken from the last loaded response; when empty, the reverse buttons only show a toast.
     */
    private String reverseLineId;
    /**
     * Optional bus number from the launch Intent; when present the title bar and map icon are
     * hidden and the overlay highlights that bus.
     */
    private String busNo;

    /**
     * Performs the same reload as the refresh button and then reposts itself, e.g. an interval of
     * 30 seconds gives a 30000 ms delay, so it repeats until onDestroy removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            startRefreshAnimation();
            // The true argument marks this load as a refresh, which onLineDetailLoaded uses to
            // skip scrolling the station list.
            mViewModel.fetchLineDetail(lineId, true);
            mViewModel.loadPreTimes(lineId);
            mViewModel.loadLinePlanTime(lineId);
            handler.postDelayed(this, refreshIntervalSeconds * 1000);
        }
    };

    /**
     * 启动线路详情页面
     */
    public static void startLineDetail(Activity activity, String lineId, String lineName) {
        // The extra keys written here are read back by getCommonTitleStr, getDataFromIntent and
        // initViews; only the title and line id are set, so no station is preselected.
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("line_name", lineName);
        intent.putExtra("line_id", lineId);
        activity.startActivity(intent);
    }

    /**
     * Adds "bus_no", which hides the title bar and map icon and makes the overlay draw and select
     * that bus.
     */
    public static void startLineDetailWithBusNo(Activity activity, String lineId, String lineName, String busNo) {
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("line_name", lineName);
        intent.putExtra("line_id", lineId);
        intent.putExtra("bus_no", busNo);
        activity.startActivity(intent);
    }

    /**
     * The station is read back in initViews with getSerializableExtra and handed to the ViewModel
     * as the selected station.
     */
    public static void startLineDetailWithStation(Activity activity, String lineId, String lineName, LineDetailStation lineDetailStation) {
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("line_name", lineName);
        intent.putExtra("line_id", lineId);
        intent.putExtra("select_station", lineDetailStation);
        activity.startActivity(intent);
    }

    /**
     * The notice fills lineNotice until a loaded response replaces it with its own notice.
     */
    public static void startLineDetailWithNotice(Activity activity, String lineId, String lineName, LineNotice lineNotice, LineDetailStation lineDetailStation) {
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("line_name", lineName);
        intent.putExtra("line_id", lineId);
        intent.putExtra("line_notice", lineNotice);
        intent.putExtra("select_station", lineDetailStation);
        activity.startActivity(intent);
    }

    /**
     * Fills one of the two bus slots for a bus whose order is not past selectedStationOrder. At
     * the station it shows arrived or arriving depending on the "1" arrived flag; otherwise it
     * shows the stop count. busOrder is parsed with Integer.parseInt, so a non-numeric order
     * throws NumberFormatException.
     */
    private void updateBusStatus(TextView destBusStatusView, ImageView destCrowdIcon, LineDetailBus busInfo, int selectedStationOrder) {
        setCrowdIcon(destCrowdIcon, busInfo.getCrowd());
        int busOrder = Integer.parseInt(busInfo.getBusOrder());
        if (busOrder == selectedStationOrder) {
            if (TextUtils.equals("1", busInfo.getArrived())) {
                destBusStatusView.setText("已到站");
                destBusStatusView.setTextColor(Color.parseColor("#FE6F12"));
            } else {
                destBusStatusView.setText("即将到站");
                destBusStatusView.setTextColor(Color.parseColor("#FFB100"));
            }
            // Only the first slot owns preTimeView, so the estimated time is cleared when the
            // nearest bus is already at the station.
            if (destBusStatusView.equals(firstBusStatusView)) {
                preTimeView.setText("");
            }
        } else {
            if (destBusStatusView.equals(firstBusStatusView)) {
                // When the nearest bus is still some stops away, the selected station's estimated
                // time is shown beside it.
                preTimeView.setText(mViewModel.getSelectedStation().getPreTime());
            }
            destBusStatusView.setTextColor(Color.parseColor("#151515"));
            if (TextUtils.equals("1", busInfo.getArrived())) {
            }
            // Stop count is the difference of orders, e.g. selected order 7 and bus order 4 give
            // "3站后".
            String format = String.valueOf(selectedStationOrder - busOrder);
            destBusStatusView.setText(String.format("%s站后", format));

            // The text is rebuilt as a Spannable so that only the leading digits, format.length()
            // characters (two for "12站后"), get the larger size and the accent colour.
            Spannable styledText = new SpannableString(destBusStatusView.getText());
            styledText.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(this, 14)), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#D70E19")), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            destBusStatusView.setText(styledText);
        }
    }

    /**
     * Redraws the terminals, the operating-time text and both bus slots for the given 1-based
     * station order. It drops buses whose order is above that order and sorts the rest by
     * descending order, so index 0 is the closest approaching bus. For example, order 7 with buses
     * at 3, 8 and 5 keeps 5 and 3 and shows "2站后" then "4站后".
     */
    private void refreshLineInfo(LineDetailResponse response, int selectedStationOrder) {
        SearchedLine line = response.getLine();
        startStationView.setText(emptyIfNull(line.getStartStation()));
        ((TextView)findViewById(IdResources.lineStartStation)).setText(emptyIfNull(line.getStartStation()));
        endStationView.setText(emptyIfNull(line.getEndStation()));
        ((TextView)findViewById(IdResources.lineEndStation)).setText(emptyIfNull(line.getEndStation()));

        TextView runTimeDetailView = findViewById(IdResources.lineRunTime);
        // Four cases: terminals with a price give run time plus price; terminals without a price
        // give the run time alone; a price without terminals shows a base-fare line and makes the
        // title button INVISIBLE; anything else hides both views.
        if (!TextUtils.isEmpty(line.getStartStation())
                && !TextUtils.isEmpty(line.getEndStation())
                && !TextUtils.isEmpty(line.getPrice())) {
            String runTime = formatRunTime(line.getStartTime(), line.getEndTime());
            String localBenRunTime = String.format("%s\n%s", runTime, line.getPrice());
            this.runTimeView.setVisibility(View.VISIBLE);
            priceText = localBenRunTime;
            runTimeDetailView.setVisibility(View.VISIBLE);
            runTimeDetailView.setText(localBenRunTime);
        } else if (!TextUtils.isEmpty(line.getStartStation())
                && !TextUtils.isEmpty(line.getEndStation())
                && TextUtils.isEmpty(line.getPrice())) {
            String runTime = formatRunTime(line.getStartTime(), line.getEndTime());
            this.runTimeView.setVisibility(View.VISIBLE);
            priceText = runTime;
            runTimeDetailView.setVisibility(View.VISIBLE);
            runTimeDetailView.setText(runTime);
        } else if (TextUtils.isEmpty(line.getStartStation())
                && TextUtils.isEmpty(line.getEndStation())
                && !TextUtils.isEmpty(line.getPrice())) {
            // In this case priceText is not updated, so the dialog keeps whatever text it held
            // before.
            String runTime = String.format("基础票价%s元", line.getPrice());
            this.runTimeView.setVisibility(View.INVISIBLE);
            runTimeDetailView.setVisibility(View.VISIBLE);
            runTimeDetailView.setText(runTime);
        } else {
            this.runTimeView.setVisibility(View.GONE);
            runTimeDetailView.setVisibility(View.GONE);
        }
        // The buses are copied so that removing the passed ones does not change the response's own
        // list.
        List<LineDetailBus> buses = new ArrayList<>(response.getBusInfo().size());
        buses.addAll(response.getBusInfo());
        if (buses.size() > 0) {
            for (Iterator<LineDetailBus> iter = buses.iterator(); iter.hasNext();) {
                LineDetailBus busInfo = iter.next();
                if (busInfo != null) {
                    // Null entries are kept and skipped later; any non-null bus with a higher
                    // order than the station has already passed it.
                    if (Integer.parseInt(busInfo.getBusOrder()) > selectedStationOrder) {
                        iter.remove();
                    }
                }
            }
            // Higher order sorts first; a comparison involving null returns 0, leaving such pairs
            // where they are.
            Collections.sort(buses, new Comparator<LineDetailBus>() {

                @Override
                public int compare(LineDetailBus first, LineDetailBus second) {
                    if (first != null && second != null) {
                        return Integer.valueOf(second.getBusOrder()) - Integer.valueOf(first.getBusOrder());
                    }
                    return 0;
                }
            });

            // With two or more approaching buses, only the first two after sorting are displayed.
            if (buses.size() > 1) {
                LineDetailBus bus1 = buses.get(0);
                LineDetailBus bus2 = buses.get(1);
                if (bus1 != null && bus2 != null) {
                    updateBusStatus(firstBusStatusView, firstBusCrowdIcon, bus1, selectedStationOrder);
                    updateBusStatus(secondBusStatusView, secondBusCrowdIcon, bus2, selectedStationOrder);

                    // 人数旗标的显示规则：
                    // 1.车辆已经过站，则变为0并且需要隐藏
                    // 2.当一个车辆人数有数据，一个没数据时，无数据的隐藏
                    if (bus1.getCrowd() == 0
                            && bus2.getCrowd() != 0) {
                        firstBusCrowdIcon.setVisibility(View.INVISIBLE);
                    }
                    // Crowd values of 0 are handled here, after setCrowdIcon, so that a slot
                    // without data is hidden only when the other slot has data.
                    if (bus1.getCrowd() != 0
                            && bus2.getCrowd() == 0) {
                        secondBusCrowdIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (buses.size() > 0) {
                LineDetailBus busInfo = buses.get(0);
                if (busInfo != null) {
                    updateBusStatus(firstBusStatusView, firstBusCrowdIcon, busInfo, selectedStationOrder);
                    // With one bus that has crowd data, the second slot's crowd icon is also
                    // hidden.
                    if (busInfo.getCrowd() != 0) {
                        secondBusCrowdIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    firstBusStatusView.setText("未发车");
                    firstBusCrowdIcon.setVisibility(View.GONE);
                    secondBusCrowdIcon.setVisibility(View.GONE);
                    firstBusStatusView.setTextColor(Color.parseColor("#151515"));
                    preTimeView.setText(mViewModel.getSelectedStation().getPreTime());
                }
                secondBusStatusView.setText("未发车");
                secondBusStatusView.setTextColor(Color.parseColor("#151515"));
                // This runs after updateBusStatus, so preTimeView shows the station's estimated
                // time even when that bus is at the station.
                preTimeView.setText(mViewModel.getSelectedStation().getPreTime());
            } else {
                firstBusStatusView.setText("未发车");
                secondBusStatusView.setText("未发车");
                firstBusCrowdIcon.setVisibility(View.GONE);
                secondBusCrowdIcon.setVisibility(View.GONE);
                firstBusStatusView.setTextColor(Color.parseColor("#151515"));
                secondBusStatusView.setTextColor(Color.parseColor("#151515"));
                preTimeView.setText(mViewModel.getSelectedStation().getPreTime());
            }
        } else {
            firstBusStatusView.setText("未发车");
            secondBusStatusView.setText("未发车");
            firstBusCrowdIcon.setVisibility(View.GONE);
            secondBusCrowdIcon.setVisibility(View.GONE);
            firstBusStatusView.setTextColor(Color.parseColor("#151515"));
            secondBusStatusView.setTextColor(Color.parseColor("#151515"));
            preTimeView.setText(mViewModel.getSelectedStation().getPreTime());
        }
    }

    /**
     * Cuts a winter and a summer time out of each string by taking the five characters after the
     * two-character season marker. The positions found in startTime are also used for endTime, so
     * both strings need the same layout. For example, "冬季06:00夏季05:30" gives winter index 0
     * (substring 2 to 7, "06:00") and summer index 7 (substring 9 to 14, "05:30").
     */
    private String formatRunTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        int winterIndex = startTime.indexOf("冬季");
        int summerIndex = startTime.indexOf("夏季");
        // If a marker is absent, indexOf returns -1 and the slice covers positions 1 to 6; a
        // string shorter than the slice end throws StringIndexOutOfBoundsException.
        String winterStartTime = startTime.substring(winterIndex + 2, winterIndex + 7);
        String winterEndTime = endTime.substring(winterIndex + 2, winterIndex + 7);
        String summerStartTime = startTime.substring(summerIndex + 2, summerIndex + 7);
        String summerEndTime = endTime.substring(summerIndex + 2, summerIndex + 7);
        // The month ranges in the output are fixed text and are not taken from the input.
        String winter = String.format("冬季 %s (11月-4月)", String.format("%s-%s", winterStartTime, winterEndTime));
        String summer = String.format("夏季 %s (5月-10月)", String.format("%s-%s", summerStartTime, summerEndTime));

        // Produces a heading line followed by the winter and summer lines, which refreshLineInfo
        // may join with the price.
        return String.format("运行时间:\n%s", String.format("%s\n%s", winter, summer));
    }

    /**
     * Crowd levels 1 to 5 each select their own drawable and make the icon visible; any other
     * value, including 0, hides it with GONE.
     */
    private void setCrowdIcon(ImageView crowdIcon, int crowd) {
        switch (crowd) {
            case 1:
                crowdIcon.setVisibility(View.VISIBLE);
                crowdIcon.setImageResource(DrawableResources.crowdLevel1);
                break;
            case 2:
                crowdIcon.setVisibility(View.VISIBLE);
                crowdIcon.setImageResource(DrawableResources.crowdLevel2);
                break;
            case 3:
                crowdIcon.setVisibility(View.VISIBLE);
                crowdIcon.setImageResource(DrawableResources.crowdLevel3);
                break;
            case 4:
                crowdIcon.setVisibility(View.VISIBLE);
                crowdIcon.setImageResource(DrawableResources.crowdLevel4);
                break;
            case 5:
                crowdIcon.setVisibility(View.VISIBLE);
                crowdIcon.setImageResource(DrawableResources.crowdLevel5);
                break;
            default:
                crowdIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps both null and "" to "", so the station TextViews never receive null.
     */
    private String emptyIfNull(String value) {
        return !TextUtils.isEmpty(value) ? value : "";
    }

    /**
     * Turns on the location layer with the style from BusMapUtils, locks rotation and tilt, and
     * installs the load, camera and marker listeners that the overlay relies on.
     */
    private void initMap() {
        AMap aMap = mapView.getMap();
        aMap.setMyLocationStyle(BusMapUtils.createLocationStyle(this));
        aMap.setMyLocationEnabled(true);

        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 设置地图是否可以旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // getMyLocation is null until a fix arrives; later fixes move the camera through
                // the location LiveData observer instead.
                Location myLocation = mapView.getMap().getMyLocation();
                // 定位尚未获取时没有位置
                if (myLocation != null) {
                    moveCameraTo(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Zoom below 14 hides the station markers and 14 or above shows them, e.g. 13.5 hides
            // once and a later 15 shows them again. Nothing happens before busOverlay exists.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (busOverlay == null) {
                    return;
                }
                if (cameraPosition.zoom < 14) {
                    if (showStationMarkers) {
                        showStationMarkers = false;
                        busOverlay.addStationMarkers(showStationMarkers);
                    }
                } else {
                    if (!showStationMarkers) {
                        showStationMarkers = true;
                        busOverlay.addStationMarkers(showStationMarkers);
                    }
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A station marker selects the station on the map without list scrolling (false),
                // and the adapter then scrolls to it by name and coordinates.
                if (marker.getObject() instanceof BusStationItem) {
                    BusStationItem busStationItem = (BusStationItem) marker.getObject();
                    String stationName = busStationItem.getBusStationName();
                    moveToStation(
                            stationName,
                            busStationItem.getLatLonPoint().getLatitude(),
                            busStationItem.getLatLonPoint().getLongitude(),
                            false
                    );
                    stationsAdapter.scrollToStation(
                            stationName,
                            busStationItem.getLatLonPoint().getLatitude(),
                            busStationItem.getLatLonPoint().getLongitude()
                    );
                    // Returning true consumes the click; other markers return false and keep the
                    // map's default handling.
                    return true;
                } else if (marker.getObject() instanceof LineDetailBus) {
                    LineDetailBus lineDetailBus = (LineDetailBus) marker.getObject();
                    focusBus(lineDetailBus);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads the rotation animation again on every call, so repeated refreshes restart it from the
     * beginning.
     */
    private void startRefreshAnimation() {
        Animation rotate = AnimationUtils.loadAnimation(this, AnimResources.refreshRotate);
        rotate.setInterpolator(new LinearInterpolator());
        refreshIcon.startAnimation(rotate);
    }

    /**
     * Called from bus-marker clicks, which exist only after busOverlay has been built.
     */
    public void focusBus(LineDetailBus bus) {
        busOverlay.selectBus(getApplicationContext(), bus.getBusId());
    }

    /**
     * Returns false while the overlay does not exist yet, letting the list-click handler fall back
     * to moving the camera itself.
     */
    public boolean moveToStation(String stationName, double latitude, double longitude, boolean scrollRecyclerView) {
        if (busOverlay != null) {
            return busOverlay.selectStation(stationName, latitude, longitude, scrollRecyclerView);
        } else {
            return false;
        }
    }

    /**
     * Delegates to the ViewModel with a null third argument.
     */
    public void setSubscription(String busNo, boolean value) {
        mViewModel.setBusDisplay(busNo, value, null);
    }

    public void setFavoriteSelected(boolean isSolved) {
        favoriteIcon.setSelected(isSolved);
    }

    /**
     * Ignores the response unless the ViewModel reports a valid line. Otherwise it adopts the
     * response's line and reverse ids, redraws the panel and list, and rechecks the favourite and
     * reminder state for the selected station.
     */
    public void onLineDetailLoaded(LineDetailResponse response, boolean isRefresh) {
        if (mViewModel.hasValidLine()) {
            lineId = response.getLine().getLineId();
            reverseLineId = response.getLine().getReverseId();

            // The 0-based list index plus 1 gives the station order that bus orders are compared
            // with.
            refreshLineInfo(response, mViewModel.getNearestIndex() + 1);
            stationsAdapter.setData(response.getStations());
            stationsAdapter.notifyDataSetChanged();

            String stationId = mViewModel.getSelectedStation().getStationId();
            mViewModel.checkCollected(lineId, stationId);
            mViewModel.checkReminded(lineId, stationId);
            // Only the first load scrolls the list to the nearest station, so periodic refreshes
            // do not move the list.
            if (!isRefresh) {
                stationsRecyclerView.smoothScrollToPosition(mViewModel.getNearestIndex());
            }

            // The response's notice replaces any notice from the Intent; a null notice hides the
            // title line.
            lineNotice = response.getLineNotice();
            noticeTitleView.setVisibility(lineNotice == null ? View.GONE : View.VISIBLE);
            if (lineNotice != null) {
                noticeTitleView.setText(lineNotice.getTitle());
            }
        }
    }

    /**
     * The list is scrolled even when no valid line is loaded; only the ViewModel's index update
     * depends on it.
     */
    public void selectStation(int position) {
        if (mViewModel.hasValidLine()) {
            mViewModel.setNearestIndex(position);
        }
        stationsRecyclerView.smoothScrollToPosition(position);
    }

    public void setReminderSelected(boolean selected) {
        reminderIcon.setSelected(selected);
    }

    /**
     * Centres at zoom 16, then scrolls by titleBarHeight pixels so the point is not hidden under
     * the title bar; titleBarHeight is 0 before layout.
     */
    public void moveCameraTo(LatLng latLng) {
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        if (cameraFollowsLocation) {
            mapView.getMap().animateCamera(CameraUpdateFactory.scrollBy(0, titleBarHeight));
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
        lineNotice = (LineNotice) getIntent().getSerializableExtra("line_notice");
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.lineDetailActivity;
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.fetchLineDetail(lineId, false);
        mViewModel.loadPreTimes(lineId);
        mViewModel.loadLinePlanTime(lineId);
        refreshIntervalSeconds = NotificationUtils.getRefreshCount(this);
        if (refreshIntervalSeconds != 0) {
            handler.postDelayed(refreshTask, refreshIntervalSeconds * 1000);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        runTimeView = findViewById(IdResources.runTimeButton);
        runTimeView.setText("运营时间");
        runTimeView.setBackgroundResource(DrawableResources.runTimeBackground);
        runTimeView.setPadding(DensityUtils.toPixels(this, 6),
                DensityUtils.toPixels(this, 3),
                DensityUtils.toPixels(this, 6),
                DensityUtils.toPixels(this, 3));
        runTimeView.setGravity(Gravity.CENTER);
        runTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mViewModel.setSelectedStation((LineDetailStation) getIntent().getSerializableExtra("select_station"));

        mapView = findViewById(IdResources.mapView);
        startStationView = findViewById(IdResources.startStation);
        endStationView = findViewById(IdResources.endStation);
        noticeTitleView = findViewById(IdResources.noticeTitle);

        TextView busTextView = findViewById(IdResources.busText);
        reverseTopButton = findViewById(IdResources.reverseTop);
        reverseBottomButton = findViewById(IdResources.reverseBottom);
        leftLoadingIcon = findViewById(IdResources.leftLoading);
        firstBusStatusView = findViewById(IdResources.firstBusStatus);
        preTimeView = findViewById(IdResources.preTime);
        firstBusCrowdIcon = findViewById(IdResources.firstBusCrowd);
        secondBusCrowdIcon = findViewById(IdResources.secondBusCrowd);
        rightLoadingIcon = findViewById(IdResources.rightLoading);
        secondBusStatusView = findViewById(IdResources.secondBusStatus);
        favoriteIcon = findViewById(IdResources.favoriteIcon);
        favoriteLayout = findViewById(IdResources.favoriteLayout);
        reminderIcon = findViewById(IdResources.reminderIcon);
        reminderLayout = findViewById(IdResources.reminderLayout);
        refreshIcon = findViewById(IdResources.refreshIcon);
        refreshLayout = findViewById(IdResources.refreshLayout);
        stationsRecyclerView = findViewById(IdResources.stationsList);
        ticketLayout = findViewById(IdResources.ticketLayout);
        feedbackLayout = findViewById(IdResources.feedbackLayout);
        nextDepartureView = findViewById(IdResources.nextDeparture);
        bottomPanel = (LinearLayout) findViewById(IdResources.bottomPanel);
        overlayView = findViewById(IdResources.overlay);

        View titleBar = findViewById(IdResources.titleBar);
        // The height is read only after the view has been measured; until this runs,
        // titleBarHeight stays 0.
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = titleBar.getMeasuredHeight();
            }
        });

        titleRightIcon = getTitleRightIcon();
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setImageResource(DrawableResources.mapIcon);
        titleRightIcon.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                LineDetailMapActivity.start(LineDetailActivity.this, lineId, getIntent().getStringExtra("line_name"));
            }
        });

        mapView.onCreate(savedInstanceState);
        initMap();

        noticeTitleView.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (lineNotice != null) {
                    WebViewActivity.startWebViewActivityWithTitle(LineDetailActivity.this, lineNotice.getDetailUrl(), lineNotice.getTitle());
                }
            }
        });
        // Launching with a bus number also makes the BusLineItem observer draw the line with true
        // and select that bus.
        if (!TextUtils.isEmpty(busNo)) {
            // 有车辆编号时隐藏底部面板和地图按钮
            titleBar.setVisibility(View.GONE);
            titleRightIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(lineId)) {
            ToastUtils.showShortToast("线路Id为空");
            finish();
            return;
        }

        stationsRecyclerView.setLayoutManager(new CenterLayoutManager(this));
        // A list tap makes the tapped row the selected station, records its coordinates and
        // redraws the bus panel for it. If the overlay cannot select it and the coordinates are
        // non-zero, the camera is fitted to a one-point bounds with padding, using titleBarHeight
        // as one of the edges.
        OnItemClickListener onItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (mViewModel.hasValidLine()) {
                    mViewModel.setNearestIndex(position);
                    LineDetailResponse lineDetail = mViewModel.getCurrentLineDetail();
                    LineDetailStation station = lineDetail.getStations().get(position);
                    selectedLatitude = station.getLatitude();
                    selectedLongitude = station.getLongitude();

                    int selectedStationIndex = mViewModel.getNearestIndex();
                    refreshLineInfo(lineDetail, selectedStationIndex + 1);

                    // The true argument lets the overlay scroll the list, unlike marker clicks,
                    // which pass false.
                    boolean isSelected = moveToStation(mViewModel.getStationName(), selectedLatitude, selectedLongitude, true);
                    if (!isSelected && station.getLatitude() != 0 && station.getLongitude() != 0) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(station.getLatitude(), station.getLongitude()));
                        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 200, DensityUtils.toPixels(LineDetailActivity.this, 20), titleBarHeight));
                    }
                }
            }
        };
        stationsAdapter = new LineStationsAdapter(this, onItemClickListener);
        stationsRecyclerView.setAdapter(stationsAdapter);
        // Scrolls of more than 5 pixels toggle the bottom panel and its overlay: negative dy shows
        // them and positive dy hides them. Smaller movements leave them as they are.
        stationsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < -5) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.VISIBLE);
                } else if (dy > 5) {
                    bottomPanel.setVisibility(View.INVISIBLE);
                    overlayView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The icon's selected state chooses between cancelling and collecting. The icon itself
        // changes only when the collected LiveData reports back, and the success toast is shown as
        // soon as the request is made.
        favoriteLayout.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (favoriteIcon.isSelected()) {
                    // 取消收藏
                    String stationId = mViewModel.getSelectedStation().getStationId();
                    mViewModel.cancelCollection(lineId, stationId);
                } else {
                    // 收藏线路
                    if (mViewModel.hasValidLine()) {
                        mViewModel.collectLine(mViewModel.getCurrentLineDetail(), false);
                        ToastUtils.showShortToast("收藏成功");
                    }
                }
            }
        });

        // Needs a loaded line; a selected icon cancels the reminder for the selected station,
        // otherwise addRemindCheck receives the current favourite state.
        reminderLayout.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!mViewModel.hasValidLine()) {
                    return;
                }
                if (reminderIcon.isSelected()) {
                    mViewModel.updateRemind3(lineId, mViewModel.getSelectedStation().getStationId(), false);
                    ToastUtils.showShortToast("已取消到站提醒");
                } else {
                    mViewModel.addRemindCheck(mViewModel.getCurrentLineDetail(), favoriteIcon.isSelected());
                }
            }
        });

        // Brings back the title bar hidden for bus-number launches, restores the map icon and
        // turns camera following back on.
        findViewById(IdResources.expandButton).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                cameraFollowsLocation = true;
                titleRightIcon.setImageResource(DrawableResources.mapIcon);
                titleBar.setVisibility(View.VISIBLE);
                ViewSlideUtils.slideInFromBottom(titleBar);
            }
        });
        // The result arrives through the location LiveData, whose observer calls moveCameraTo.
        findViewById(IdResources.locateButton).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                mViewModel.startLocation();
            }
        });
        // Both reverse buttons do the same thing. lineId switches to the reverse line only when
        // the loaded response reaches onLineDetailLoaded.
        reverseTopButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(reverseLineId)) {
                    ToastUtils.showShortToast("该线路无反向线路");
                    return;
                }

                mViewModel.loadLineDetail(reverseLineId);
                mViewModel.loadPreTimes(reverseLineId);
                mViewModel.loadLinePlanTime(reverseLineId);
            }
        });
        reverseBottomButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(reverseLineId)) {
                    ToastUtils.showShortToast("该线路无反向线路");
                    return;
                }

                mViewModel.loadLineDetail(reverseLineId);
                mViewModel.loadPreTimes(reverseLineId);
                mViewModel.loadLinePlanTime(reverseLineId);
            }
        });
        // The same reload as refreshTask, but nothing is rescheduled.
        refreshLayout.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                startRefreshAnimation();
                mViewModel.fetchLineDetail(lineId, true);
                mViewModel.loadPreTimes(lineId);
                mViewModel.loadLinePlanTime(lineId);

            }
        });
        // Logged-in users go to main tab 2; everyone else is sent to login.
        ticketLayout.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (LoginManager.isLoggedIn()) {
                    NavigationUtils.openMainTab(LineDetailActivity.this, 2);
                } else {
                    NavigationUtils.openLogin(LineDetailActivity.this);
                }
            }
        });
        // Uses a plain OnClickListener and reads the current line detail directly; the local
        // lineId hides the field of the same name.
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LineDetailResponse currentLineDetail = mViewModel.getCurrentLineDetail();
                String lineId = currentLineDetail.getLine().getLineId();
                String lineNum = currentLineDetail.getLine().getLineNum();
                LineDetailStation stationInfo = mViewModel.getSelectedStation();
                NavigationUtils.openProblemTypeList(LineDetailActivity.this, stationInfo.getStationId(), stationInfo.getStationName(), lineId, lineNum);
            }
        });
        // The dialog body is priceText, so it shows whatever refreshLineInfo last stored there;
        // the confirm callback does nothing.
        findViewById(IdResources.runTimeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog.showConfirmDialog(LineDetailActivity.this, "我知道了", "线路运营时间", priceText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
        ((AnimationDrawable) leftLoadingIcon.getDrawable()).start();
        ((AnimationDrawable) rightLoadingIcon.getDrawable()).start();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getLineDetailLiveData().observe(this, new Observer<LineDetailModifiedWrapper>() {

            @Override
            public void onChanged(LineDetailModifiedWrapper lineDetailModifiedWrapper) {
                // Reset because the BusLineItem observer adds station markers with true, and the
                // flag must match for the zoom checks to work.
                showStationMarkers = true;
                onLineDetailLoaded(lineDetailModifiedWrapper.getLineDetail(), lineDetailModifiedWrapper.asRefresh());
            }
        });
        mViewModel.getCollectedLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean collected) {
                setFavoriteSelected(collected);
            }
        });
        mViewModel.getRemindLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean subscribed) {
                setReminderSelected(subscribed);
            }
        });
        mViewModel.getLocationLiveData().observe(this, new Observer<LatLng>() {

            @Override
            public void onChanged(LatLng target) {
                moveCameraTo(target);
            }
        });
        mViewModel.getLinePlanTimeLiveData().observe(this, new Observer<LinePlanTime>() {
            @Override
            public void onChanged(LinePlanTime model) {
                // A null model or an empty plan start time shows the no-schedule text after the
                // fixed label.
                if (model == null || TextUtils.isEmpty(model.getPlanStartTime())) {
                    nextDepartureView.setText(String.format("下一班预计发车时间:%s", "暂无排班数据"));
                } else {
                    nextDepartureView.setText(String.format("下一班预计发车时间:%s", model.getPlanStartTime()));
                }
            }
        });
        // The overlay is built once with the line, the selected station and the last bus list.
        // Later items clear it and swap in new stations and buses, and then the line, bus markers,
        // selected bus and station markers are drawn again.
        mViewModel.getBusLineItemLiveData().observe(this, new Observer<BusLineItem>() {

            @Override
            public void onChanged(BusLineItem model) {
                if (busOverlay == null) {
                    busOverlay = new BusLineOverlay(getApplicationContext(),
                            mapView.getMap(), model, mViewModel.getStationName(), titleBarHeight, selectedLatitude, selectedLongitude, mViewModel.getLastResponse().getBusInfo());
                } else {
                    busOverlay.clear();
                    busOverlay.setBusStations(model.getBusStations());
                    busOverlay.setBuses(mViewModel.getLastResponse().getBusInfo());
                }
                // Draws with true only when a bus number was supplied.
                busOverlay.drawLine(TextUtils.isEmpty(busNo) ? false : true);
                busOverlay.addBusMarkers(getApplicationContext(), busNo);
                // 选中制定id的车
                busOverlay.selectBus(getApplicationContext(), busNo);
                busOverlay.addStationMarkers(true);
            }
        });
        // When stations finish loading, the bus panel is redrawn for the current selection so the
        // estimated times reach preTimeView.
        mViewModel.getStationsLoadedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LineDetailResponse lineDetail = mViewModel.getCurrentLineDetail();
                int selectedStationIndex = mViewModel.getNearestIndex();
                refreshLineInfo(lineDetail, selectedStationIndex + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs its lifecycle forwarded by hand; onResume and onPause here match
        // the activity's.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The pending refresh is removed before the map is destroyed, so no reload runs after the
        // activity is gone.
        handler.removeCallbacks(refreshTask);
        mapView.onDestroy();
        super.onDestroy();
    }
}
