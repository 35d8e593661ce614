/*
 * Draws one BusPath onto an AMap map and then frames the camera on it. drawPath places the start
 * and end markers, then walks the plan's steps, drawing a grey straight line from the last place
 * reached to each ride's boarding station and a coloured line along the ride itself. Every drawn
 * point is collected in routePoints, which zoomToRoute folds into the camera bounds with the start
 * and end. setStationNames and zoomToRoute depend on drawPath having run: before it the markers
 * are null and routePoints is empty.
 */
package app.bustrip.core.map;

import android.content.Context;
import android.graphics.Color;

import app.resources.DrawableResources;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus plan on the map: a start and an end marker, each ride along its line, and the
 * walks between the rides as straight lines.
 */
public class RouteOverlay {

    private final Context context;
    private final AMap aMap;
    private final BusPath busPath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Every point of every drawn line, in drawing order; only addLine fills it and only
     * zoomToRoute reads it.
     */
    private final List<LatLng> routePoints = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;

    public RouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.busPath = busPath;
        // toLatLng reads the point directly, so start and end must not be null.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private void addLine(List<LatLng> points, int color) {
        // Walk lines always have exactly two points and ride lines at least two (boarding and
        // arrival), so in drawPath this check never skips a line, even when both points of a walk
        // coincide.
        if (points.size() < 2) {
            return;
        }
        aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(12f));
        routePoints.addAll(points);
    }

    /**
     * Each call adds new markers and lines and appends to routePoints; nothing drawn by an earlier
     * call is removed.
     */
    public void drawPath() {
        startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(DrawableResources.iconStartPoint)));
        endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(DrawableResources.mapCenterMarker)));
        // walkFrom holds the last place reached: the start at first, then each ride's arrival
        // station, so every grey walk joins the previous ride to the next one.
        LatLng walkFrom = startPoint;
        if (busPath.getSteps() != null) {
            for (BusStep step : busPath.getSteps()) {
                // A step without bus lines draws nothing itself; the grey line to the next ride
                // runs straight from walkFrom across it.
                if (step.getBusLines() == null || step.getBusLines().isEmpty()) {
                    continue;
                }
                // Only the first of a step's bus lines is drawn.
                RouteBusLineItem line = step.getBusLines().get(0);
                LatLng boardAt = toLatLng(line.getDepartureBusStation().getLatLonPoint());
                List<LatLng> walk = new ArrayList<>();
                walk.add(walkFrom);
                walk.add(boardAt);
                addLine(walk, Color.GRAY);
                List<LatLng> ride = new ArrayList<>();
                ride.add(boardAt);
                // With no polyline the ride is drawn as a straight line from boarding to arrival
                // station.
                if (line.getPolyline() != null) {
                    for (LatLonPoint point : line.getPolyline()) {
                        ride.add(toLatLng(point));
                    }
                }
                walkFrom = toLatLng(line.getArrivalBusStation().getLatLonPoint());
                ride.add(walkFrom);
                addLine(ride, Color.parseColor("#D70E19"));
            }
        }
        // Example: a plan with two rides ends with five lines (grey, ride, grey, ride, grey); a
        // plan with none gives one grey line from start to end.
        List<LatLng> lastWalk = new ArrayList<>();
        lastWalk.add(walkFrom);
        lastWalk.add(endPoint);
        addLine(lastWalk, Color.GRAY);
    }

    /**
     * Names the start and end markers, shown in their info windows.
     */
    public void setStationNames(String startName, String endName) {
        if (startMarker != null) {
            startMarker.setTitle(startName);
        }
        if (endMarker != null) {
            endMarker.setTitle(endName);
        }
    }

    public void zoomToRoute() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        // The 50-pixel padding keeps the route off the map's edge; called before drawPath, the
        // bounds cover only the start and end.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
