/*
 * Re-exports thirty-five drawable ids shared by several screens and map code; each is an id,
 * loaded through a Context or, for map markers, through BitmapDescriptorFactory.fromResource.
 */
package app.resources;

import com.fenvolin.yantaibus.R;

/**
 * Drawable resources read by the screens, adapters and map overlays.
 */
public final class DrawableResources {
    public static final int ic_step_separator = R.drawable.ic_step_separator;
    public static final int indicatorSelected = R.drawable.indicator_selected;
    public static final int indicatorNormal = R.drawable.indicator_normal;
    /**
     * RouteOverlay.drawPath uses iconStartPoint for the start marker and mapCenterMarker for the
     * end marker, so changing either image changes those markers on every drawn plan.
     */
    public static final int iconStartPoint = R.drawable.icon_start_point;
    public static final int sheetArrowOpened = R.drawable.sheet_arrow_opened;
    public static final int sheetArrowClosed = R.drawable.sheet_arrow_closed;
    public static final int ic_step_arrow = R.drawable.ic_step_arrow;
    public static final int clearHistoryIcon = R.drawable.clear_history_icon;
    public static final int mapCenterMarker = R.drawable.map_center_marker;
    public static final int icon_home = R.drawable.icon_home;
    public static final int icon_address = R.drawable.icon_address;
    public static final int busIconOther = R.drawable.bus_ic_bus_other;
    public static final int busIconRegular = R.drawable.bus_ic_bus_regular;
    public static final int bus_marker = R.drawable.bus_marker;
    /**
     * Five crowd drawables, one id per level from 1 to 5; picking the level is left to the caller.
     */
    public static final int crowdLevel1 = R.drawable.bus_crowd_level1;
    public static final int crowdLevel2 = R.drawable.bus_crowd_level2;
    public static final int crowdLevel3 = R.drawable.bus_crowd_level3;
    public static final int crowdLevel4 = R.drawable.bus_crowd_level4;
    public static final int crowdLevel5 = R.drawable.bus_crowd_level5;
    /**
     * drawableArrowDown and drawableArrowUp are two separate drawables, not one image rotated.
     */
    public static final int drawableArrowDown = R.drawable.bus_ic_arrow_down;
    public static final int drawableArrowUp = R.drawable.bus_ic_arrow_up;
    public static final int drawableBus = R.drawable.bus_ic_bus;
    public static final int drawableEndStation = R.drawable.bus_ic_end_station;
    public static final int drawableLineLabel = R.drawable.bus_ic_line_label;
    public static final int drawableLocation = R.drawable.bus_ic_my_location;
    public static final int drawablePoi = R.drawable.bus_ic_poi;
    public static final int drawableStartStation = R.drawable.bus_ic_start_station;
    public static final int drawableStation = R.drawable.bus_ic_station;
    public static final int drawableStationLabel = R.drawable.bus_ic_station_label;
    public static final int iconRefresh = R.drawable.bus_ic_refresh;
    public static final int icon_arrival = R.drawable.bus_ic_arrival;
    public static final int mapIcon = R.drawable.bus_ic_map;
    public static final int orderBgNearest = R.drawable.bus_order_bg_nearest;
    public static final int orderBgNormal = R.drawable.bus_order_bg_normal;
    public static final int runTimeBackground = R.drawable.bus_run_time_bg;
}
