/*
 * Draws one bus line on an AMap map: a polyline along the route's direction coordinates, markers
 * for stations and markers for live buses, and lets the caller highlight one station or one bus.
 * The constructor only stores data, and nothing appears until drawLine, addStationMarkers or
 * addBusMarkers runs. Drawn markers stay in stationMarkers and busMarkers, so selectStation and
 * selectBus can swap a marker's style in place by list index, and clear can remove everything.
 * Camera moves go through zoomToLine and the two moveCameraTo helpers.
 */
package app.bustrip.map;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.resources.LayoutResources;
import app.resources.ResIdGroupE;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.bustrip.net.response.LineDetailBus;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: busline overlay to draw bus route in map.
 */
public class BusLineOverlay {
    private Context context;
    private AMap map;
    private BusLineItem busLine;
    private Polyline polyline;
    private List<LineDetailBus> buses;
    private List<BusStationItem> busStations;
    /**
     * Station markers, kept so they can be restyled or removed; selectStation treats entry i as
     * station i, which is how drawLine lays them out.
     */
    private ArrayList<Marker> stationMarkers = new ArrayList<>();
    /**
     * Bus markers in buses order, so index i here and in buses refer to the same vehicle, and
     * selectBus relies on that.
     */
    private ArrayList<Marker> busMarkers = new ArrayList<>();
    /**
     * Latest bus icon built by getDefaultIcon or createRunningBusIcon, held so recycleIcons can
     * release it; each build replaces the reference.
     */
    private BitmapDescriptor runningBusIcon;
    /**
     * Station name that drawLine passes to selectStation, matched by substring rather than
     * equality.
     */
    private String targetStation;
    private BitmapDescriptor startStationIcon;
    private BitmapDescriptor endStationIcon;
    private BitmapDescriptor dotIcon;
    private double centerLatitude, centerLongitude;
    /**
     * Index of the highlighted station marker, or -1 when none; clear resets it.
     */
    private int selectedStationIndex = -1;
    /**
     * Index into buses and busMarkers of the highlighted bus, or -1 when none.
     */
    private int selectedBusIndex = -1;

    /**
     * Only stores state and creates no map objects; the station list is read from the line item
     * once here, so later changes go through setBusStations.
     */
    public BusLineOverlay(Context paramContext, AMap paramAMap, BusLineItem paramBusLineItem,
                          String targetStation, int sitePosition,
                          double centerLatitude, double centerLongitude,
                          List<LineDetailBus> buses) {
        context = paramContext;
        busLine = paramBusLineItem;
        map = paramAMap;
        busStations = paramBusLineItem.getBusStations();

        this.targetStation = targetStation;

        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;


        this.buses = buses;
    }

    /**
     * Releases each held descriptor that is set and nulls it, so a repeated call does nothing;
     * clear runs it after removing the markers.
     */
    private void recycleIcons() {
        if (this.dotIcon != null) {
            this.dotIcon.recycle();
            this.dotIcon = null;
        }
        if (this.startStationIcon != null) {
            this.startStationIcon.recycle();
            this.startStationIcon = null;
        }
        if (this.endStationIcon != null) {
            this.endStationIcon.recycle();
            this.endStationIcon = null;
        }
        if (this.runningBusIcon != null) {
            this.runningBusIcon.recycle();
            this.runningBusIcon = null;
        }
    }


    /**
     * Positions the bus from its string coordinates, so a non-numeric value makes
     * Double.parseDouble throw NumberFormatException. A selected bus gets the inflated status
     * bubble with its anchor 80% down its height; an unselected bus gets the plain icon centred on
     * its position. Both use zIndex 10.
     */
    private MarkerOptions createBusMarkerOptions(Context context, int index, boolean arrived, boolean selected) {
        String bus = getBusId2(index);
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(Double.parseDouble(buses.get(index).getLatitude()), Double.parseDouble(buses.get(index).getLongitude())))
                .title(bus)
                .snippet(getSnippet(index))
                .infoWindowEnable(false);

        if (selected) {
            options.anchor(0.5f, 0.8f);
            options.zIndex(10);
            options.icon(createRunningBusIcon(context, getBusId2(index), arrived));
        } else {
            options.anchor(0.5f, 0.5f);
            options.zIndex(10);
            options.icon(getDefaultIcon());
        }

