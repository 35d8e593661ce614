// Stand-in for AMap's com.amap.api.maps.Projection: AMap's map SDK renders natively and can't run
// here. Converts between positions and MapView pixels with the Web Mercator scale AMap uses
// (256-pixel world at zoom 0), the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    final CameraPosition camera;
    final int width;
    final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static LatLng fromWorld(double x, double y, double zoom) {
        double size = 256 * Math.pow(2, zoom);
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }

    /**
     * Tilt and bearing are ignored here, as if the map were flat and north-up, whereas AMap's
     * projection follows the rotated and tilted camera.
     */
    public Point toScreenLocation(LatLng position) {
        LatLng target = camera.target;
        double x = width / 2.0 + worldX(position.longitude, camera.zoom) - worldX(target.longitude, camera.zoom);
        double y = height / 2.0 + worldY(position.latitude, camera.zoom) - worldY(target.latitude, camera.zoom);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = camera.target;
        return fromWorld(worldX(target.longitude, camera.zoom) + point.x - width / 2.0,
                worldY(target.latitude, camera.zoom) + point.y - height / 2.0, camera.zoom);
    }
}
