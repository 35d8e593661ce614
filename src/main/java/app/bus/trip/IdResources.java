/*
 * Re-exports forty-one view ids from R; the snake_case constants keep the spelling of their
 * snake_case R ids and the camelCase ones match camelCase ids, so each can be found by its
 * resource name.
 */
package app.bus.trip;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the bus-trip lists.
 */
public final class IdResources {
    public static final int tv_step = R.id.tv_step;
    public static final int rl_line_plan = R.id.rl_line_plan;
    public static final int tv_total_time = R.id.tv_total_time;
    public static final int fl_step_container = R.id.fl_step_container;
    public static final int tv_transfer_info = R.id.tv_transfer_info;
    public static final int tv_poi_title = R.id.tv_poi_title;
    public static final int iv_left_icon = R.id.iv_left_icon;
    public static final int iv_right_icon = R.id.iv_right_icon;
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int busText = R.id.busText;
    public static final int endStation = R.id.endStation;
    public static final int expandButton = R.id.expandButton;
    public static final int favoriteIcon = R.id.favoriteIcon;
    public static final int favoriteLayout = R.id.favoriteLayout;
    public static final int feedbackLayout = R.id.feedbackLayout;
    /**
     * The first and second crowd and status constants are four distinct ids, one per view.
     */
    public static final int firstBusCrowd = R.id.firstBusCrowd;
    public static final int firstBusStatus = R.id.firstBusStatus;
    public static final int leftLoading = R.id.leftLoading;
    public static final int lineEndStation = R.id.lineEndStation;
    public static final int lineRunTime = R.id.lineRunTime;
    public static final int lineStartStation = R.id.lineStartStation;
    /**
     * locateButton is the same R.id.locateButton that
     * app.bustrip.resources.IdResources.locateButton reads.
     */
    public static final int locateButton = R.id.locateButton;
    /**
     * mapView is the same R.id.mapView that app.bustrip.core.IdResources and
     * app.bustrip.resources.IdResources expose, so a layout using that id serves all three
     * classes.
     */
    public static final int mapView = R.id.mapView;
    public static final int nextDeparture = R.id.nextDeparture;
    public static final int noticeTitle = R.id.noticeTitle;
    public static final int overlay = R.id.overlay;
    public static final int preTime = R.id.preTime;
    public static final int refreshIcon = R.id.refreshIcon;
    /**
     * refreshLayout is R.id.refreshLayout, a different id from the R.id.refresh_layout behind
     * app.modules.pelrivio.Ids.refreshLayout, so the two constants are not interchangeable.
     */
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int reminderIcon = R.id.reminderIcon;
    public static final int reminderLayout = R.id.reminderLayout;
    public static final int reverseBottom = R.id.reverseBottom;
    public static final int reverseTop = R.id.reverseTop;
    public static final int rightLoading = R.id.rightLoading;
    public static final int runTimeButton = R.id.runTimeButton;
    public static final int secondBusCrowd = R.id.secondBusCrowd;
    public static final int secondBusStatus = R.id.secondBusStatus;
    public static final int startStation = R.id.startStation;
    public static final int stationsList = R.id.stationsList;
    public static final int ticketLayout = R.id.ticketLayout;
    public static final int titleBar = R.id.titleBar;
}
