/*
 * Drives the home-screen route planner: start and end fields, a swap button, home and company
 * shortcuts, and up to ten recent trips. Origin and destination live in a
 * LinePlanCommonLocationViewModel taken from AppHelper's store owner, and observers copy them into
 * startText and endText. Tapping swap or a history row only rewrites those stations, then opens
 * LinePlanResultActivity without extras. Home and company come from the same view model: loaded
 * when the view is built and on login, cleared on logout, and updated from EventBus payloads or
 * SearchPoiActivity results. History rows are rebuilt from HomeLinePlanViewModel's transfer
 * history, reusing old row views from recycledViews.
 */
package com.fenvolin.bustrip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.core.StringResources;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.bustrip.activity.AddressSettingActivity;
import com.fenvolin.bustrip.activity.LinePlanResultActivity;
import com.fenvolin.bustrip.activity.SearchPoiActivity;
import com.fenvolin.bustrip.database.PlanHistoryDatabase;
import com.fenvolin.bustrip.database.entity.TransferHistoryEntity;
import com.fenvolin.bustrip.localbean.TranferStationEntity;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.bustrip.viewmodel.HomeLinePlanViewModel;
import com.fenvolin.bustrip.viewmodel.LinePlanCommonLocationViewModel;
import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.ImmersionBarUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.MessageDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinePlanForHomeFragment extends BaseVMFragment<HomeLinePlanViewModel> {

    /**
     * Separate from the fragment's own viewModel and assigned in initOtherCustomViewModel.
     * initViews and registerLiveData both dereference it, so it has to be set by then.
     */
    private LinePlanCommonLocationViewModel locationViewModel;
    private TextView startText;
    private ImageView swapButton;
    private TextView endText;
    private RelativeLayout homeLayout;
    private TextView homeText;
    private RelativeLayout companyLayout;
    private TextView companyText;
    private FrameLayout historyContainer;
    private LinearLayout historyList;
    private LinearLayout clearHistoryButton;

    /**
     * Built lazily on the first clear-history tap and reused afterwards, so its two button
     * listeners are created only once.
     */
    private MessageDialog clearHistoryDialog;

    /**
     * Pool of row views detached by showHistory; obtainHistoryItemView takes from here before
     * inflating. It is emptied and set to null in onDestroy.
     */
    private Queue<View> recycledViews = new LinkedList<>();

    private View obtainHistoryItemView() {
        // poll returns null on an empty queue, which is the cue to inflate a new row. For example,
        // 3 pooled rows and 5 entries give 3 reused rows and 2 inflated ones. Inflating with
        // attachToRoot false lets showHistory add the row with its own layout params.
        View itemView = recycledViews.poll();
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(LayoutResources.item_transfer_history, historyList, false);
        }
        return itemView;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.fragment_line_plan_for_home;
    }

    @Override
    protected void initOtherCustomViewModel() {
        super.initOtherCustomViewModel();
        // Obtained through AppHelper's store owner rather than this fragment, so the stations and
        // locations it holds are not scoped to this fragment.
        locationViewModel = createCustomViewModel(AppHelper.getViewModelStoreOwner(), LinePlanCommonLocationViewModel.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(KeyedPayload event) {
        String key = event.getKey();
        // Login reloads saved locations, and logout clears both slots. The update and delete keys
        // carry an OftenUseLocationItem whose type picks which slot changes; the two type checks
        // are separate ifs.
        if (TextUtils.equals(key, "login_suc")) {
            locationViewModel.loadOftenUseLocations();
        } else if (TextUtils.equals(key, "logout_suc")) {
            locationViewModel.setHomeLocation(null);
            locationViewModel.setCompanyLocation(null);
        } else if (TextUtils.equals(key, "update_home_or_company_suc")) {
            // The payload is cast without a type check, so senders of the update and delete keys
            // must attach an OftenUseLocationItem.
            OftenUseLocationItem oftenUseLocationItemResponse = (OftenUseLocationItem) event.getPayload();
            if (oftenUseLocationItemResponse.getLocationType() == OftenUseLocationItem.HOME) {
                locationViewModel.setHomeLocation(oftenUseLocationItemResponse);
            }
            if (oftenUseLocationItemResponse.getLocationType() == OftenUseLocationItem.COMPANY) {
                locationViewModel.setCompanyLocation(oftenUseLocationItemResponse);
            }
        } else if (TextUtils.equals(key, "delete_home_or_company_suc")) {
            OftenUseLocationItem oftenUseLocationItemResponse = (OftenUseLocationItem) event.getPayload();
            if (oftenUseLocationItemResponse.getLocationType() == OftenUseLocationItem.HOME) {
                locationViewModel.setHomeLocation(null);
            }
            if (oftenUseLocationItemResponse.getLocationType() == OftenUseLocationItem.COMPANY) {
                locationViewModel.setCompanyLocation(null);
            }
        }
    }

    @Override
    protected void initViews(View root, @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two must stay in step.
        EventBus.getDefault().register(this);
        startText = root.findViewById(IdResources.tv_start);
        swapButton = root.findViewById(IdResources.iv_swap);
        endText = root.findViewById(IdResources.tv_end);
        homeLayout = root.findViewById(IdResources.rl_home);
        homeText = root.findViewById(IdResources.tv_home);
        companyLayout = root.findViewById(IdResources.rl_company);
        companyText = root.findViewById(IdResources.tv_company);
        clearHistoryButton = root.findViewById(IdResources.ll_clear_history);
        historyContainer = root.findViewById(IdResources.fl_history);
        historyList = root.findViewById(IdResources.ll_history);
        root.findViewById(IdResources.address_setting).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getActivity(), AddressSettingActivity.class);
                startActivity(intent);
            }
        });
        // Start and end both open SearchPoiActivity with extras naming which end of the trip to
        // fill. These are plain startActivity calls, so nothing comes back through
        // onActivityResult for them.
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                intent.putExtra("is_form_home", true);
                intent.putExtra("line_plan_type", "line_plan_start");
                startActivity(intent);
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                intent.putExtra("is_form_home", true);
                intent.putExtra("line_plan_type", "line_plan_end");
                startActivity(intent);
            }
        });
        swapButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Swaps origin and destination through a temporary. The station observers then
                // rewrite both text fields, and the result screen opens with no extras.
                TranferStationEntity tempStation = locationViewModel.getOriginStation();
                locationViewModel.setOriginStation(locationViewModel.getTransferStation());
                locationViewModel.setTransferStation(tempStation);
                Intent intent = new Intent(getActivity(), LinePlanResultActivity.class);
                startActivity(intent);
            }
        });
        homeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no home location, a logged-in user picks one in SearchPoiActivity under
                // request code 2004, and a guest is sent to login. With a home location set, the
                // route is planned at once.
                if (locationViewModel.getHomeLocation() == null) {
                    if (LoginManager.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                        startActivityForResult(intent, 2004);
                    } else {
                        NavigationUtils.openLogin(getActivity());
                    }
                } else {
                    planRouteToHome();
                }
            }
        });
        companyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same flow as home, but with request code 2005 so onActivityResult can tell which
                // slot the pick fills.
                if (locationViewModel.getCompanyLocation() == null) {
                    if (LoginManager.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                        startActivityForResult(intent, 2005);
                    } else {
                        NavigationUtils.openLogin(getActivity());
                    }
                } else {
                    planRouteToCompany();
                }
            }
        });
        clearHistoryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (clearHistoryDialog == null) {
                    clearHistoryDialog = new MessageDialog(getActivity(), "提示", "是否清除历史记录？", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearHistoryDialog.dismiss();
                        }
                    }, "立即清除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearHistoryDialog.dismiss();
                            // Deletion runs on a new single-thread executor, off the main thread.
                            // This click does not touch historyList; the visible rows change only
                            // if getTransferHistory emits afterwards.
                            Executors.newSingleThreadExecutor()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlanHistoryDatabase.getDatabase(getActivity()
                                                .getApplicationContext())
                                            .transferHistoryDao()
                                            .deleteAllTransferHistory();
                                    }
                                });
                        }
                    });
                }
                clearHistoryDialog.show();
            }
        });

        // Loads home and company as soon as the views exist; the results arrive through the
        // observers set up in registerLiveData.
        locationViewModel.loadOftenUseLocations();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        locationViewModel.homeLocationLiveData().observe(this, new Observer<OftenUseLocationItem>() {
            @Override
            public void onChanged(OftenUseLocationItem oftenUseLocationItemResponse) {
                showHomeLocation(oftenUseLocationItemResponse);
            }
        });
        locationViewModel.companyLocationLiveData().observe(this, new Observer<OftenUseLocationItem>() {
            @Override
            public void onChanged(OftenUseLocationItem oftenUseLocationItemResponse) {
                showCompanyLocation(oftenUseLocationItemResponse);
            }
        });
        viewModel.getTransferHistory().observe(this, new Observer<List<TransferHistoryEntity>>() {
            @Override
            public void onChanged(List<TransferHistoryEntity> transferHistoryEntities) {
                showHistory(transferHistoryEntities);
            }
        });
        locationViewModel.originStationLiveData()
            .observe(this, new Observer<TranferStationEntity>() {
                @Override
                public void onChanged(TranferStationEntity tranferStationEntity) {
                    // A null station clears the field instead of leaving the previous address in
                    // place.
                    startText.setText(tranferStationEntity != null ? tranferStationEntity.getAddressName() : "");
                }
            });
        locationViewModel.transferStationLiveData()
            .observe(this, new Observer<TranferStationEntity>() {
                @Override
                public void onChanged(TranferStationEntity tranferStationEntity) {
                    endText.setText(tranferStationEntity != null ? tranferStationEntity.getAddressName() : "");
                }
            });
        locationViewModel.getLiveData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only intents carrying the coordinate extra are handled. The result code is not checked,
        // and any request code other than 2004 or 2005 falls through the switch without effect.
        if (data != null && data.hasExtra("line_plan_lalng")) {
            LatLng latLng = data.getParcelableExtra("line_plan_lalng");
            String address = data.getStringExtra("line_plan_address_name");
            String city = data.getStringExtra("line_plan_city_name");
            String adCode = data.getStringExtra("line_plan_city_code");
            switch (requestCode) {
                case 2004:
                    // The home and company branches differ only in the constructor argument: 1
                    // here, 2 for request 2005. Coordinates are stored as strings, so a longitude
                    // of 114.3 becomes "114.3", and the item is handed to saveOftenUseLocation.
                    OftenUseLocationItem item = new OftenUseLocationItem(1);
                    item.setLocationName(address);
                    item.setLongitudeInfo(String.valueOf(latLng.longitude));
                    item.setLatitudeInfo(String.valueOf(latLng.latitude));
                    item.setCityName(city);
                    item.setCityCode(adCode);
                    locationViewModel.saveOftenUseLocation(item);
                    break;
                case 2005:
                    OftenUseLocationItem item1 = new OftenUseLocationItem(2);
                    item1.setLocationName(address);
                    item1.setLongitudeInfo(String.valueOf(latLng.longitude));
                    item1.setLatitudeInfo(String.valueOf(latLng.latitude));
                    item1.setCityName(city);
                    item1.setCityCode(adCode);
                    locationViewModel.saveOftenUseLocation(item1);
                    break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Status bar mode is set both on attach and whenever the fragment is shown again, since
        // hiding and showing does not re-run onAttach.
        ImmersionBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Empties the row pool and drops it together with the views it holds.
        if (recycledViews != null) {
            recycledViews.clear();
            recycledViews = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBarUtils.setStatusBarMode(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void planRouteFromHistory(TransferHistoryEntity historyEntity) {
        // Rebuilds both stations from a saved trip, keeping its start and end types, and stores
        // them in locationViewModel before opening the result screen.
        LatLng startLatLng = new LatLng(historyEntity.getStartLat(), historyEntity.getStartLng());
        LatLng endLatLng = new LatLng(historyEntity.getEndLat(), historyEntity.getEndLng());
        TranferStationEntity stationEntity = new TranferStationEntity(historyEntity.startType);
        stationEntity.setLatLng(startLatLng);
        stationEntity.setAddressName(historyEntity.getStartPosition());
        locationViewModel.setOriginStation(stationEntity);
        TranferStationEntity stationEntity1 = new TranferStationEntity(historyEntity.endType);
        stationEntity1.setAddressName(historyEntity.getEndPosition());
        stationEntity1.setLatLng(endLatLng);
        locationViewModel.setTransferStation(stationEntity1);
        Intent intent = new Intent(getActivity(), LinePlanResultActivity.class);
        startActivity(intent);
    }

    private void planRouteToCompany() {
        OftenUseLocationItem locationItem = locationViewModel.getCompanyLocation();
        Intent intent = new Intent(getActivity(), LinePlanResultActivity.class);
        // Empty coordinate text becomes 0; otherwise parseDouble converts it, so "30.5" and
        // "114.3" give LatLng(30.5, 114.3). Non-numeric text would throw. Only reached when the
        // company location is non-null.
        intent.putExtra("line_plan_lalng", new LatLng(TextUtils.isEmpty(locationItem.getLatitudeInfo()) ? 0 : Double.parseDouble(locationItem.getLatitudeInfo()), TextUtils.isEmpty(locationItem.getLatitudeInfo()) ? 0 : Double.parseDouble(locationItem.getLongitudeInfo())));
        intent.putExtra("line_plan_address_name", locationItem.getLocationName());
        // This path sends only the destination, and this extra marks the trip as starting from the
        // user's own location.
        intent.putExtra("type_plan_from_my_location", true);
        startActivity(intent);
    }

    private void planRouteToHome() {
        OftenUseLocationItem locationItem = locationViewModel.getHomeLocation();
        Intent intent = new Intent(getActivity(), LinePlanResultActivity.class);
        // Same construction as planRouteToCompany, but for the home location; only reached when it
        // is non-null.
        intent.putExtra("line_plan_lalng", new LatLng(TextUtils.isEmpty(locationItem.getLatitudeInfo()) ? 0 : Double.parseDouble(locationItem.getLatitudeInfo()), TextUtils.isEmpty(locationItem.getLatitudeInfo()) ? 0 : Double.parseDouble(locationItem.getLongitudeInfo())));
        intent.putExtra("line_plan_address_name", locationItem.getLocationName());
        intent.putExtra("type_plan_from_my_location", true);
        startActivity(intent);
    }

    public void showCompanyLocation(OftenUseLocationItem locationItem) {
        // A null item shows the location_not_set string, which is what the logout and delete
        // events lead to.
        companyText.setText(locationItem == null ? getString(StringResources.location_not_set) : locationItem.getLocationName());
    }

    public void showHistory(List<TransferHistoryEntity> historyEntities) {
        // With no history the container becomes INVISIBLE rather than GONE, so it keeps its space.
        // The old rows stay in historyList until the next non-empty list arrives.
        if (historyEntities == null || historyEntities.isEmpty()) {
            historyContainer.setVisibility(View.INVISIBLE);
            return;
        }
        historyContainer.setVisibility(View.VISIBLE);
        // Keep the current rows for reuse before rebuilding the list
        int childCount = historyList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            recycledViews.offer(historyList.getChildAt(i));
        }
        // Pooling the rows before removing them lets obtainHistoryItemView hand the same views
        // back out in the loop below.
        historyList.removeAllViews();
        for (int i = 0; i < historyEntities.size(); i++) {
            // At most ten rows are shown: a list of 15 entries fills rows for indexes 0 to 9 and
            // ignores the rest.
            if (i >= 10) {
                break;
            }
            TransferHistoryEntity history = historyEntities.get(i);
            View itemView = obtainHistoryItemView();
            TextView startPosition = itemView.findViewById(IdResources.tv_start);
            TextView endPosition = itemView.findViewById(IdResources.tv_end);
            startPosition.setText(history.startPosition);
            endPosition.setText(history.endPosition);
            // A new listener replaces any left on a reused row, so a click always plans the trip
            // for the entry now shown in it.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    planRouteFromHistory(history);
                }
            });
            // Fresh params are built for each row because rows are inflated without being attached
            // to a parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            historyList.addView(itemView, layoutParams);
        }
    }

    public void showHomeLocation(OftenUseLocationItem locationItem) {
        homeText.setText(locationItem == null ? getString(StringResources.location_not_set) : locationItem.getLocationName());
    }
}
