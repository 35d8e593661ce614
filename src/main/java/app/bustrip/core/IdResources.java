/*
 * Re-exports sixty view ids from R for several bus-trip layouts; each is only a name that
 * findViewById resolves within the view tree it is called on, so ids reused across layouts resolve
 * to whichever view that tree holds.
 */
package app.bustrip.core;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the bus-trip screens.
 */
public final class IdResources {
    /**
     * tv_start, iv_swap, tv_end and the other snake_case constants keep the exact spelling of
     * their R ids, so a search by resource name finds them.
     */
    public static final int tv_start = R.id.tv_start;
    public static final int iv_swap = R.id.iv_swap;
    public static final int tv_end = R.id.tv_end;
    public static final int rl_home = R.id.rl_home;
    public static final int tv_home = R.id.tv_home;
    public static final int rl_company = R.id.rl_company;
    public static final int tv_company = R.id.tv_company;
    public static final int ll_clear_history = R.id.ll_clear_history;
    public static final int fl_history = R.id.fl_history;
    public static final int ll_history = R.id.ll_history;
    public static final int address_setting = R.id.address_setting;
    public static final int content_list_view = R.id.content_list_view;
    public static final int ll_expand = R.id.ll_expand;
    public static final int flex_box_layout = R.id.flex_box_layout;
    public static final int tv_route_steps = R.id.tv_route_steps;
    public static final int tv_route_summary = R.id.tv_route_summary;
    public static final int ivLocate = R.id.ivLocate;
    /**
     * routeMapView, lineMapView and mapView are three different ids, so a layout must carry the
     * one its code looks up.
     */
    public static final int routeMapView = R.id.routeMapView;
    public static final int bottomSheet = R.id.bottomSheet;
    public static final int sheetContent = R.id.sheetContent;
    public static final int ivBack = R.id.ivBack;
    public static final int indicatorLayout = R.id.indicatorLayout;
    public static final int ivSheetArrow = R.id.ivSheetArrow;
    public static final int planPager = R.id.planPager;
    public static final int tvInfoTitle = R.id.tvInfoTitle;
    public static final int planHeader = R.id.planHeader;
    public static final int ivCollectedRemind = R.id.ivCollectedRemind;
    public static final int ivExpand = R.id.ivExpand;
    public static final int ivRefresh = R.id.ivRefresh;
    public static final int ivRemind = R.id.ivRemind;
    public static final int ivReverse = R.id.ivReverse;
    public static final int ivSearchIcon = R.id.ivSearchIcon;
    public static final int ivSearchLabel = R.id.ivSearchLabel;
    public static final int layoutEmpty = R.id.layoutEmpty;
    public static final int layoutRefresh = R.id.layoutRefresh;
    public static final int layoutShare = R.id.layoutShare;
    public static final int lineMapView = R.id.lineMapView;
    /**
     * ll_collected_line_empty and ll_near_station_empty are separate ids from rv_collected_line
     * and rv_near_station, so each list and its empty view are found by separate lookups.
     */
    public static final int ll_collected_line_empty = R.id.ll_collected_line_empty;
    public static final int ll_near_station_empty = R.id.ll_near_station_empty;
    /**
     * mapView is the same R.id.mapView as in app.bus.trip.IdResources and
     * app.bustrip.resources.IdResources.
     */
    public static final int mapView = R.id.mapView;
    public static final int rvStationLines = R.id.rvStationLines;
    public static final int rv_collected_line = R.id.rv_collected_line;
    public static final int rv_near_station = R.id.rv_near_station;
    /**
     * The tvCollected ids are distinct from tvLineName, tvStationName, tvEndStation and tvStops,
     * so a layout using one set is not found through the other.
     */
    public static final int tvCollectedEndStation = R.id.tvCollectedEndStation;
    public static final int tvCollectedLineName = R.id.tvCollectedLineName;
    public static final int tvCollectedStation = R.id.tvCollectedStation;
    public static final int tvCollectedStops = R.id.tvCollectedStops;
    public static final int tvEndStation = R.id.tvEndStation;
    public static final int tvLineInfo = R.id.tvLineInfo;
    public static final int tvLineName = R.id.tvLineName;
    public static final int tvSearchDesc = R.id.tvSearchDesc;
    public static final int tvSearchLabel = R.id.tvSearchLabel;
    public static final int tvSearchMore = R.id.tvSearchMore;
    public static final int tvSearchTitle = R.id.tvSearchTitle;
    public static final int tvStartEndStation = R.id.tvStartEndStation;
    public static final int tvStartStation = R.id.tvStartStation;
    public static final int tvStationName = R.id.tvStationName;
    public static final int tvStops = R.id.tvStops;
    public static final int tvTimeAndPrice = R.id.tvTimeAndPrice;
}
