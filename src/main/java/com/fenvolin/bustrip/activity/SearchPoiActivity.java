/*
 * Lets the user pick a place by keyword search, by the device's current location, or by choosing a
 * point on the map screen. The picked place feeds route planning or is saved as a home or company
 * location. The view model supplies two LiveData streams: saved search history, shown while the
 * input is empty, and POI search results, which replace it after a search. Both fill one
 * PoiSearchAdapter inside a ListView whose header and footer switch between history mode and
 * results mode. Every pick path checks the launching intent's "need_add_location_at_home_type"
 * extra: home and company targets go to addOftenUseLocation, and other picks go on to
 * LinePlanResultActivity or back to the caller.
 */
package com.fenvolin.bustrip.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources.DrawableResources;
import app.bustrip.resources.IdResources;
import app.resources.LayoutResources;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bustrip.adapter.PoiSearchAdapter;
import com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.bustrip.viewmodel.SearchPoiViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.LocationHelper;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiActivity extends BaseVMActivity<SearchPoiViewModel> {

    private EditText searchEditText;
    private ListView resultListView;
    private View headerView;
    private View footerView;
    /**
     * Last non-empty history list passed to showHistory; the footer click handler reads the view
     * model's current value rather than this field.
     */
    private List<SearchPoiHistoryEntity> historyEntities = null;
    private InputMethodManager inputMethodManager;
    protected PoiSearchAdapter poiAdapter;
    private TextView clearHistoryText;
    /**
     * Created on the first footer click that finds history, then reused for later clicks, so both
     * button handlers can dismiss this same instance.
     */
    private Dialog clearHistoryDialog;

    /**
     * Handles a successful one-shot device fix from startLocating. The route-planning extras are
     * put on the intent in every case, but the intent is only started in the last branch; the home
     * and company branches only hand a stored location to the view model.
     */
    private void sendLocationResult(CustomLocation location) {
        Intent intent = new Intent();
        intent.putExtra("line_plan_lalng", new LatLng(location.getLatitude(), location.getLongitude()));
        intent.putExtra("line_plan_address_name", location.getAddress());
        intent.putExtra("line_plan_type", getIntent().getStringExtra("line_plan_type"));
        if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_home")) {
            // Type 1 is the home case and type 2 the company case, matching the two values of the
            // launching intent's extra; coordinates become strings, e.g. latitude 36.5 becomes
            // "36.5".
            OftenUseLocationItem item = buildLocationItem(1, location.getAddress(),
                    String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                    location.getCityCode(), location.getCity());
            mViewModel.addOftenUseLocation(item);
        } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_company")) {
            OftenUseLocationItem item = buildLocationItem(2, location.getAddress(),
                    String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                    location.getCityCode(), location.getCity());
            mViewModel.addOftenUseLocation(item);
        } else {
            intent.setClass(this, LinePlanResultActivity.class);
            intent.putExtra("line_plan_type", getIntent().getStringExtra("line_plan_type"));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a stored location from the result of SelectMapPointActivity, which writes the same
     * "line_plan_*" keys. If no LatLng extra is present, both coordinates fall back to the string
     * "0" rather than null.
     */
    private OftenUseLocationItem getLocationFromIntent(int type, Intent intent) {
        String addressName = intent.getStringExtra("line_plan_address_name");
        LatLng latLng = intent.getParcelableExtra("line_plan_lalng");
        String cityCode = intent.getStringExtra("line_plan_city_code");
        String cityName = intent.getStringExtra("line_plan_city_name");
        String latitude = "0";
        String longitude = "0";
        if (latLng != null) {
            latitude = String.valueOf(latLng.latitude);
            longitude = String.valueOf(latLng.longitude);
        }
        return buildLocationItem(type, addressName, latitude, longitude, cityCode, cityName);
    }

    /**
     * Shared by all pick paths, so every stored location is filled the same way; coordinates are
     * always passed as strings already converted by the caller.
     */
    private OftenUseLocationItem buildLocationItem(int type, String addressName, String latitude, String longitude, String cityCode, String cityName) {
        OftenUseLocationItem item = new OftenUseLocationItem(type);
        item.setCityName(cityName);
        item.setCityCode(cityCode);
        item.setLatitudeInfo(latitude);
        item.setLongitudeInfo(longitude);
        item.setLocationName(addressName);

        return item;
    }

    /**
     * Requests a single fix: success goes straight to sendLocationResult, and a failure only shows
     * the helper's message as a short toast.
     */
    public void startLocating() {
        LocationHelper helper = LocationHelper.getInstance();
        LocationHelper.LocationRequest request = new LocationHelper.LocationRequest();
        request.setSuccessCallback((location -> sendLocationResult(location)));
        request.setErrorCallback((requestCode, message) -> ToastUtils.showShortToast(message));
        helper.requestOnceLocation(request);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activitySearchPoi;
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Kept for the focus listener, which shows or hides the keyboard as the search box gains
        // or loses focus.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText = findViewById(IdResources.searchInput);
        resultListView = findViewById(IdResources.poiList);
        poiAdapter = new PoiSearchAdapter(this);
        // Header and footer are inflated without a parent, so they get their layout parameters
        // when the ListView adds them.
        footerView = getLayoutInflater().inflate(LayoutResources.searchPoiFooter, null);
        headerView = getLayoutInflater().inflate(LayoutResources.searchPoiHeader, null);
        clearHistoryText = footerView.findViewById(IdResources.clearHistoryText);
        footerView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the live history value at click time; with no history (null or empty) the
                // click does nothing and no dialog is shown.
                List<SearchPoiHistoryEntity> historyEntities = mViewModel.getSearchHistory().getValue();
                if (historyEntities == null || historyEntities.isEmpty()) {
                    return;
                }
                if (clearHistoryDialog == null) {
                    clearHistoryDialog = new MessageDialog(SearchPoiActivity.this, "提示",
                            "是否清除历史记录？", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearHistoryDialog.dismiss();
                        }
                    },
                            "立即清除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm button: clears stored history through the view model,
                            // empties the adapter, and puts the footer into the same no-history
                            // state that showHistory's empty branch uses.
                            clearHistoryDialog.dismiss();
                            mViewModel.clearSearchHistory();
                            poiAdapter.clearItems();
                            clearHistoryText.setText("暂无历史记录");
                            clearHistoryText.setCompoundDrawables(null, null, null, null);
                            footerView.findViewById(IdResources.clearHistoryLine).setVisibility(View.GONE);
                        }
                    });
                }
                clearHistoryDialog.show();

            }
        });
        // Header and footer are added before setAdapter, so the ListView wraps the adapter; click
        // positions therefore count the header rows, which the item click handler subtracts.
        resultListView.addHeaderView(headerView);
        resultListView.addFooterView(footerView);
        resultListView.setAdapter(poiAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the transition to empty text redraws the history; typing a keyword shows
                // nothing new until the search button is pressed.
                if (TextUtils.isEmpty(s.toString())) {
                    List<SearchPoiHistoryEntity> historyEntities = mViewModel.getSearchHistory().getValue();
                    showHistory(historyEntities);
                }
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus is requested in onResume and cleared in onPause, so the keyboard follows
                // the activity being in front.
                if (b) {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // Turns the list position into an adapter index; with one header, tapping list
                // position 1 reads adapter item 0.
                int realPosition = position - resultListView.getHeaderViewsCount();
                PoiItem poiItem = poiAdapter.getItem(realPosition);
                if (poiItem != null) {
                    // Each picked item is stored as a history entry stamped with the current time,
                    // whether it came from history or from search results.
                    SearchPoiHistoryEntity entity = new SearchPoiHistoryEntity();
                    entity.setAddressName(poiItem.getTitle());
                    entity.setAddress(poiItem.getSnippet());
                    entity.setLastQueryTimes(System.currentTimeMillis());
                    entity.setLat(poiItem.getLatLonPoint().getLatitude());
                    entity.setLng(poiItem.getLatLonPoint().getLongitude());
                    entity.setCityName(poiItem.getCityName());
                    entity.setCityCode(poiItem.getCityCode());
                    // History is saved before the branch on the launching intent, so every
                    // successful pick lands in history.
                    mViewModel.saveSearchHistory(entity);
                    if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_home")) {
                        OftenUseLocationItem item = buildLocationItem(1, poiItem.getTitle(),
                                String.valueOf(poiItem.getLatLonPoint().getLatitude()), String.valueOf(poiItem.getLatLonPoint().getLongitude()),
                                poiItem.getCityCode(), poiItem.getCityName());
                        mViewModel.addOftenUseLocation(item);
                    } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_company")) {
                        OftenUseLocationItem item = buildLocationItem(2, poiItem.getTitle(),
                                String.valueOf(poiItem.getLatLonPoint().getLatitude()), String.valueOf(poiItem.getLatLonPoint().getLongitude()),
                                poiItem.getCityCode(), poiItem.getCityName());
                        mViewModel.addOftenUseLocation(item);
                    } else {
                        // Forwards coordinates, name, city name and code, and plan type;
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing LinePlanResultActivity
                        // in the task to the front instead of stacking a new one.
                        intent.putExtra("line_plan_lalng", new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                        intent.putExtra("line_plan_address_name", poiItem.getTitle());
                        intent.putExtra("line_plan_city_name", poiItem.getCityName());
                        intent.putExtra("line_plan_city_code", poiItem.getCityCode());
                        intent.putExtra("line_plan_type", getIntent().getStringExtra("line_plan_type"));
                        intent.setClass(SearchPoiActivity.this, LinePlanResultActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Places the cursor after any text already in the box.
        Spannable spanText = searchEditText.getText();
        if (spanText != null) {
            Selection.setSelection(spanText, spanText.length());
        }
        // 沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        findViewById(IdResources.backButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        findViewById(IdResources.searchButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Whitespace-only input is ignored; the keyword is trimmed before being sent,
                // together with the fixed "370600" argument.
                if (!TextUtils.isEmpty(searchEditText.getEditableText().toString().trim())) {
                    mViewModel.searchPoi(searchEditText.getEditableText().toString().trim(), "370600");
                }
            }
        });
        findViewById(IdResources.myLocationButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                startLocating();
            }
        });
        findViewById(IdResources.selectOnMapButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Request code 2006 is the one onActivityResult checks for a picked map point.
                startActivityForResult(new Intent(SearchPoiActivity.this, SelectMapPointActivity.class), 2006);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null result intent means a point was picked; SelectMapPointActivity sets result
        // data only from its info-window click.
        if (requestCode == 2006 && data != null) {
            // When "is_form_home" is set, the map picker's own result intent is reused to open
            // LinePlanResultActivity, keeping the coordinate and name extras it already carries.
            if (getIntent().getBooleanExtra("is_form_home", false)) {
                data.setClass(this, LinePlanResultActivity.class);
                data.putExtra("line_plan_type",
                        getIntent().getStringExtra("line_plan_type"));
                startActivity(data);
            } else {
                if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_home")) {
                    OftenUseLocationItem item = getLocationFromIntent(1, data);
                    mViewModel.addOftenUseLocation(item);
                } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_company")) {
                    OftenUseLocationItem item = getLocationFromIntent(2, data);
                    mViewModel.addOftenUseLocation(item);
                } else {
                    // Otherwise the picked point's extras go back unchanged to whoever started
                    // this activity.
                    setResult(Activity.RESULT_OK, data);
                }
            }
            // Each handled branch closes this screen, so the user returns past the search page.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchEditText.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchEditText.requestFocus();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        // History changes only repaint the list while the input is empty, so saving an entry after
        // a pick does not replace visible search results.
        mViewModel.getSearchHistory().observe(this, new Observer<List<SearchPoiHistoryEntity>>() {
            @Override
            public void onChanged(List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                if (searchEditText != null) {
                    if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                        showHistory(searchPoiHistoryEntities);
                    }
                } else {
                    showHistory(searchPoiHistoryEntities);
                }

            }
        });
        // Results are handed to showSearchResults, which ignores null or empty results.
        mViewModel.getPoiResult().observe(this, new Observer<PoiResult>() {
            @Override
            public void onChanged(PoiResult poiResult) {
                showSearchResults(poiResult);
            }
        });
    }

    /**
     * Turns each history entry into a PoiItem with an empty id, using the entry's address name as
     * the title and its address as the snippet. The item click handler can then treat history rows
     * and search results alike. Edit mode is switched on in both branches, and padding is reset to
     * zero.
     */
    public void showHistory(List<SearchPoiHistoryEntity> historyEntities) {
        poiAdapter.setEditMode(true);
        if (historyEntities != null && historyEntities.size() > 0) {
            // The adapter also receives the raw entity list before the converted items are set.
            poiAdapter.reorderHistory(historyEntities);
            this.historyEntities = historyEntities;
            ArrayList<PoiItem> poiItems = new ArrayList<>();
            for (SearchPoiHistoryEntity entity : this.historyEntities) {
                PoiItem poiItem = new PoiItem("", new LatLonPoint(entity.getLat(), entity.getLng()), entity.getAddressName(), entity.getAddress());
                poiItem.setCityCode(entity.getCityCode());
                poiItem.setCityName(entity.getCityName());
                poiItems.add(poiItem);
            }
            poiAdapter.setItems(poiItems);
            headerView.findViewById(IdResources.historyHeaderTitle).setVisibility(View.VISIBLE);
            footerView.findViewById(IdResources.historyFooterContainer).setVisibility(View.VISIBLE);
            footerView.findViewById(IdResources.clearHistoryLine).setVisibility(View.VISIBLE);
            clearHistoryText.setText("清除历史记录");
            // setCompoundDrawables draws nothing without bounds, so the icon is given its
            // intrinsic size first.
            Drawable clearIcon = getDrawable(DrawableResources.clearHistoryIcon);
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            clearHistoryText.setCompoundDrawables(clearIcon, null, null, null);
        } else {
            // No history: the list empties, the header title and footer stay visible, the divider
            // hides and the empty-history text shows without an icon.
            poiAdapter.clearItems();
            headerView.findViewById(IdResources.historyHeaderTitle).setVisibility(View.VISIBLE);
            footerView.findViewById(IdResources.historyFooterContainer).setVisibility(View.VISIBLE);
            footerView.findViewById(IdResources.clearHistoryLine).setVisibility(View.GONE);
            clearHistoryText.setText("暂无历史记录");
            clearHistoryText.setCompoundDrawables(null, null, null, null);
        }
        resultListView.setPadding(0, 0, 0, 0);
    }

    /**
     * A null or empty result leaves whatever list is showing untouched. Real results hide the
     * history header and footer, turn edit mode off and add 12dp top and bottom padding.
     */
    public void showSearchResults(PoiResult poiResult) {
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            footerView.findViewById(IdResources.historyFooterContainer).setVisibility(View.GONE);
            headerView.findViewById(IdResources.historyHeaderTitle).setVisibility(View.GONE);
            poiAdapter.setEditMode(false);
            poiAdapter.setItems(poiResult.getPois());
            resultListView.setPadding(0, DensityUtils.dp2px(this, 12.0F), 0, DensityUtils.dp2px(this, 12.0F));
        }
    }
}
