/*
 * Lets the user pick a place by panning the map under a marker fixed at the screen centre.
 * Whenever the camera stops, the centre coordinates go to the view model for reverse geocoding.
 * The PoiItem that comes back replaces the marker with one that carries its title and object and
 * opens its info window. Tapping that window returns the city, coordinates and title as the
 * activity result, and the first location fix centres and zooms the map once. MapView is driven
 * through the activity's own lifecycle methods.
 */
package com.fenvolin.bustrip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources.DrawableResources;
import app.bustrip.resources.IdResources;
import app.resources.LayoutResources;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.bustrip.viewmodel.SelectMapPointViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;

public class SelectMapPointActivity extends BaseVMActivity<SelectMapPointViewModel> {
    private MapView mapView;
    private AMap aMap;
    /**
     * Null until the map has loaded; after each reverse geocode it is replaced by a marker whose
     * object is the resolved PoiItem.
     */
    private Marker centerMarker;
    /**
     * Makes only the first location fix move the camera, so later fixes don't pull the map away
     * from where the user panned.
     */
    private boolean hasMovedToLocation = false;

    /**
     * Places the marker at the screen pixel of the camera target and pins it there with
     * setPositionByPixels, so it stays at the screen centre while the map moves beneath it; the
     * 0.5 anchor centres the icon on that point.
     */
    private void addCenterMarker() {
        LatLng target = aMap.getCameraPosition().target;

        Point screenLocation = aMap.getProjection().toScreenLocation(target);
        centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(DrawableResources.mapCenterMarker)));
        centerMarker.setPositionByPixels(screenLocation.x, screenLocation.y);
        centerMarker.setZIndex(1);
    }

    private void setupMap() {
        // Marker, locate button and camera listeners are set only once the map has loaded, when
        // the camera position and projection used by addCenterMarker are available.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                findViewById(IdResources.locateButton).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Before the first fix there is no location, and the click is ignored.
                        Location location = aMap.getMyLocation();
                        if (location == null) {
                            return;
                        }
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                });
                addCenterMarker();
                aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        if (!hasMovedToLocation) {
                            hasMovedToLocation = true;
                            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                            // After centring on the first fix, the map zooms in four levels
                            // relative to its current zoom.
                            aMap.moveCamera(CameraUpdateFactory.zoomBy(4));
                        }
                    }
                });
                aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        if (centerMarker != null) {
                            // Hides the previous place name while the map moves, since it no
                            // longer matches the centre.
                            centerMarker.hideInfoWindow();
                        }
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        LatLng target = cameraPosition.target;
                        // The geocoded place comes back through the getPoiItem observer, which
                        // calls showPoiMarker.
                        mViewModel.reverseGeocode(new LatLonPoint(target.latitude, target.longitude));
                    }
                });
            }
        });
        aMap.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map use its default info-window frame, filled with
                // the view from getInfoContents.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View infoWindow = LayoutInflater.from(SelectMapPointActivity.this).inflate(LayoutResources.mapInfoWindow, null);
                TextView nameText = infoWindow.findViewById(IdResources.infoWindowTitle);
                nameText.setText(marker.getTitle());
                return infoWindow;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Only a marker that already carries a geocoded PoiItem can be returned; before
                // the first geocode the user gets a toast asking them to pick a place on the map.
                if (centerMarker.getObject() != null && centerMarker.getObject() instanceof PoiItem) {
                    Intent intent = new Intent();
                    PoiItem poiItem = (PoiItem) centerMarker.getObject();
                    // These keys are the ones SearchPoiActivity reads back in
                    // getLocationFromIntent and forwards to route planning.
                    intent.putExtra("line_plan_city_name", poiItem.getCityName());
                    intent.putExtra("line_plan_city_code", poiItem.getCityCode());
                    intent.putExtra("line_plan_lalng",
                            new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                    intent.putExtra("line_plan_address_name",
                            centerMarker.getTitle());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShortToast("请先在地图上选择位置");
                }
            }
        });
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(new MyLocationStyle().myLocationType(6).showMyLocation(true));
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        // 设置不允许旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        //设置不允许倾斜手势
        uiSettings.setTiltGesturesEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state together with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getPoiItem().observe(this, new Observer<PoiItem>() {
            @Override
            public void onChanged(PoiItem poiItem) {
                showPoiMarker(poiItem);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activitySelectMapPoint;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        findViewById(IdResources.mapBackButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
        mapView = findViewById(IdResources.mapView);
        // MapView must receive onCreate with the saved state before getMap is used and the map is
        // configured.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setupMap();
    }

    /**
     * Recomputes the screen centre and swaps the old marker for a new one with the POI title and
     * snippet (empty strings when missing). The new marker keeps the PoiItem as its object for the
     * info-window click. Its info window opens at once.
     */
    public void showPoiMarker(PoiItem poiItem) {
        LatLng target = aMap.getCameraPosition().target;

        Point screenLocation = aMap.getProjection().toScreenLocation(target);
        centerMarker.remove();
        centerMarker = aMap.addMarker(new MarkerOptions()
                .title(TextUtils.isEmpty(poiItem.getTitle()) ? "" : poiItem.getTitle())
                .snippet(TextUtils.isEmpty(poiItem.getSnippet()) ? "" : poiItem.getSnippet())
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(DrawableResources.mapCenterMarker)));
        centerMarker.setObject(poiItem);
        centerMarker.setPositionByPixels(screenLocation.x, screenLocation.y);
        centerMarker.setZIndex(1);
        centerMarker.showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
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
}
