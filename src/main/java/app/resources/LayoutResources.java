/*
 * Holds copies of layout ids from the app module's R class under the names callers use, and
 * nothing else: no field is computed or changed.
 */
package app.resources;

import com.fenvolin.yantaibus.R;

/**
 * Layout resources read by the screens and adapters.
 */
public final class LayoutResources {
    /**
     * Field names follow two styles: some repeat the resource name exactly, others are camelCase
     * and may differ from it. Search by the resource name on the right when tracing a layout.
     * Every field is a plain int, so passing the wrong id still compiles.
     */
    public static final int item_transfer_history = R.layout.item_transfer_history;
    public static final int fragment_line_plan_for_home = R.layout.fragment_line_plan_for_home;
    public static final int fragment_trans_plan = R.layout.fragment_trans_plan;
    public static final int activityLinePlanDetail = R.layout.activity_line_plan_detail;
    public static final int infoWindowContent = R.layout.info_window_content;
    public static final int item_line_plan_step = R.layout.item_line_plan_step;
    public static final int item_line_plan = R.layout.item_line_plan;
    public static final int activitySearchPoi = R.layout.activity_search_poi;
    public static final int searchPoiFooter = R.layout.search_poi_footer;
    public static final int searchPoiHeader = R.layout.search_poi_header;
    public static final int item_poi_search = R.layout.item_poi_search;
    public static final int mapInfoWindow = R.layout.map_info_window;
    public static final int activitySelectMapPoint = R.layout.activity_select_map_point;
    public static final int activity_address_setting = R.layout.activity_address_setting;
    public static final int dialog_address_operation = R.layout.dialog_address_operation;
    public static final int layout_user_address_item = R.layout.layout_user_address_item;
    /**
     * activityLineDetailMap and lineDetailActivity are two different layouts:
     * activity_line_detail_map and activity_line_detail.
     */
    public static final int activityLineDetailMap = R.layout.activity_line_detail_map;
    public static final int activity_bus_trip_search = R.layout.activity_bus_trip_search;
    public static final int activity_collected_line = R.layout.activity_collected_line;
    public static final int fragment_collected_line_for_home = R.layout.fragment_collected_line_for_home;
    public static final int fragment_near_by_station_for_home = R.layout.fragment_near_by_station_for_home;
    /**
     * These fields drop the bus_ prefix of the resource name, e.g. itemStationFirst reads
     * bus_item_station_first, so the field name alone will not find the layout file.
     */
    public static final int itemStationFirst = R.layout.bus_item_station_first;
    public static final int itemStationLast = R.layout.bus_item_station_last;
    public static final int itemStationNearest = R.layout.bus_item_station_nearest;
    public static final int itemStationNormal = R.layout.bus_item_station_normal;
    public static final int itemStationPassed = R.layout.bus_item_station_passed;
    /**
     * layoutCollectedLine and layoutCollectedLineHome are two distinct layouts; picking the wrong
     * one still compiles.
     */
    public static final int layoutCollectedLine = R.layout.bus_item_collected_line;
    public static final int layoutCollectedLineHome = R.layout.bus_item_collected_line_home;
    public static final int layoutFooter = R.layout.bus_list_item_footer;
    public static final int layoutHistoryLine = R.layout.bus_item_history_line;
    public static final int layoutLabel = R.layout.bus_search_item_label;
    /**
     * layoutLabelTextOnly and layoutLabelWithIcon point into bus_map_ layouts, not bus_search_
     * like their neighbours layoutLabel and layoutMore.
     */
    public static final int layoutLabelTextOnly = R.layout.bus_map_label_text_only;
    public static final int layoutLabelWithIcon = R.layout.bus_map_label_with_icon;
    public static final int layoutMore = R.layout.bus_search_item_more;
    public static final int layoutSearchHeader = R.layout.bus_search_item_header;
    public static final int layoutSearchResult = R.layout.bus_search_item_result;
    public static final int layoutSection = R.layout.bus_search_item_section;
    /**
     * layoutStationDetail is an activity layout, activity_station_detail, even though it sits
     * among the bus_ row layouts.
     */
    public static final int layoutStationDetail = R.layout.activity_station_detail;
    public static final int layoutStationMarker = R.layout.bus_station_marker;
    public static final int layout_car_moving_on_map = R.layout.layout_car_moving_on_map;
    public static final int layout_line_item = R.layout.layout_line_item;
    public static final int layout_lines_and_stations_item = R.layout.layout_lines_and_stations_item;
    public static final int layout_station_detail_item = R.layout.layout_station_detail_item;
    public static final int layout_station_item = R.layout.layout_station_item;
    public static final int layout_station_lines_item = R.layout.layout_station_lines_item;
    /**
     * lineDetailActivity reverses the resource's word order: it reads activity_line_detail.
     */
    public static final int lineDetailActivity = R.layout.activity_line_detail;
}
