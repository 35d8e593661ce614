/*
 * Lists bus stations near the current location on the home screen. The view model locates the user
 * on initData and on the "home_data_refresh" event, and its station LiveData feeds
 * showNearStations. Adapter clicks instead replace the list directly, either with lines for one
 * station or with the stored station list. Every path fills the same adapter and switches between
 * the list and an empty view.
 */
package com.fenvolin.bustrip.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bustrip.core.IdResources;
import app.resources.LayoutResources;

import com.fenvolin.bustrip.adapter.NewNearStationAdapter;
import com.fenvolin.bustrip.net.response.NearStationsAndLines;
import com.fenvolin.bustrip.viewmodel.NearByStationForHomeViewModel;
import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.model.CustomLocation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearByStationForHomeFragment extends BaseVMFragment<NearByStationForHomeViewModel> {

    private NewNearStationAdapter stationAdapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    @Override
    protected int getLayoutResId() {
        return LayoutResources.fragment_near_by_station_for_home;
    }

    @Override
    protected void initData() {
        super.initData();
        // Location is requested once data setup starts; the resulting stations come back through
        // getStationsLiveData.
        viewModel.locateCurrent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNofityEvent(KeyedPayload event) {
        String key = event.getKey();
        if (TextUtils.equals(key, "home_data_refresh")) {
            viewModel.locateCurrent();
        }
    }

    @Override
    protected void initViews(View root, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, keeping one registration per created
        // view.
        EventBus.getDefault().register(this);
        emptyView = root.findViewById(IdResources.ll_near_station_empty);
        recyclerView = root.findViewById(IdResources.rv_near_station);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stationAdapter = new NewNearStationAdapter(this);
        NewNearStationAdapter.StationClickListener listener = new NewNearStationAdapter.StationClickListener() {
            @Override
            public void onStationClick(String station) {
                // Clicks bypass the LiveData: the built list goes straight into the adapter, so a
                // later emission from getStationsLiveData replaces it again.
                List<NearStationsAndLines> sAndLines = viewModel.buildStationLines(station);
                // visible holds the empty view's state: VISIBLE for a null or empty list, GONE
                // otherwise. The RecyclerView gets the opposite state.
                int visible = sAndLines == null || sAndLines.isEmpty() ? View.VISIBLE : View.GONE;
                stationAdapter.setData(sAndLines);
                stationAdapter.notifyDataSetChanged();
                emptyView.setVisibility(visible != View.VISIBLE ? View.GONE : View.VISIBLE);
                recyclerView.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onMoreClick() {
                // Same handling as a station click, but using the stored station list from the
                // view model.
                List<NearStationsAndLines> sAndLines = viewModel.buildStoredStationLines();
                int visible = sAndLines == null || sAndLines.isEmpty() ? View.VISIBLE : View.GONE;
                stationAdapter.setData(sAndLines);
                stationAdapter.notifyDataSetChanged();
                emptyView.setVisibility(visible != View.VISIBLE ? View.GONE : View.VISIBLE);
                recyclerView.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
        stationAdapter.setListener(listener);
        recyclerView.setAdapter(stationAdapter);
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        viewModel.getStationsLiveData().observe(this, new Observer<List<NearStationsAndLines>>() {
            @Override
            public void onChanged(List<NearStationsAndLines> nearStationsAndLines) {
                showNearStations(nearStationsAndLines);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public CustomLocation getCustomLocation() {
        // Delegates to the view model; the fragment keeps no location of its own.
        return viewModel.getCurrentLocation();
    }

    public void showNearStations(List<NearStationsAndLines> data) {
        // Example: an empty list gives visible = VISIBLE, so emptyView is shown and the
        // RecyclerView hidden; five stations give the reverse. Null is still passed to setData so
        // old rows are dropped.
        int visible = data == null || data.isEmpty() ? View.VISIBLE : View.GONE;
        stationAdapter.setData(data);
        stationAdapter.notifyDataSetChanged();
        emptyView.setVisibility(visible != View.VISIBLE ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
