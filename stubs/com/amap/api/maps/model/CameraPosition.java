// Stand-in for AMap's com.amap.api.maps.model.CameraPosition: AMap's map SDK renders natively and
// can't run here; the stand-in map keeps where its camera is.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
