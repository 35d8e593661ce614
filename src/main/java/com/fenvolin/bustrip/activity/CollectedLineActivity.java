/*
 * Lists the user's favorite bus lines with live arrival data and lets each line's reminder be
 * switched on or off. The favorites list arrives through LiveData and is drawn by
 * showCollectedLines. A non-empty list also asks the view model to fetch real-time data, which
 * comes back through a second LiveData and is merged into the same adapter. Tapping a row switches
 * the reminder for that line and its saved station.
 */
package com.fenvolin.bustrip.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;
import app.bustrip.module.StringResources;
import app.bustrip.module.ViewIds;
import app.bustrip.listener.CollectedLineClickListener;

import com.fenvolin.bustrip.adapter.CollectedLineForHomeAdapter;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.net.response.FavoriteLinesRealTimeDataResponse;
import com.fenvolin.bustrip.viewmodel.CollectedLineViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.ToastUtils;

import java.util.List;

public class CollectedLineActivity extends BaseVMActivity<CollectedLineViewModel> {
    private RecyclerView recyclerView;
    private CollectedLineForHomeAdapter adapter;
    private LinearLayout emptyView;

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activity_collected_line;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        recyclerView = findViewById(ViewIds.collected_line_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        CollectedLineClickListener listener = new CollectedLineClickListener() {
            @Override
            public void onCollectedLineClick(CollectedLine collectedLine, int pambtype) {
                // remind == 1 means the reminder is on, so a tap turns it off and shows a toast.
                // Any other value turns it on.
                if (collectedLine.remind == 1) {
                    ToastUtils.showShortToastRes(StringResources.cancel_remind_hint);
                    mViewModel.updateRemind2(collectedLine.lineId, collectedLine.collectionStationId, false);
                } else {
                    mViewModel.enableRemind(collectedLine.lineId, collectedLine.collectionStationId);
                }
            }
        };
        adapter = new CollectedLineForHomeAdapter(this, listener);
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(ViewIds.empty_view);

    }

    @Override
    protected String getCommonTitleStr() {
        return "线路收藏";
    }


    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getCollectedLines2().observe(this, new Observer<List<CollectedLine>>() {
            @Override
            public void onChanged(final List<CollectedLine> lineList) {
                // The list is drawn on the UI thread through runOnUiThread.
                CollectedLineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCollectedLines(lineList);
                    }
                });
            }
        });
        mViewModel.getRealTimeData().observe(this, new Observer<List<FavoriteLinesRealTimeDataResponse>>() {
            @Override
            public void onChanged(List<FavoriteLinesRealTimeDataResponse> realTimeDataResponses) {
                updateRealTimeData(realTimeDataResponses);
            }
        });
        mViewModel.getRemindCount2();
        mViewModel.getRemindCount2().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                // The reminder count is only logged here and does not change the screen.
                Log.d("RemindSizeLiveData", i.toString());
            }
        });
    }


    /**
     * Both branches give the adapter the list, so an empty update still removes old rows.
     * Real-time data is requested only when there are lines to match it to.
     */
    public void showCollectedLines(List<CollectedLine> lineList) {
        if (lineList == null || lineList.isEmpty()) {
            adapter.setData(lineList);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(lineList);
            adapter.notifyDataSetChanged();
            mViewModel.fetchRealTimeData();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the real-time responses to the adapter and redraws every row, since any favorite line
     * may have new arrival data.
     */
    public void updateRealTimeData(List<FavoriteLinesRealTimeDataResponse> remindSize) {
        adapter.setRealTimeData(remindSize);
        adapter.notifyDataSetChanged();
    }

}