        return options;
    }

    /**
     * Grows a bounds box to contain every point; zoomToLine checks that the list is non-empty
     * before calling.
     */
    private LatLngBounds buildBounds(List<LatLonPoint> list) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()));
        }
        return builder.build();
    }

    /**
     * Station style used by drawLine and selectStation.
     */
    private MarkerOptions createStationOptions(int paramInt, boolean selected) {
        return createStationOptionsDetailed(paramInt, selected, true);
    }

    /**
     * Icon choice by index: with 5 stations, index 0 gets the bus label view, index 4 the status
     * label view and 1 to 3 the plain icon. With a single station, index 0 is also the last, and
     * the first branch wins.
     */
    private MarkerOptions createStationOptionsDetailed(int paramInt, boolean selected, boolean isDotStyle) {
        String title = getStationName(paramInt);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(busStations.get(paramInt).getLatLonPoint().getLatitude(),
                        busStations.get(paramInt).getLatLonPoint().getLongitude()))
                .title(title)
                .snippet(getSnippet(paramInt))
                .infoWindowEnable(false);
        // first station, last station, or a plain dot for the stations between
        markerOptions.icon(BitmapDescriptorFactory.fromView(paramInt == 0 ? BusMapUtils.createBusLabelView(context, title) : (paramInt == busStations.size() - 1 ? BusMapUtils.createStatusLabelView(context, title) : BusMapUtils.createIconView(context))));
        markerOptions.anchor(0.5f, 0.5f);
        return markerOptions;
    }

    /**
     * Text-only marker with the station name; anchor x 0.0 puts the label's left edge on the
     * station point, so the text runs to the right of the dot.
     */
    private MarkerOptions createStationLabelOptions(int paramInt) {
        String title = getStationName(paramInt);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(busStations.get(paramInt).getLatLonPoint().getLatitude(),
                        busStations.get(paramInt).getLatLonPoint().getLongitude()))
                .title(title)
                .snippet(getSnippet(paramInt))
                .infoWindowEnable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromView(BusMapUtils.createTextView(context, title)));
        markerOptions.anchor(0.0f, 0.5f);
        return markerOptions;
    }

    /**
     * Centres the camera on one station with 20 dp padding on each side; the second call then
     * replaces whatever zoom the single-point bounds produced with a fixed level of 15.
     */
    private void moveCameraToStation(BusStationItem item) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20)));
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * Same two-step camera move as moveCameraToStation, for a bus whose string coordinates are
     * parsed as doubles.
     */
    private void moveCameraToBus(LineDetailBus item) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())));
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20)));
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * Adds one marker per bus in list order and attaches the bus as the marker's object. A bus
     * counts as arrived when getArrived() is "1", and it is drawn selected when its id equals
     * targetBusId; a null id selects none. Existing markers are not removed, so call clear first
     * to keep busMarkers aligned with buses.
     */
    public void addBusMarkers(Context context, String targetBusId) {
        // add marker in map
        for (int i = 0; i < buses.size(); i++) {
            LineDetailBus item = buses.get(i);
            Marker marker = map.addMarker(createBusMarkerOptions(context, i, "1".equals(item.getArrived()), targetBusId != null && targetBusId.equals(item.getBusId())));
            marker.setObject(buses.get(i));
            busMarkers.add(marker);
        }
    }

    /**
     * Returns at once for a null or empty station list; otherwise it removes the previous station
     * markers before redrawing. For 4 stations the list ends up with 6 markers in this order: s0,
     * s1, label1, s2, label2, s3.
     */
    public void addStationMarkers(boolean isDotStyle) {
        if (busStations == null || busStations.isEmpty()) {
            return;
        }

        // clear previous
        if (!stationMarkers.isEmpty()) {
            for (Marker stationMarker : stationMarkers) {
                stationMarker.remove();
            }
            stationMarkers.clear();
        }

        for (int i = 0; i < busStations.size(); ++i) {
            BusStationItem item = busStations.get(i);

            MarkerOptions options = createStationOptionsDetailed(i, false, isDotStyle);
            Marker marker = map.addMarker(options);
            marker.setObject(item);
            stationMarkers.add(marker);

            // The first and last stations' icons are built from the station title, so only the
            // stations between them get a separate text label.
            if (i != 0 && i != busStations.size() - 1) {
                MarkerOptions labelOptions = createStationLabelOptions(i);
                Marker labelMarker = map.addMarker(labelOptions);
                labelMarker.setObject(item);
                stationMarkers.add(labelMarker);
            }
        }
    }

    /**
     * Loads the plain bus icon from resources on every call and keeps it in runningBusIcon for
     * recycling.
     */
    protected BitmapDescriptor getDefaultIcon() {
        runningBusIcon = BitmapDescriptorFactory.fromResource(DrawableResources.bus_marker);
        return runningBusIcon;
    }

    /**
     * Inflates the moving-bus layout, sets one of two status texts depending on arrived, puts
     * number in the plate field and the bus icon below it, then snapshots the view into a
     * descriptor.
     */
    protected BitmapDescriptor createRunningBusIcon(Context context, String number, boolean arrived) {
        //移动中的车
        View view = ViewGroup.inflate(context, LayoutResources.layout_car_moving_on_map, null);
        //状态
        TextView status = (TextView) view.findViewById(ResIdGroupE.tv_status);
        //车牌
        TextView licensePlate = (TextView) view.findViewById(ResIdGroupE.tv_on_latitude);
        ImageView down = (ImageView) view.findViewById(ResIdGroupE.iv_down);
        status.setText(arrived ? "靠站中..." : "行驶中...");
        licensePlate.setText(number);
        down.setImageDrawable(context.getDrawable(DrawableResources.bus_marker));
        runningBusIcon = BitmapDescriptorFactory.fromView(view);
        return runningBusIcon;
    }

    /**
     * Snippet attached to every bus and station marker; it is empty here, and a subclass can
     * override it.
     */
    protected String getSnippet(int paramInt) {
        return "";
    }

    /**
     * Colour and pixel width of the polyline that drawLine adds.
     */
    protected int getLineColor() {
        return Color.parseColor("#3F9FCE");
    }

    protected float getLineWidth() {
        return 20f;
    }

    /**
     * Both read straight from the lists, so an index outside them throws
     * IndexOutOfBoundsException.
     */
    protected String getBusId2(int paramInt) {
        return buses.get(paramInt).getBusId();
    }

    protected String getStationName(int paramInt) {
        return busStations.get(paramInt).getBusStationName();
    }

    /**
     * Draws the route and then the stations, and fits the camera to the whole route. Unless
     * skipStationSelection is set, it then highlights targetStation and moves the camera to it,
     * replacing the route view. Any throwable is caught and printed, so a failure leaves whatever
     * was already drawn on the map.
     */
    public void drawLine(boolean skipStationSelection) {
        try {
            ArrayList<LatLng> latLngList = LatLonConverter.toLatLngList(busLine.getDirectionsCoordinates());

            this.polyline = map.addPolyline(new PolylineOptions()
                    .addAll(latLngList).color(getLineColor())
                    .width(getLineWidth())
                    .useGradient(true));

            // With no stations the polyline stays, but no markers are added and the camera does
            // not move.
            if (busStations.size() < 1) {
                return;
            }

            //添加站点
            for (int i = 0; i < busStations.size(); ++i) {
                // One marker per station here, so stationMarkers index i matches busStations index
                // i, as selectStation expects.
                MarkerOptions markerOptions = createStationOptions(i, false);
                Marker marker = map.addMarker(markerOptions);
                marker.setObject(busStations.get(i));
                stationMarkers.add(marker);
            }

            zoomToLine();
            if (!skipStationSelection) {
                // A null targetStation makes String.contains throw NullPointerException inside
                // selectStation, and the catch below swallows it.
                selectStation(targetStation, centerLatitude, centerLongitude, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes everything this overlay drew and resets both selections, so the draw methods can
     * start again from scratch. A failure in the polyline removal propagates, while failures after
     * it are printed and skip the remaining steps.
     */
    public void clear() {
        if (this.polyline != null) {
            this.polyline.remove();
        }
        try {
            for (Marker localMarker : stationMarkers) {
                localMarker.remove();
            }

            for (Marker marker : busMarkers) {
                marker.remove();
            }
            stationMarkers.clear();
            busMarkers.clear();
            selectedStationIndex = -1;
            selectedBusIndex = -1;
            recycleIcons();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the bus whose id equals focusBusId by re-adding its marker in the selected style
     * and restoring the previous selection, if any, to the plain style. The camera moves only on
     * the first selection. Example: with bus 2 selected and a focus on bus 5, marker 5 becomes the
     * bubble, marker 2 the plain icon, selectedBusIndex becomes 5 and the camera stays put. An
     * empty id returns at once, and the loop does not stop at the first match.
     */
    public void selectBus(Context context, String focusBusId) {
        if (busMarkers == null) return;
        if (this.buses == null) return;
        if (TextUtils.isEmpty(focusBusId)) return;
        for (int i = 0; i < busMarkers.size(); ++i) {
            LineDetailBus item = buses.get(i);
            if (item.getBusId().equals(focusBusId) && selectedBusIndex != i && map != null) {
                Marker marker = busMarkers.get(i);
                // Removing and then adding at index i keeps the list size and its alignment with
                // buses.
                busMarkers.remove(i);
                marker.remove();
                Marker marker2 = map.addMarker(createBusMarkerOptions(context, i, "1".equals(item.getArrived()), true));
                marker2.setObject(buses.get(i));
                busMarkers.add(i, marker2);
                if (selectedBusIndex != -1) {
                    Marker marker3 = busMarkers.get(selectedBusIndex);
                    busMarkers.remove(selectedBusIndex);
                    marker3.remove();
                    Marker marker4 = map.addMarker(createBusMarkerOptions(context, selectedBusIndex, "1".equals(buses.get(selectedBusIndex).getArrived()), false));
                    marker4.setObject(buses.get(selectedBusIndex));
                    busMarkers.add(selectedBusIndex, marker4);
                } else {
                    moveCameraToBus(buses.get(i));
                }
                selectedBusIndex = i;
            }
        }
    }

    /**
     * Highlights the first station whose name contains stationName or is contained in it; for
     * example, "Park" matches "Central Park", and an empty name matches the first station. It
     * returns whether any station matched. Restyling works as in selectBus, but the camera moves
     * whenever needMoveToTargetStation is set, even for an already selected station. The loop
     * stops at the shorter of the two lists.
     */
    public boolean selectStation(String stationName, double latitude, double longitude, boolean needMoveToTargetStation) {
        if (stationMarkers != null) {
            boolean selectedStation = false;
            for (int i = 0; i < stationMarkers.size() && i < busStations.size(); i++) {
                BusStationItem item = busStations.get(i);
                if (item.getBusStationName().contains(stationName) || stationName.contains(item.getBusStationName())) {
                    selectedStation = true;
                    if (selectedStationIndex != i && map != null) {
                        Marker marker = stationMarkers.get(i);
                        stationMarkers.remove(i);
                        marker.remove();
                        Marker marker2 = map.addMarker(createStationOptions(i, true));
                        marker2.setObject(busStations.get(i));
                        stationMarkers.add(i, marker2);
                        if (selectedStationIndex != -1) {
                            Marker marker3 = stationMarkers.get(selectedStationIndex);
                            stationMarkers.remove(selectedStationIndex);
                            marker3.remove();
                            Marker marker4 = map.addMarker(createStationOptions(selectedStationIndex, false));
                            marker4.setObject(busStations.get(selectedStationIndex));
                            stationMarkers.add(selectedStationIndex, marker4);
                        }
                        selectedStationIndex = i;
                    }
                    if (needMoveToTargetStation) {
                        moveCameraToStation(busStations.get(selectedStationIndex));
                    }
                    break;
                }
            }
            return selectedStation;
        }
        return false;
    }

    /**
     * Replaces the list without touching drawn markers; call clear and redraw for the map to show
     * the change.
     */
    public void setBuses(List<LineDetailBus> buses) {
        this.buses = buses;
    }

    public void setBusStations(List<BusStationItem> stations) {
        this.busStations = stations;
    }

    /**
     * Fits the camera to every route point with 5 px padding. It does nothing without a map or
     * without points, and it swallows any failure.
     */
    public void zoomToLine() {
        if (this.map == null) {
            return;
        }
        try {
            List<LatLonPoint> directions = busLine.getDirectionsCoordinates();
            if (directions != null && directions.size() > 0) {
                LatLngBounds bounds = buildBounds(directions);
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
