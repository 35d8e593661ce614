/*
 * Shows the user's collected bus lines on the home screen, and toggles a line's reminder when its
 * row is tapped. registerLiveData observes two lists from the view model: collected lines and
 * real-time data. When a collected-line list arrives with rows, showCollectedLines calls
 * fetchRealTimeData. That result comes back through the real-time observer and goes into the same
 * adapter. EventBus refresh keys also re-fetch real-time data, so the fragment is registered only
 * between initViews and onDestroyView.
 */
package com.fenvolin.bustrip.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.core.StringResources;

import app.bustrip.listener.CollectedLineClickListener;

import com.fenvolin.bustrip.adapter.CollectedLineForHomeAdapter;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.net.response.FavoriteLinesRealTimeDataResponse;
import com.fenvolin.bustrip.viewmodel.CollectedLineViewModel;
import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectedLineForHomeFragment extends BaseVMFragment<CollectedLineViewModel> {

    /**
     * Created in initViews. showCollectedLines and updateRealTimeData both write into this one
     * adapter, so it has to exist before either LiveData observer fires.
     */
    private CollectedLineForHomeAdapter adapter;
    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    @Override
    protected int getLayoutResId() {
        return LayoutResources.fragment_collected_line_for_home;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNotifyEvent(KeyedPayload event) {
        String key = event.getKey();
        // Either refresh key re-requests only the real-time data; the collected-line list itself
        // is not reloaded here.
        if (TextUtils.equals(key, "home_data_refresh") || TextUtils.equals("refresh_collected_line_data", key)) {
            viewModel.fetchRealTimeData();
        }
    }

    @Override
    protected void initViews(View root, @Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so a recreated view registers again
        // without a second registration on the same instance.
        EventBus.getDefault().register(this);
        recyclerView = root.findViewById(IdResources.rv_collected_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        CollectedLineClickListener collectedLineClickListener = new CollectedLineClickListener() {
            @Override
            public void onCollectedLineClick(CollectedLine data, int position) {

                // A remind value of 1 is treated as on: the tap shows a toast and turns the
                // reminder off through updateRemind2 with false. Any other value turns it on
                // through enableRemind, keyed by the same line and station ids.
                if (data.remind == 1) {
                    ToastUtils.showShortToastRes(StringResources.remind_cancelled);
                    viewModel.updateRemind2(data.lineId, data.collectionStationId, false);
                } else {
                    viewModel.enableRemind(data.lineId, data.collectionStationId);
                }

            }
        };
        adapter = new CollectedLineForHomeAdapter(this, collectedLineClickListener);
        recyclerView.setAdapter(adapter);
        emptyLayout = root.findViewById(IdResources.ll_collected_line_empty);
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        viewModel.getCollectedLines2().observe(this, new Observer<List<CollectedLine>>() {
            @Override
            public void onChanged(List<CollectedLine> collectedLines) {
                showCollectedLines(collectedLines);
            }
        });
        viewModel.getRealTimeData().observe(this, new Observer<List<FavoriteLinesRealTimeDataResponse>>() {
            @Override
            public void onChanged(List<FavoriteLinesRealTimeDataResponse> favoriteLinesRealTimeDataResponses) {
                updateRealTimeData(favoriteLinesRealTimeDataResponses);
            }
        });
        viewModel.getRemindCount2();
        viewModel.getRemindCount2().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d("RemindSizeLiveData", integer.toString());
            }
        });
    }

    public void showCollectedLines(List<CollectedLine> data) {
        // Null or empty input is still passed to the adapter so old rows disappear. The empty
        // layout then replaces the list, and no real-time request is made.
        if (data == null || data.isEmpty()) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        // Each non-empty collected list triggers one fresh real-time request. Its answer arrives
        // later through getRealTimeData and updateRealTimeData.
        viewModel.fetchRealTimeData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check makes unregistration happen only when registration actually took
        // place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void updateRealTimeData(List<FavoriteLinesRealTimeDataResponse> data) {
        // The adapter keeps real-time data apart from the collected lines, and the full
        // notifyDataSetChanged redraws every row with both.
        adapter.setRealTimeData(data);
        adapter.notifyDataSetChanged();
    }
}
