/*
 * Lists saved lines, each with its saved stop, an optional stop count and a remind toggle. Stop
 * counts come from stopIndexes by adapter position, so that list must follow the same order as the
 * items. Remind taps pass the line and its position to the listener. Row taps open line detail,
 * focused on a LineDetailStation rebuilt from the saved stop.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.listener.CollectedLineClickListener;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.List;

public class CollectedLineAdapter extends BaseRecycleViewAdapter<CollectedLine> {
    private CollectedLineClickListener remindListener;
    /**
     * Index-aligned with the items. When it is null or shorter than the item list, the rows past
     * its end get a blank stop label.
     */
    private List<Integer> stopIndexes;

    @Override
    protected int getLayoutId(int viewType) {
        return LayoutResources.layoutCollectedLine;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, final CollectedLine item) {
        // The position is read at bind time and is captured in the remind handler below.
        final int position = holder.getAdapterPosition();
        TextView lineView = (TextView) holder.findView(IdResources.tvCollectedLineName);
        TextView nameView = (TextView) holder.findView(IdResources.tvCollectedEndStation);
        ImageView remindView = (ImageView) holder.findView(IdResources.ivCollectedRemind);
        TextView stationView = (TextView) holder.findView(IdResources.tvCollectedStation);
        TextView stopsTextView = (TextView) holder.findView(IdResources.tvCollectedStops);
        lineView.setText(item.lineName);
        nameView.setText(item.endBusStation);
        stationView.setText(item.collectionStation);
        // For example, with 3 items and 2 counts, rows 0 and 1 get formatted labels and row 2 is
        // cleared to "".
        if (stopIndexes != null && position < stopIndexes.size()) {
            stopsTextView.setText(BusLineUtils.formatStopsLabel(stopIndexes.get(position)));
        } else {
            stopsTextView.setText("");
        }
        // The remind icon shows selected only when remind equals 1; any other value shows it
        // unselected.
        remindView.setSelected(item.remind == 1);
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
                // Builds the station from the saved name, id and coordinates, so line detail opens
                // at the user's saved stop.
                LineDetailStation station = new LineDetailStation();
                station.setStationName(item.collectionStation);
                station.setStationId(item.collectionStationId);
                station.setLatitude(Double.valueOf(item.latitudeInfo));
                station.setLongitude(Double.valueOf(item.longitudeInfo));
                LineDetailActivity.startLineDetailWithStation(CollectedLineAdapter.this.getActivity(), item.lineId, item.lineName, station);
            }
        });
    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected CollectedLineAdapter(Activity activity, CollectedLineClickListener remindListener) {
        super(activity);
        this.remindListener = remindListener;
    }

    /**
     * Only stores the list; rows pick it up the next time they are bound.
     */
    public void setStopIndexes(List<Integer> stopIndexes) {
        this.stopIndexes = stopIndexes;
    }

}
