/*
 * Shows recently viewed lines followed by a footer. View type 1 is a history row with the line
 * name, operating hours, fare and start and end stations. View type 2 is the footer, whose tap
 * goes to the ActionListener. A history row tap opens line detail for that line.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.listener.ActionListener;
import app.bustrip.listener.RecyclerHeaderListener;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.database.entity.HistoryLine;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

public class HistoryLineAdapter extends BaseMultipleRecycleAdapter<RecyclerHeaderListener> {
    private ActionListener clickListener;
    @Override
    protected int getLayoutId(int viewType) {
        // Type 1 maps to the history row layout and type 2 to the footer; any other type returns
        // 0.
        switch (viewType) {
            case 1:
                return LayoutResources.layoutHistoryLine;
            case 2:
                return LayoutResources.layoutFooter;
        }
        return 0;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, RecyclerHeaderListener item, int viewType) {
        switch (viewType) {
            case 1:
                bindHistoryLine(holder, (HistoryLine) item);
                break;
            case 2:
                bindFooter(holder);
                break;
        }

    }

    private void bindFooter(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener may be null, in which case the footer tap does nothing.
                if(clickListener!=null){
                    clickListener.onAction();
                }
            }
        });
    }

    private void bindHistoryLine(CommonViewHolder holder, final HistoryLine historyLine) {
        TextView lineView = (TextView) holder.findView(IdResources.tvLineName);
        TextView lineTimeAndPriceView = (TextView) holder.findView(IdResources.tvTimeAndPrice);
        TextView stationView = (TextView) holder.findView(IdResources.tvStartEndStation);
        lineView.setText(historyLine.lineName);
        // The format reads "运行时间 start-end · 票价price", meaning operating hours and fare. For
        // example, 06:00, 22:00 and 2 give "运行时间 06:00-22:00 · 票价2".
        lineTimeAndPriceView.setText(String.format("运行时间 %s-%s · 票价%s", historyLine.startTime, historyLine.endTime, historyLine.price));
        stationView.setText(String.format("%s-%s", historyLine.startStation, historyLine.endStation));
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The activity comes from the clicked view's context, so that context must be an
                // Activity for the cast to succeed.
                LineDetailActivity.startLineDetail((Activity) v.getContext(), historyLine.lineId, historyLine.lineName);
            }
        });
    }

    protected HistoryLineAdapter(ActionListener clickListener) {
        // The base class receives no activity here, which is why the row click takes its activity
        // from the view instead.
        super((Activity) null);
        this.clickListener = clickListener;
    }
}
