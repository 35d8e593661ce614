/*
 * Fills a recycler list for one nearby station. The row at position 0 uses the station layout and
 * shows the station name, a caller-supplied distance text and the line of the first item. Every
 * later row uses the line layout and shows one line's directions. All rows read the single
 * response passed to the constructor. Clicks build a LineDetailStation from that response and open
 * either the station detail screen or the line detail screen.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutResources;
import app.resources.ResIdGroupE;
import app.bustrip.resources.StringResources;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.activity.StationDetailActivity;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.NearByStationResponse;
import com.fenvolin.bustrip.net.response.StationLineInfo;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

public class NearStationForHomeAdapter extends BaseRecycleViewAdapter<StationLineInfo> {


    /**
     * Station shared by every row. Its name is read at bind time and its name, id and coordinates
     * are copied into a new LineDetailStation on each click, so it must be non-null before rows
     * are bound.
     */
    private NearByStationResponse response;
    /**
     * Distance text shown exactly as given in the header row; nothing here formats or checks it.
     */
    private String unit;

    /**
     * Binds the header row in three steps. Station name and distance go to their views, and the
     * station block opens station details. The same item is then passed to bindLine, so the header
     * row also shows the first item's line and the whole row opens that line's details.
     */
    private void bindStation(final CommonViewHolder holder, final StationLineInfo item) {
        TextView tvStation = (TextView) holder.findView(ResIdGroupE.tv_station_name);
        TextView tvDistance = (TextView) holder.findView(ResIdGroupE.tv_distance);
        ConstraintLayout parent = (ConstraintLayout) holder.findView(ResIdGroupE.cl_station);
        tvStation.setText(response.getStationName());
        tvDistance.setText(unit);
        parent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Built fresh on each click, so it reflects whatever the response field holds at
                // that moment.
                LineDetailStation station = new LineDetailStation();
                station.setStationName(response.getStationName());
                station.setStationId(response.getStationId());
                station.setLatitude(response.getLatitude());
                station.setLongitude(response.getLongitude());
                StationDetailActivity.start(getActivity(), station);
            }
        });

        bindLine(holder, item);
    }

    /**
     * Chooses how to show a line by which direction ids are present. With both ids, the
     * back-direction group is shown and each direction gets its own 'towards' text. With only one,
     * the group is hidden and only the first direction text is set. Example: positive id empty and
     * negative id set, so the first text reads towards the negative end station and a click opens
     * the negative line.
     */
    private void bindLine(CommonViewHolder holder, final StationLineInfo item) {
        TextView tvName = (TextView) holder.findView(ResIdGroupE.tv_line_name);
        TextView tvOneTowa = (TextView) holder.findView(ResIdGroupE.tv_towards);
        TextView tvOneTowb = (TextView) holder.findView(ResIdGroupE.tv_stops);
        TextView tvTwoTowa = (TextView) holder.findView(ResIdGroupE.tv_towards_back);

        TextView tvTwoTowb = (TextView) holder.findView(ResIdGroupE.tv_stops_back);
        ConstraintLayout group = (ConstraintLayout) holder.findView(ResIdGroupE.cl_back_direction);

        // True only when both ids are non-empty; TextUtils.isEmpty treats null and "" alike.
        if (!(TextUtils.isEmpty(item.getPositiveLineId()) || TextUtils.isEmpty(item.getNegativeLineId()))) {
            tvName.setText(item.getLineName());
            group.setVisibility(View.VISIBLE);
            tvOneTowa.setText(getActivity().getString(StringResources.stringTowards, item.getPositiveEndStationName()));
            tvTwoTowa.setText(getActivity().getString(StringResources.stringTowards, item.getNegativeEndStationName()));
            // With both directions present, the row click always opens the positive line id.
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    LineDetailStation station = new LineDetailStation();
                    station.setStationName(response.getStationName());
                    station.setStationId(response.getStationId());
                    station.setLatitude(response.getLatitude());
                    station.setLongitude(response.getLongitude());
                    LineDetailActivity.startLineDetailWithNotice(getActivity(),
                            item.getPositiveLineId(),
                            item.getLineName(),
                            item.getLineNotice(),
                            station);

                }
            });
        } else {
            tvName.setText(item.getLineName());
            // Hidden here because a reused row view may still show the group from an earlier
            // two-direction item.
            group.setVisibility(View.GONE);
            // If both ids are empty, control reaches the else branch, which passes the empty
            // negative id.
            if (!TextUtils.isEmpty(item.getPositiveLineId())) {
                tvOneTowa.setText(getActivity().getString(StringResources.stringTowards, item.getPositiveEndStationName()));
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        LineDetailStation station = new LineDetailStation();
                        station.setStationName(response.getStationName());
                        station.setStationId(response.getStationId());
                        station.setLatitude(response.getLatitude());
                        station.setLongitude(response.getLongitude());
                        LineDetailActivity.startLineDetailWithNotice(getActivity(),
                                item.getPositiveLineId(),
                                item.getLineName(),
                                item.getLineNotice(),
                                station);

                    }
                });
            } else {
                tvOneTowa.setText(getActivity().getString(StringResources.stringTowards, item.getNegativeEndStationName()));
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        LineDetailStation station = new LineDetailStation();
                        station.setStationName(response.getStationName());
                        station.setStationId(response.getStationId());
                        station.setLatitude(response.getLatitude());
                        station.setLongitude(response.getLongitude());
                        LineDetailActivity.startLineDetailWithNotice(getActivity(),
                                item.getNegativeLineId(),
                                item.getLineName(),
                                item.getLineNotice(),
                                station);

                    }
                });
            }

        }
    }


    /**
     * Stores the station and distance text used by every row; neither is copied or checked for
     * null.
     */
    protected NearStationForHomeAdapter(Activity activity, NearByStationResponse response, String unit) {
        super(activity);
        this.response = response;
        this.unit = unit;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Layout choice follows getItemViewType: type 1 is the header, any other type gets the
        // line layout.
        int res = LayoutResources.layout_line_item;
        if (viewType == 1) {
            res = LayoutResources.layout_station_item;
        }
        return res;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, StationLineInfo item) {
        // Position is taken from the holder at bind time. Any position other than 0, including
        // RecyclerView.NO_POSITION (-1), is bound as a line row.
        if (getItemViewType(holder.getAdapterPosition()) == 1) {
            bindStation(holder, item);
        } else {
            bindLine(holder, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the list has at most one station row, at the top.
        int viewType = 2;
        if (position == 0) {
            viewType = 1;
        }
        return viewType;
    }
}
