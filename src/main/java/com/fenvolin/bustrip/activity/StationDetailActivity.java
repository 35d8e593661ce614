/*
 * Shows one bus stop: it reads the stop passed in the launching intent, centers a map on it with a
 * labeled marker, and lists the lines that serve it. The `station` field is assigned only in
 * getCommonTitleStr, so that call must come before initViews for the first load, the title and the
 * map marker to have a stop to use. Refresh taps call loadStationDetail on the view model, and the
 * observer registered in registerLiveData pushes each result into showLines, which fills the
 * adapter and toggles the empty view. The MapView is forwarded the activity's create, resume,
 * pause and destroy callbacks.
 */
package com.fenvolin.bustrip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bustrip.core.AnimResources;
import app.resources.DrawableResources;
import app.bustrip.core.IdResources;
import app.resources.LayoutResources;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.fenvolin.bustrip.adapter.StationDetailAdapter;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.StationLineInfo;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.bustrip.viewmodel.StationDetailViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.NavigationUtils;

import java.util.List;

/**
 * The type argument makes the inherited mViewModel a StationDetailViewModel, which
 * loadStationDetail and getStationLines are called on.
 */
public class StationDetailActivity extends BaseVMActivity<StationDetailViewModel> {

    private ImageView refreshButton;
    private LinearLayout refreshLayout;
    private LinearLayout shareLayout;
    private ImageView expandButton;
    private StationDetailAdapter stationAdapter;
    private LinearLayout emptyLayout;
    /**
     * Null when the intent carries no "station_key" extra; in that case initViews requests no load
     * and the title stays empty.
     */
    private LineDetailStation station;
    private MapView mapView;
    private TextView titleView;
    /**
     * False means the list is at half height and the next tap on expandButton raises it to 0.75 of
     * the parent.
     */
    private boolean expanded = false;

    @Override
    protected String getCommonTitleStr() {
        // The key must match the one start() writes. getSerializableExtra returns null when the
        // extra is absent, which the null check turns into an empty title.
        station = (LineDetailStation) getIntent().getSerializableExtra("station_key");
        return station == null ? "" : station.getStationName();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.layoutStationDetail;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(IdResources.layoutRefresh);
        shareLayout = findViewById(IdResources.layoutShare);
        titleView = findViewById(IdResources.tvStationName);
        expandButton = findViewById(IdResources.ivExpand);
        mapView = findViewById(IdResources.mapView);

        refreshButton = findViewById(IdResources.ivRefresh);
        final RecyclerView recyclerView = findViewById(IdResources.rvStationLines);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        stationAdapter = new StationDetailAdapter(this);
        recyclerView.setAdapter(stationAdapter);
        emptyLayout = findViewById(IdResources.layoutEmpty);
        // The MapView must receive onCreate with the saved state before setupMap calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);

        setupMap();

        // Tapping the refresh row reloads without animation, while the icon tap below also spins
        // the icon before reloading.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (station != null) {
                    mViewModel.loadStationDetail(station.getStationId());
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station != null) {
                    startRefreshAnimation();
                    mViewModel.loadStationDetail(station.getStationId());
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openProblemTypeList(StationDetailActivity.this, station.getStationId(), station.getStationName(), "", "");
            }
        });
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the list between 0.5 and 0.75 of the constraint parent's height. Calling
                // setLayoutParams again is what makes the new percentage take effect. The arrow
                // icon and the flag are flipped together so the next tap reverses the change.
                if (expanded) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                    layoutParams.matchConstraintPercentHeight = 0.5f;
                    recyclerView.setLayoutParams(layoutParams);
                    expandButton.setImageResource(DrawableResources.drawableArrowDown);
                    expanded = false;
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                    layoutParams.matchConstraintPercentHeight = 0.75f;
                    recyclerView.setLayoutParams(layoutParams);
                    expandButton.setImageResource(DrawableResources.drawableArrowUp);
                    expanded = true;
                }
            }
        });

        // The adapter receives the stop before any lines arrive, so it is already set when the
        // first result is bound.
        if (station != null) {
            stationAdapter.setStation(station);
            mViewModel.loadStationDetail(station.getStationId());
            titleView.setText(station.getStationName());
        }

    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        // Observing with this activity as the lifecycle owner delivers updates only while it is
        // active and stops them after it is destroyed.
        mViewModel.getStationLines().observe(this, new Observer<List<StationLineInfo>>() {
            @Override
            public void onChanged(List<StationLineInfo> stationLineInfos) {
                showLines(stationLineInfos);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private void setupMap() {
        AMap aMap = mapView.getMap();
        aMap.setMyLocationStyle(BusMapUtils.createLocationStyle(this));
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // The camera move and marker wait until the map has loaded, then use the stop's latitude
        // and longitude.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                moveCameraTo(new LatLng(station.getLatitude(), station.getLongitude()));
            }
        });

    }

    private void moveCameraTo(LatLng latLng) {
        AMap aMap = mapView.getMap();
        // Animates to the stop at a fixed zoom level of 16, then places the marker at the same
        // point.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        addStationMarker(latLng);
    }

    private void addStationMarker(LatLng latLng) {
        AMap aMap = mapView.getMap();
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        // The marker icon is a bitmap rendered by fromView from an inflated layout that shows the
        // stop name.
        options.icon(BitmapDescriptorFactory.fromView(createMarkerView(station.getStationName())));
        options.setFlat(true);
        aMap.addMarker(options);
    }

    private View createMarkerView(String name) {
        // Inflated with no parent because the view is only rendered into the marker bitmap and is
        // never attached to the screen.
        View view = getLayoutInflater().inflate(LayoutResources.layoutStationMarker, null);
        TextView textView = view.findViewById(IdResources.tvStationName);
        textView.setText(name);
        return view;
    }

    private void startRefreshAnimation() {
        Animation animation = AnimationUtils.loadAnimation(StationDetailActivity.this, AnimResources.refreshRotate);
        // A linear interpolator keeps the rotation speed constant, instead of the default
        // interpolator that accelerates and then decelerates.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        refreshButton.startAnimation(animation);
    }

    /**
     * Writes the same "station_key" extra that getCommonTitleStr reads, so LineDetailStation has
     * to be Serializable.
     */
    public static void start(Activity activity, LineDetailStation station) {
        Intent intent = new Intent(activity, StationDetailActivity.class);
        intent.putExtra("station_key", station);
        activity.startActivity(intent);
    }

    /**
     * Replaces the adapter's data and redraws every row. A null or empty list shows emptyLayout,
     * and any non-empty list hides it.
     */
    public void showLines(List<StationLineInfo> stationLineInfos) {
        stationAdapter.setData(stationLineInfos);
        stationAdapter.notifyDataSetChanged();
        if (stationLineInfos == null || stationLineInfos.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }
}
