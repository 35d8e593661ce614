/*
 * Shows bus route plans between an origin and a destination, with five tabs that each pick a
 * search strategy. The origin and destination live in a separate location view model and can come
 * from launch extras (applied once per resume cycle), from a search screen through activity
 * results, or from swapping the two ends; each change ends in requestPlan. When either end is "my
 * location", requestPlan first asks for the current position, and the located result comes back
 * through applyMyLocation, which starts the search itself. Plan lists and location failures arrive
 * through LiveData observers, which fill the list or show a retry footer.
 */
package com.fenvolin.bustrip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bustrip.R;
import app.bustrip.listener.LabelProvider;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.bustrip.adapter.XiaomaLinePlanAdapter;
import com.fenvolin.bustrip.localbean.LinePlanBean;
import com.fenvolin.bustrip.localbean.TranferStationEntity;
import com.fenvolin.bustrip.viewmodel.LinePlanCommonLocationViewModel;
import com.fenvolin.bustrip.viewmodel.LinePlanResultViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.utils.AppHelper;

import java.util.List;

public class LinePlanResultActivity extends BaseVMActivity<LinePlanResultViewModel> implements View.OnClickListener {


    private RecyclerView recyclerView;
    private XiaomaLinePlanAdapter adapter;

    private TextView startAddressView;
    private TextView endAddressView;
    private View footerView;
    /**
     * Index of the highlighted tab, 0 to 4; it starts at 0, the int default, and getPlanType turns
     * it into the strategy code sent with each search.
     */
    private int selectedTab;
    private TextView tab0Text;
    private LinearLayout tab0Layout;
    private ImageView tab0Icon;

    private TextView tab1Text;
    private LinearLayout tab1Layout;
    private ImageView tab1Icon;
    private LinearLayout tab2Layout;
    private TextView tab2Text;
    private ImageView tab2Icon;
    private LinearLayout tab3Layout;
    private TextView tab3Text;
    private ImageView tab3Icon;
    private LinearLayout tab4Layout;
    private TextView tab4Text;
    private ImageView tab4Icon;

    private LinearLayout resultLayout;
    /**
     * Created with the store owner from AppHelper.getViewModelStoreOwner() rather than with this
     * activity; it holds the origin and destination that every search in this class reads.
     */
    private LinePlanCommonLocationViewModel locationViewModel;
    /**
     * Stays false until the first onResume after creation or after onNewIntent, so the launch
     * extras are applied once and not again on later resumes.
     */
    private boolean intentExtrasApplied;


