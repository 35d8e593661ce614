// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory: AMap's map SDK renders natively and
// can't run here; the stand-in map only keeps where its camera is. Zoom stays within AMap's 3-20.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static float clamp(double zoom) {
        return (float) Math.max(3, Math.min(20, zoom));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((c, p) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, p) -> new CameraPosition(target, clamp(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, p) -> new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((c, p) -> new CameraPosition(c.target, clamp(c.zoom + amount), c.tilt, c.bearing));
    }

    /** Moves the camera target by pixels. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((c, p) -> new CameraPosition(
                p.fromScreenLocation(new Point(Math.round(p.width / 2f + xPixel), Math.round(p.height / 2f + yPixel))),
                c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the bounds with the largest zoom that fits them inside the view less the paddings. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate((c, p) -> {
            double west = Projection.worldX(bounds.southwest.longitude, 0);
            double east = Projection.worldX(bounds.northeast.longitude, 0);
            double south = Projection.worldY(bounds.southwest.latitude, 0);
            double north = Projection.worldY(bounds.northeast.latitude, 0);
            double width = Math.max(1, p.width - paddingLeft - paddingRight);
            double height = Math.max(1, p.height - paddingTop - paddingBottom);
            double zoom = Math.min(east > west ? Math.log(width / (east - west)) / Math.log(2) : 20,
                    south > north ? Math.log(height / (south - north)) / Math.log(2) : 20);
            return new CameraPosition(Projection.fromWorld((west + east) / 2, (south + north) / 2, 0),
                    clamp(zoom), c.tilt, c.bearing);
        });
    }
}
