/*
 * Binds a mixed list of nearby stations and lines. Every item is cast to NearStationsAndLines, and
 * the view type picks both layout and binding: type 2 shows a station with its first line, type 3
 * a single line, type 4 a station alone, and types 5 and 6 a line with a footer block. Station
 * rows compute their distance from the owning fragment's custom location, and line rows render
 * each direction's stop count through setStopText. Clicks open station details, line details or a
 * notice web page, or call the StationClickListener given to setListener.
 */
package com.fenvolin.bustrip.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.resources.LayoutResources;
import app.resources.ResIdGroupE;
import app.bustrip.resources.StringResources;
import app.bustrip.listener.RecyclerFooterListener;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.activity.StationDetailActivity;
import com.fenvolin.bustrip.fragment.NearByStationForHomeFragment;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.NearByStationResponse;
import com.fenvolin.bustrip.net.response.NearStationsAndLines;
import com.fenvolin.bustrip.net.response.StationLineInfo;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

public class NewNearStationAdapter extends BaseMultipleRecycleAdapter<RecyclerFooterListener> {

    /**
     * Receives footer clicks from types 5 and 6. It is used there without a null check, so
     * setListener must be called before those rows can be clicked.
     */
    private StationClickListener listener;

    public NewNearStationAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Binds one line against the station in response: the line name, one or two 'towards' texts,
     * the stop counts, and a click on ll_line that opens line details with that station. When both
     * ids are non-empty, both directions are shown and the click opens the positive line.
     * Otherwise only the present direction is shown, with its own stop count and line id.
     */
    private void bindLine(CommonViewHolder holder, final StationLineInfo item, final NearByStationResponse response) {

        TextView tvName = (TextView) holder.findView(ResIdGroupE.tv_line_name);
        TextView tvOneTowa = (TextView) holder.findView(ResIdGroupE.tv_towards);
        TextView tvOneTowb = (TextView) holder.findView(ResIdGroupE.tv_stops);
        TextView tvTwoTowa = (TextView) holder.findView(ResIdGroupE.tv_towards_back);

        TextView tvTwoTowb = (TextView) holder.findView(ResIdGroupE.tv_stops_back);
        TextView tvNotice = (TextView) holder.findView(ResIdGroupE.tv_notice);
        ConstraintLayout group = (ConstraintLayout) holder.findView(ResIdGroupE.cl_back_direction);
        // The notice is read only when clicked. The text is made visible only when getLineNotice
        // is non-null (at the end of this method), so this handler is not reached for a missing
        // notice.
        tvNotice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WebViewActivity.startWebViewActivityWithTitle(getActivity2(), item.getLineNotice().getDetailUrl(), item.getLineNotice().getTitle());
            }
        });
        if (!(TextUtils.isEmpty(item.getPositiveLineId()) || TextUtils.isEmpty(item.getNegativeLineId()))) {
            tvName.setText(item.getLineName());
            group.setVisibility(View.VISIBLE);
            tvOneTowa.setText(getActivity2().getString(StringResources.stringTowards, item.getPositiveEndStationName()));
            tvTwoTowa.setText(getActivity2().getString(StringResources.stringTowards, item.getNegativeEndStationName()));
            holder.findView(ResIdGroupE.ll_line).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    LineDetailStation station = new LineDetailStation();
                    station.setStationName(response.getStationName());
                    station.setStationId(response.getStationId());
                    station.setLatitude(response.getLatitude());
                    station.setLongitude(response.getLongitude());
                    LineDetailActivity.startLineDetailWithNotice(getActivity2(),
                            item.getPositiveLineId(),
                            item.getLineName(),
                            item.getLineNotice(),
                            station);

                }
            });
            // Each direction gets its own stop count; a null count hides that text but keeps its
            // space.
            setStopText(tvOneTowb, item.getPositiveStopsFromCurrentStation());
            setStopText(tvTwoTowb, item.getNegativeStopsFromCurrentStation());

        } else {
            tvName.setText(item.getLineName());
            // Reset because a reused row may still show the back-direction group from a
            // two-direction line.
            group.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getPositiveLineId())) {
                tvOneTowa.setText(getActivity2().getString(StringResources.stringTowards, item.getPositiveEndStationName()));
                holder.findView(ResIdGroupE.ll_line).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        LineDetailStation station = new LineDetailStation();
                        station.setStationName(response.getStationName());
                        station.setStationId(response.getStationId());
                        station.setLatitude(response.getLatitude());
                        station.setLongitude(response.getLongitude());
                        LineDetailActivity.startLineDetailWithNotice(getActivity2(),
                                item.getPositiveLineId(),
                                item.getLineName(),
                                item.getLineNotice(),
                                station);

                    }
                });
                setStopText(tvOneTowb, item.getPositiveStopsFromCurrentStation());
            } else {
                // Reached whenever the positive id is empty, whether or not the negative id is
                // set.
                tvOneTowa.setText(getActivity2().getString(StringResources.stringTowards, item.getNegativeEndStationName()));
                holder.findView(ResIdGroupE.ll_line).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        LineDetailStation station = new LineDetailStation();
                        station.setStationName(response.getStationName());
                        station.setStationId(response.getStationId());
                        station.setLatitude(response.getLatitude());
                        station.setLongitude(response.getLongitude());
                        LineDetailActivity.startLineDetailWithNotice(getActivity2(),
                                item.getNegativeLineId(),
                                item.getLineName(),
                                item.getLineNotice(),
                                station);

                    }
                });
                setStopText(tvOneTowb, item.getNegativeStopsFromCurrentStation());
            }

        }
        // Set after the branches, so every bind updates the notice visibility whichever direction
        // case ran.
        tvNotice.setVisibility(item.getLineNotice() != null ? View.VISIBLE : View.GONE);

    }

    /**
     * Binds a line with a footer block. Type 5 shows tv_to_station and hides tv_more, and type 6
     * does the opposite. The footer click goes to the listener.
     */
    private void bindLinesAndStations(CommonViewHolder holder, final NearStationsAndLines item, final int type) {
        bindLine(holder, item.getLine(), item.getStation());
        ConstraintLayout parent = (ConstraintLayout) holder.findView(ResIdGroupE.cl_more);
        if (type == 5) {
            holder.findView(ResIdGroupE.tv_more).setVisibility(View.GONE);
            holder.findView(ResIdGroupE.tv_to_station).setVisibility(View.VISIBLE);
        } else {
            holder.findView(ResIdGroupE.tv_more).setVisibility(View.VISIBLE);
            holder.findView(ResIdGroupE.tv_to_station).setVisibility(View.GONE);
        }

        parent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Type 5 reports the station id only when a station exists. A type 5 item without
                // a station, and every type 6 item, fall back to onMoreClick.
                if (type == 5 && item.getStation() != null) {
                    listener.onStationClick(item.getStation().getStationId());
                } else {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * Binds a station alone: its name, its distance and a click that opens station details. The
     * distance is set only when the fragment is a NearByStationForHomeFragment with a custom
     * location; otherwise tvDistance is left as it was.
     */
    private void bindStation(CommonViewHolder holder, final NearByStationResponse response) {
        TextView tvStation = (TextView) holder.findView(ResIdGroupE.tv_station_name);
        TextView tvDistance = (TextView) holder.findView(ResIdGroupE.tv_distance);
        ConstraintLayout parent = (ConstraintLayout) holder.findView(ResIdGroupE.cl_station);
        tvStation.setText(response.getStationName());
        if (getFragment() instanceof NearByStationForHomeFragment && ((NearByStationForHomeFragment) getFragment()).getCustomLocation() != null) {
            CustomLocation customLocation = ((NearByStationForHomeFragment) getFragment()).getCustomLocation();
            // computeDistance takes the user point and then the station point, each as longitude
            // before latitude. Its int result is formatted into stringDistance.
            int distance = BusMapUtils.computeDistance(customLocation.getLongitude(), customLocation.getLatitude(), response.getLongitude(), response.getLatitude());
            tvDistance.setText(AppHelper.getString(StringResources.stringDistance, distance));
        }
        parent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                LineDetailStation station = new LineDetailStation();
                station.setStationName(response.getStationName());
                station.setStationId(response.getStationId());
                station.setLatitude(response.getLatitude());
                station.setLongitude(response.getLongitude());
                StationDetailActivity.start(getActivity2(), station);
            }
        });
    }

    /**
     * Same station binding as bindStation, followed by bindLine for the first of the station's
     * lines. getStationLines must therefore hold at least one entry.
     */
    private void bindStationWithLines(CommonViewHolder holder, final NearByStationResponse response) {
        TextView tvStation = (TextView) holder.findView(ResIdGroupE.tv_station_name);
        TextView tvDistance = (TextView) holder.findView(ResIdGroupE.tv_distance);
        ConstraintLayout parent = (ConstraintLayout) holder.findView(ResIdGroupE.cl_station);
        tvStation.setText(response.getStationName());
        if (getFragment() instanceof NearByStationForHomeFragment && ((NearByStationForHomeFragment) getFragment()).getCustomLocation() != null) {
            CustomLocation customLocation = ((NearByStationForHomeFragment) getFragment()).getCustomLocation();
            int distance = BusMapUtils.computeDistance(customLocation.getLongitude(), customLocation.getLatitude(), response.getLongitude(), response.getLatitude());
            tvDistance.setText(AppHelper.getString(StringResources.stringDistance, distance));
        }
        parent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                LineDetailStation station = new LineDetailStation();
                station.setStationName(response.getStationName());
                station.setStationId(response.getStationId());
                station.setLatitude(response.getLatitude());
                station.setLongitude(response.getLongitude());
                StationDetailActivity.start(getActivity2(), station);
            }
        });

        bindLine(holder, response.getStationLines().get(0), response);

    }

    /**
     * Maps a stop count to its label: -3 'no data', -2 'not departed', -1 'arriving soon', 0
     * 'arrived'. Any other value gives the count followed by '站', so 4 gives '4站'. Other negatives
     * such as -5 also take the default case and read '-5站'.
     */
    private String stopText(int stops) {
        String text;
        switch (stops) {
            case -3:
                text = "暂无数据";
                break;
            case -2:
                text = "未发车";
                break;
            case -1:
                text = "即将到站";
                break;
            case 0:
                text = "到站";
                break;
            default:
                text = stops + "站";
                break;
        }
        return text;
    }

    /**
     * Shows a stop count or hides it. Null makes the view INVISIBLE, which keeps its layout space,
     * and clears its compound drawables. Otherwise -1 and 0 each get a colour of their own and all
     * other values share a third. Example: 0 gives its own colour and '到站'; 3 gives the shared
     * colour and '3站'.
     */
    private void setStopText(TextView view, Integer stops) {
        // Null is checked on the Integer first, because the later == -1 and == 0 comparisons unbox
        // it.
        if (stops == null) {
            view.setVisibility(View.INVISIBLE);
            view.setCompoundDrawablesRelative(null, null, null, null);
        } else {
            view.setVisibility(View.VISIBLE);
            if (stops == -1) {
                view.setTextColor(Color.parseColor("#FCA026"));
            } else if (stops == 0) {
                view.setTextColor(Color.parseColor("#FE6D12"));
            } else {
                view.setTextColor(Color.parseColor("#494949"));
            }
            view.setText(stopText(stops));
        }


    }

    @Override
    protected int getLayoutId(int viewType) {
        // Types 5 and 6 share one layout and differ only in binding; any type not listed keeps 0.
        int res = 0;
        switch (viewType) {
            case 2:
                res = (LayoutResources.layout_station_item);
                break;
            case 3:
                res = (LayoutResources.layout_line_item);
                break;
            case 4:
                res = (LayoutResources.layout_station_lines_item);
                break;
            case 5:
            case 6:
                res = (LayoutResources.layout_lines_and_stations_item);
                break;
        }
        return res;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, RecyclerFooterListener item, int viewType) {
        // Every branch casts item to NearStationsAndLines, so an item of another class would throw
        // ClassCastException. Type 2 pairs the station layout with bindStationWithLines, and type
        // 4 pairs the station-lines layout with bindStation.
        switch (viewType) {
            case 2:
                bindStationWithLines(holder, ((NearStationsAndLines) item).getStation());
                break;
            case 3:
                NearStationsAndLines line = (NearStationsAndLines) item;
                bindLine(holder, line.getLine(), line.getStation());
                break;
            case 4:
                bindStation(holder, ((NearStationsAndLines) item).getStation());
                break;
            case 5:
            case 6:
                bindLinesAndStations(holder, (NearStationsAndLines) item, viewType);
                break;
        }
    }

    public void setListener(StationClickListener listener) {

        this.listener = listener;
    }


    /**
     * Footer callbacks for types 5 and 6: onStationClick receives the station id, and onMoreClick
     * takes no argument.
     */
    public interface StationClickListener {
        void onMoreClick();

        void onStationClick(String id);
    }
}