    /**
     * Maps tab index to strategy code: tabs 0 and 1 both give 0, tab 2 gives 3, tab 3 gives 2, tab
     * 4 gives 1, and any other index falls back to 0; for example selectedTab 3 sends strategy 2.
     */
    private int getPlanType() {
        switch (selectedTab) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
        }
        return 0;
    }

    /**
     * An index outside 0 to 4 yields a new detached TextView, so the styling calls made on it
     * change nothing on screen.
     */
    private TextView getTabText(int selectTab) {
        switch (selectTab) {
            case 0:
                return tab0Text;
            case 1:
                return tab1Text;
            case 2:
                return tab2Text;
            case 3:
                return tab3Text;
            case 4:
                return tab4Text;
        }
        return new TextView(getApplicationContext());
    }

    /**
     * Same mapping as getTabText; an out-of-range index gives a detached ImageView that no one
     * sees.
     */
    private ImageView getTabIcon(int selectTab) {
        switch (selectTab) {
            case 0:
                return tab0Icon;
            case 1:
                return tab1Icon;
            case 2:
                return tab2Icon;
            case 3:
                return tab3Icon;
            case 4:
                return tab4Icon;
        }
        return new ImageView(getApplicationContext());
    }


    private void initAddressViews() {
        startAddressView = findViewById(R.id.start_address_view);
        endAddressView = findViewById(R.id.end_address_view);
        ImageView arrowsIcon = findViewById(R.id.arrows_icon);
        // Tapping the destination opens the search screen with request code 2008, which
        // onActivityResult treats as a new destination.
        endAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LinePlanResultActivity.this, SearchPoiActivity.class);
                intent.putExtra("is_form_home", false);
                intent.putExtra("line_plan_type", "line_plan_end");
                startActivityForResult(intent, 2008);
            }
        });
        // Tapping the origin uses request code 2007, which onActivityResult treats as a new
        // origin.
        startAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LinePlanResultActivity.this, SearchPoiActivity.class);
                intent.putExtra("is_form_home", false);
                intent.putExtra("line_plan_type", "line_plan_start");
                startActivityForResult(intent, 2007);
            }
        });

        // Swap reads both ends before writing either, so neither value is lost; the tab goes back
        // to the default and a search runs only when both ends are set.
        arrowsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranferStationEntity start = locationViewModel.getOriginStation();
                TranferStationEntity end = locationViewModel.getTransferStation();
                locationViewModel.setOriginStation(end);
                locationViewModel.setTransferStation(start);
                selectDefaultTab();
                if (locationViewModel.getOriginStation() != null && locationViewModel.getTransferStation() != null) {
                    requestPlan(getPlanType());
                }
            }
        });
    }

    /**
     * Called from onResume, and an intent's extras are applied only on the first resume after it
     * arrives, at launch or in onNewIntent.
     * Android delivers onActivityResult before onResume.
     */
    private void applyIntentExtras() {
        // For the home and company entries the origin becomes "my location" and
        // loadOftenUseLocation is asked for slot 1 or 2; no search starts here, because the
        // destination arrives later through getTransferStationLiveData, whose observer calls
        // requestPlan.
        if (TextUtils.equals(getIntent().getStringExtra("line_plan_from_main_page_type"), "line_plan_activity_for_home")) {
            //我的位置到家
            TranferStationEntity tranferStationEntity = new TranferStationEntity(TranferStationEntity.MY_LOCATION);
            tranferStationEntity.setAddressName(getString(R.string.stringMyLocation));
            locationViewModel.setOriginStation(tranferStationEntity);
            mViewModel.loadOftenUseLocation(1);
        } else if (TextUtils.equals(getIntent().getStringExtra("line_plan_from_main_page_type"), "line_plan_activity_for_company")) {
            //我的位置到公司
            TranferStationEntity tranferStationEntity = new TranferStationEntity(TranferStationEntity.MY_LOCATION);
            tranferStationEntity.setAddressName(getString(R.string.stringMyLocation));
            locationViewModel.setOriginStation(tranferStationEntity);
            mViewModel.loadOftenUseLocation(2);
        } else {
            // In this branch at most one end, or both for the my-location case, is filled from the
            // extras; the other end may already be set in the location view model.
            if (getIntent().getBooleanExtra("type_plan_from_my_location", false)) {
                //我的位置到指定地点
                TranferStationEntity tranferStationEntity = new TranferStationEntity(TranferStationEntity.MY_LOCATION);
                tranferStationEntity.setAddressName(getString(R.string.stringMyLocation));
                locationViewModel.setOriginStation(tranferStationEntity);
                TranferStationEntity transferStationEntity = new TranferStationEntity(TranferStationEntity.OTHER);
                transferStationEntity.setAddressName(getIntent().getStringExtra("line_plan_address_name"));
                transferStationEntity.setLatLng(getIntent().getParcelableExtra("line_plan_lalng"));
                locationViewModel.setTransferStation(transferStationEntity);
            } else if (TextUtils.equals(getIntent().getStringExtra("line_plan_type"), "line_plan_start")) {
                TranferStationEntity tranferStationEntity = new TranferStationEntity(TranferStationEntity.OTHER);
                tranferStationEntity.setAddressName(getIntent().getStringExtra("line_plan_address_name"));
                tranferStationEntity.setLatLng(getIntent().getParcelableExtra("line_plan_lalng"));
                locationViewModel.setOriginStation(tranferStationEntity);
            } else if (TextUtils.equals(getIntent().getStringExtra("line_plan_type"), "line_plan_end")) {
                TranferStationEntity tranferStationEntity = new TranferStationEntity(TranferStationEntity.OTHER);
                tranferStationEntity.setAddressName(getIntent().getStringExtra("line_plan_address_name"));
                tranferStationEntity.setLatLng(getIntent().getParcelableExtra("line_plan_lalng"));
                locationViewModel.setTransferStation(tranferStationEntity);
            }

            // Runs for every non-home, non-company launch; requestPlan returns at once if either
            // end is still missing.
            requestPlan(getPlanType());
        }
    }

    private void setupViews() {
        resultLayout = findViewById(R.id.result_layout);
        initAddressViews();
        // The loading layout is hidden at setup and nothing in this class shows it again.
        findViewById(R.id.line_plan_loading_layout).setVisibility(View.GONE);
        initTabs();
        // Inflated once with no parent and reused by showLocationError whenever locating fails.
        footerView = getLayoutInflater().inflate(R.layout.line_plan_list_footer_view, null);
    }

    /**
     * Looks up the five tab views and tags each layout with its index, which onClick reads; the
     * result area stays hidden until showPlans makes it visible.
     */
    private void initTabs() {
        resultLayout = findViewById(R.id.result_layout);
        tab0Layout = findViewById(R.id.tab_0_ly);
        tab0Text = findViewById(R.id.tab_0_text);
        tab0Icon = findViewById(R.id.tab_0_icon);

        tab1Layout = findViewById(R.id.tab_1_ly);
        tab1Text = findViewById(R.id.tab_1_text);
        tab1Icon = findViewById(R.id.tab_1_icon);

        tab2Layout = findViewById(R.id.tab_2_ly);
        tab2Text = findViewById(R.id.tab_2_text);
        tab2Icon = findViewById(R.id.tab_2_icon);

        tab3Layout = findViewById(R.id.tab_3_ly);
        tab3Text = findViewById(R.id.tab_3_text);
        tab3Icon = findViewById(R.id.tab_3_icon);


        tab4Layout = findViewById(R.id.tab_4_ly);
        tab4Text = findViewById(R.id.tab_4_text);
        tab4Icon = findViewById(R.id.tab_4_icon);
        resultLayout.setVisibility(View.GONE);

        tab0Layout.setTag(0);
        tab1Layout.setTag(1);
        tab2Layout.setTag(2);
        tab3Layout.setTag(3);
        tab4Layout.setTag(4);

        tab0Layout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
    }

    /**
     * Removes the selected style from the current tab (skipped when it is already tab 0), then
     * applies the selected style to tab 0, so a new search after a swap or a new pick uses
     * strategy 0.
     */
    private void selectDefaultTab() {
        if (selectedTab != 0) {
            TextView currentText = getTabText(selectedTab);
            currentText.setTypeface(Typeface.DEFAULT);
            currentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stringNormalTextSize));
            // Grey marks an unselected tab; onClick uses the same colours, sizes and weights, so
            // both paths must be changed together.
            currentText.setTextColor(Color.parseColor("#A0A8BA"));
            getTabIcon(selectedTab).setVisibility(View.INVISIBLE);
        }
        selectedTab = 0;
        TextView defaultText = getTabText(selectedTab);
        defaultText.setTypeface(Typeface.DEFAULT_BOLD);
        defaultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stringSelectedTextSize));
        defaultText.setTextColor(Color.parseColor("#D70E19"));
        getTabIcon(selectedTab).setVisibility(View.VISIBLE);
    }

    @Override
    protected String getCommonTitleStr() {
        return getString(R.string.stringLinePlanTitle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_x_line_plan_result;

    }

    @Override
    protected void initOtherCustomViewModel() {
        super.initOtherCustomViewModel();
        // Must run before registerLiveData and applyIntentExtras, since both dereference
        // locationViewModel.
        locationViewModel = createCustomViewModel(AppHelper.getViewModelStoreOwner(), LinePlanCommonLocationViewModel.class);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.line_plan_list_view);
        // The provider reads the address views' current text on each call, so the adapter's labels
        // follow any later change to the origin or destination.
        adapter = new XiaomaLinePlanAdapter(this, new LabelProvider() {
            @Override
            public String getTitle() {
                return startAddressView.getText().toString();
            }

            @Override
            public String getSubtitle() {
                return endAddressView.getText().toString();
            }
        });
        setupViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Clears the list and shows the footer, whose refresh area calls locateCurrent again; the
     * failure text goes on the origin if it is "my location", otherwise on the destination if that
     * one is.
     */
    public void showLocationError() {
        adapter.clearLinePlans();
        adapter.addFooter(footerView);
        // The same footer view gets a new listener on each failure, replacing the previous one.
        footerView.findViewById(R.id.line_plan_list_footer_view_refresh_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.locateCurrent();
            }
        });

        if (locationViewModel.getOriginStation() != null && locationViewModel.getOriginStation().getType() == TranferStationEntity.MY_LOCATION) {
            startAddressView.setText("定位失败");
        } else if (locationViewModel.getTransferStation() != null && locationViewModel.getTransferStation().getType() == TranferStationEntity.MY_LOCATION) {
            endAddressView.setText("定位失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example when the search screen is closed without a pick, leaves both
        // ends unchanged.
        if (data == null) {
            return;
        }
        String locationName = data.getStringExtra("line_plan_address_name");
        LatLng latLng = data.getParcelableExtra("line_plan_lalng");
        // Code 2007 replaces the origin and 2008 the destination; either one resets the tab to 0
        // before searching with that tab's strategy.
        if (requestCode == 2007) {
            startAddressView.setText(locationName);
            TranferStationEntity originStation = new TranferStationEntity(TranferStationEntity.OTHER);
            originStation.setLatLng(latLng);
            originStation.setAddressName(locationName);
            locationViewModel.setOriginStation(originStation);
            selectDefaultTab();
            requestPlan(getPlanType());
        } else if (requestCode == 2008) {
            endAddressView.setText(locationName);
            TranferStationEntity mTransferStation = new TranferStationEntity(TranferStationEntity.OTHER);
            mTransferStation.setAddressName(locationName);
            mTransferStation.setLatLng(latLng);
            locationViewModel.setTransferStation(mTransferStation);
            selectDefaultTab();
            requestPlan(getPlanType());
        }

    }


    @Override
    public void onClick(View v) {
        // Only the tab layouts carry Integer tags, so other views that share this listener are
        // ignored.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int pos = (int) v.getTag();
            // Tapping the tab that is already selected does nothing, which avoids a repeat search.
            if (selectedTab == pos) {
                return;
            }
            TextView currentText = getTabText(selectedTab);
            ImageView currentIcon = getTabIcon(selectedTab);
            TextView targetText = getTabText(pos);
            ImageView targetIcon = getTabIcon(pos);

            currentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stringNormalTextSize));
            currentText.setTextColor(Color.parseColor("#A0A8BA"));
            currentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            currentIcon.setVisibility(View.INVISIBLE);

            targetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stringSelectedTextSize));
            targetText.setTextColor(Color.parseColor("#D70E19"));
            targetText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            targetIcon.setVisibility(View.VISIBLE);
            // selectedTab is updated before getPlanType is read, so the search uses the new tab;
            // tapping tab 4, for example, searches with strategy 1.
            selectedTab = pos;
            requestPlan(getPlanType());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the flag makes the next onResume run applyIntentExtras again.
        intentExtrasApplied = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before the call, so anything inside applyIntentExtras that leads back to
        // onResume cannot apply the extras a second time.
        if (!intentExtrasApplied) {
            intentExtrasApplied = true;
            applyIntentExtras();
        }
    }


    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        // Each origin change is copied to the start label; a null station shows an empty string.
        locationViewModel.originStationLiveData().observe(this, new Observer<TranferStationEntity>() {
            @Override
            public void onChanged(TranferStationEntity tranferStationEntity) {
                startAddressView.setText(tranferStationEntity != null ? tranferStationEntity.getAddressName() : "");
            }
        });

        locationViewModel.transferStationLiveData().observe(this, new Observer<TranferStationEntity>() {
            @Override
            public void onChanged(TranferStationEntity tranferStationEntity) {
                endAddressView.setText(tranferStationEntity != null ? tranferStationEntity.getAddressName() : "");
            }
        });
        // Each delivered plan list first records the current origin and destination pair through
        // saveTransferHistory, then is shown.
        mViewModel.getPlanResultsLiveData().observe(this, new Observer<List<LinePlanBean>>() {
            @Override
            public void onChanged(List<LinePlanBean> linePlanBeans) {
                //乘车方案展示成功
                mViewModel.saveTransferHistory(locationViewModel.getOriginStation(), locationViewModel.getTransferStation());
                showPlans(linePlanBeans);
            }
        });

        mViewModel.getCurrentLocationLiveData().observe(this, new Observer<CustomLocation>() {
            @Override
            public void onChanged(CustomLocation customLocation) {
                // A null location means locating failed; no search runs until the user retries
                // from the footer.
                if (customLocation == null) {
                    //定位失败
                    showLocationError();
                    return;
                }
                applyMyLocation(customLocation);
            }
        });

        // A station loaded for the home or company shortcut becomes the destination, and the
        // search runs with the selected tab's strategy.
        mViewModel.getTransferStationLiveData().observe(this, new Observer<TranferStationEntity>() {
            @Override
            public void onChanged(TranferStationEntity tranferStationEntity) {
                locationViewModel.setTransferStation(tranferStationEntity);
                requestPlan(getPlanType());

            }
        });
    }

    public void showPlans(List<LinePlanBean> plans) {
        // The footer is removed first so a list left over from a failed locate does not stay below
        // the new plans.
        adapter.removeFooter();
        adapter.setLinePlans(plans);
        adapter.notifyDataSetChanged();
        // The result area becomes visible only here, after a plan list arrives.
        resultLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Puts the located point on whichever end is "my location", possibly both, and writes each one
     * back so observers fire before the label is forced to "我的位置".
     */
    public void applyMyLocation(CustomLocation customLocation) {
        adapter.removeFooter();
        LatLng myLocationPoint = new LatLng(customLocation.getLatitude(), customLocation.getLongitude());
        TranferStationEntity originStation = locationViewModel.getOriginStation();
        TranferStationEntity destinationStation = locationViewModel.getTransferStation();
        if (originStation != null && originStation.getType() == TranferStationEntity.MY_LOCATION) {
            originStation.setLatLng(myLocationPoint);
            locationViewModel.setOriginStation(originStation);
            startAddressView.setText("我的位置");
        }
        if (destinationStation != null && destinationStation.getType() == TranferStationEntity.MY_LOCATION) {
            destinationStation.setLatLng(myLocationPoint);
            locationViewModel.setTransferStation(destinationStation);
            endAddressView.setText("我的位置");

        }
        // The selected tab's strategy is passed on this path too.
        mViewModel.searchBusRouteByStrategy(originStation, destinationStation, getPlanType());
    }

    /**
     * Returns early while either end is unset; when the origin is "my location" only the start
     * label shows "定位中", and the destination check is not reached before locateCurrent is called.
     */
    public void requestPlan(int mode) {
        if (locationViewModel.getOriginStation() == null) {
            return;
        }
        if (locationViewModel.getTransferStation() == null) {
            return;
        }
        // The adapter may still be null if this runs before initViews has created it, hence the
        // check.
        if (adapter != null) adapter.clearLinePlans();
        if (locationViewModel.getOriginStation().getType() == TranferStationEntity.MY_LOCATION) {
            startAddressView.setText("定位中");
            mViewModel.locateCurrent();
            return;
        }
        if (locationViewModel.getTransferStation().getType() == TranferStationEntity.MY_LOCATION) {
            endAddressView.setText("定位中");
            mViewModel.locateCurrent();
            return;
        }
        // The result area stays hidden during the search and is shown again by showPlans when
        // results arrive.
        resultLayout.setVisibility(View.GONE);
        mViewModel.searchBusRouteByStrategy(locationViewModel.getOriginStation(), locationViewModel.getTransferStation(), mode);
    }

}
