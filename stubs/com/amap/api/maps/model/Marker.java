// Stand-in for AMap's com.amap.api.maps.model.Marker: AMap's map SDK renders natively and can't
// run here; the stand-in map keeps its markers without drawing them. An info window is a real
// view, which the stand-in map shows in the MapView (see AMap).
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {
    /** The stand-in map that holds the marker (not part of AMap's API). */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private Object object;
    private Point positionByPixels;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public final void remove() {
        host.remove(this);
    }

    public final void setPosition(LatLng position) {
        options.position = position;
        positionByPixels = null;
    }

    /** Fixes the marker at a screen point, where it stays while the map moves. */
    public final void setPositionByPixels(int x, int y) {
        positionByPixels = new Point(x, y);
    }

    public final String getTitle() {
        return options.title;
    }

    public final void setTitle(String title) {
        options.title = title;
    }

    public final boolean isInfoWindowEnable() {
        return options.infoWindowEnable;
    }

    public final void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public final void setObject(Object object) {
        this.object = object;
    }

    public final Object getObject() {
        return object;
    }

    public final void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public final void hideInfoWindow() {
        host.hideInfoWindow(this);
    }
}
