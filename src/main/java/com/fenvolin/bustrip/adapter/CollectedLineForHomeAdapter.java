/*
 * Home-screen version of the saved-lines list. It shows the line, the end station through a string
 * resource format, the saved stop and a remind toggle. The stop count comes from real-time
 * responses matched to rows by position and is colored by its value. One constructor takes a
 * fragment host and the other an activity. Remind and row taps work as in the plain saved-lines
 * list: the listener gets the line and position, and a row tap opens line detail at the saved
 * stop.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.core.StringResources;
import app.bustrip.listener.CollectedLineClickListener;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.net.response.FavoriteLinesRealTimeDataResponse;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.List;

public class CollectedLineForHomeAdapter extends BaseRecycleViewAdapter<CollectedLine> {
    private CollectedLineClickListener remindListener;
    /**
     * Index-aligned with the items; entry i describes row i.
     */
    private List<FavoriteLinesRealTimeDataResponse> realTimeData;

    public CollectedLineForHomeAdapter(Fragment fragment, CollectedLineClickListener listener) {
        super(fragment);
        this.remindListener = listener;
    }

    public CollectedLineForHomeAdapter(Activity activity, CollectedLineClickListener listener) {
        super(activity);
        this.remindListener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return LayoutResources.layoutCollectedLineHome;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, final CollectedLine item) {
        final int position = holder.getAdapterPosition();
        TextView lineView = (TextView) holder.findView(IdResources.tvLineName);
        TextView nameView = (TextView) holder.findView(IdResources.tvEndStation);
        ImageView remindView = (ImageView) holder.findView(IdResources.ivRemind);
        TextView stationView = (TextView) holder.findView(IdResources.tvStationName);
        TextView stopsTextView = (TextView) holder.findView(IdResources.tvStops);
        lineView.setText(item.lineName);
        nameView.setText(AppHelper.getString(StringResources.endStationFormat, item.endBusStation));
        remindView.setSelected(item.remind == 1);
        stationView.setText(item.collectionStation);
        // When there is no data for this row, the label is cleared and its text color is left
        // unchanged.
        if (realTimeData == null || position >= realTimeData.size()) {
            stopsTextView.setText("");
        } else {
            // A count of -1 and a count of 0 each get their own color, and every other count gets
            // a neutral color. The label text is then formatted from the same count.
            if (realTimeData.get(position).getStopsFromCurrentStation() == -1) {
                stopsTextView.setTextColor(Color.parseColor("#FCA026"));
            } else if (realTimeData.get(position).getStopsFromCurrentStation() == 0) {
                stopsTextView.setTextColor(Color.parseColor("#FE6D12"));
            } else {
                stopsTextView.setTextColor(Color.parseColor("#494949"));
            }
            stopsTextView.setText(BusLineUtils.formatStopsLabel(realTimeData.get(position).getStopsFromCurrentStation()));
        }
        remindView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (remindListener != null) {
                    remindListener.onCollectedLineClick(item, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The saved stop is turned into a LineDetailStation, so line detail opens on it.
                LineDetailStation station = new LineDetailStation();
                station.setStationName(item.collectionStation);
                station.setStationId(item.collectionStationId);
                station.setLatitude(Double.valueOf(item.latitudeInfo));
                station.setLongitude(Double.valueOf(item.longitudeInfo));
                LineDetailActivity.startLineDetailWithStation(CollectedLineForHomeAdapter.this.getActivity(), item.lineId, item.lineName, station);
            }
        });
    }

    /**
     * Only replaces the reference; rows show the new counts the next time they are bound.
     */
    public void setRealTimeData(List<FavoriteLinesRealTimeDataResponse> realTimeData) {
        this.realTimeData = realTimeData;
    }
}
