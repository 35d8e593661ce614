// Stand-in for AMap's com.amap.api.maps.AMap: AMap's map SDK renders natively and can't run here.
// This map draws nothing: it keeps the markers and lines added to it and where its camera is
// (AMap's default, Beijing at zoom 10, until moved). Callbacks come asynchronously on the main
// looper, as AMap's do: the map has loaded once a load listener is set; each camera move reports
// a change and its finish; with my-location on, the fix is the amap.location setting's position
// (see AMapLocationClient's stand-in). An info window is a real view: shown, it sits in the
// MapView, and a click on it reaches the info window listener.
package com.amap.api.maps;

import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    boolean destroyed;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            hideInfoWindow(infoWindowMarker);
            if (!marker.isInfoWindowEnable()) {
                return;
            }
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null && infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            // AMap's default info window shows the marker's title and snippet, but this fallback
            // is a bare TextView of the title alone. A view from getInfoContents also becomes the
            // whole window here, not the contents of AMap's default frame.
            if (window == null) {
                TextView title = new TextView(view.getContext());
                title.setText(marker.getTitle());
                window = title;
            }
            window.setOnClickListener(v -> {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            infoWindow = window;
            infoWindowMarker = marker;
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != null && marker == infoWindowMarker) {
                view.removeView(infoWindow);
                infoWindow = null;
                infoWindowMarker = null;
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    /** Pixels of the MapView; before it is laid out, of the screen. */
    public final Projection getProjection() {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return new Projection(camera, width, height);
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, getProjection());
        CameraPosition moved = camera;
        StandIn.post(() -> {
            if (!destroyed && cameraChangeListener != null) {
                // AMap calls onCameraChange again and again while a camera animates, then
                // onCameraChangeFinish when it stops. Here each move gives exactly one of each,
                // with the move already applied.
                cameraChangeListener.onCameraChange(moved);
                cameraChangeListener.onCameraChangeFinish(moved);
            }
        });
    }

    /** Animations end at once. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public final void clear() {
        host.hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
            return;
        }
        // With my-location on, AMap keeps locating, and with its default style type it centres the
        // camera on the fix. This stub reads the setting once per enabling, delivers a single fix
        // and never moves the camera, whatever style setMyLocationStyle kept.
        StandIn.post(() -> {
            double[] position = StandIn.settingLocation();
            if (destroyed || !myLocationEnabled || position == null) {
                return;
            }
            myLocation = new Location("lbs");
            myLocation.setLatitude(position[0]);
            myLocation.setLongitude(position[1]);
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(myLocation);
            }
        });
    }

    /** Null until the first fix. */
    public final Location getMyLocation() {
        return myLocation;
    }

    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        StandIn.post(() -> {
            if (!destroyed && listener != null && listener == mapLoadedListener) {
                listener.onMapLoaded();
            }
        });
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** A listener set after the fix hears it too. */
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
        StandIn.post(() -> {
            if (!destroyed && myLocation != null && listener != null && listener == myLocationChangeListener) {
                listener.onMyLocationChange(myLocation);
            }
        });
    }

    /** Kept; the stand-in draws no markers, so none is tapped. */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }
}
