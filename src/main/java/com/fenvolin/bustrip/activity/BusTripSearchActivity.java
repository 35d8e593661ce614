/*
 * Search screen for bus lines, stations and map places, which also shows and clears the search
 * history. Typing is debounced before the view model runs a search. Results come back through
 * LiveData and are drawn by one shared adapter that also shows history. Picking any result or
 * history entry opens the matching detail or route screen and saves that choice to history.
 * updateLayoutVisibility decides which of three views is visible: the result list, the history
 * layout or the no-result layout.
 */
package com.fenvolin.bustrip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import app.resources.LayoutResources;
import app.bustrip.module.ViewIds;
import app.bustrip.listener.RecyclerItemListener;
import app.bustrip.listener.SearchResultListener;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bustrip.adapter.BusTripSearchAdapter;
import com.fenvolin.bustrip.database.entity.SearchHistory;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.SearchBusInfo;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.net.response.SearchedStation;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.bustrip.viewmodel.BusTripSearchViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.widget.CusMessageDialog;
import com.fenvolin.common.widget.DebouncedClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BusTripSearchActivity extends BaseVMActivity<BusTripSearchViewModel> {
    private EditText mSearchInput;
    private TextView mBack;
    private ImageView mClear;
    /**
     * One RecyclerView with one adapter shows both the history rows and the search results, so
     * each show method replaces the adapter's whole data set.
     */
    private RecyclerView mSearchResult;
    private LinearLayout mSearchHistory;
    private LinearLayout mLytNoResult;
    private BusTripSearchAdapter adapter;
    /**
     * Built lazily on the first clear request and reused after that.
     */
    private CusMessageDialog mClearHistoryDlg;
    private InputMethodManager imm;

    @Override
    protected int getTitleType() {
        return 3;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activity_bus_trip_search;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mSearchInput = findViewById(ViewIds.search_input);
        mBack = findViewById(ViewIds.back);
        mClear = findViewById(ViewIds.clear);
        mSearchResult = findViewById(ViewIds.search_result);
        mSearchHistory = findViewById(ViewIds.search_history);
        mLytNoResult = findViewById(ViewIds.no_result);
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchInput.setText("");
            }
        });


        // Kept so the focus listener can show or hide the soft keyboard for the search box.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // React to text changes in the search box
        RxTextView.textChanges(mSearchInput).debounce(500L, TimeUnit.MILLISECONDS).skip(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Runs on the main thread only after typing pauses for 500 ms, so typing
                        // "K12" quickly gives one call with "K12". skip(1) drops the value
                        // RxTextView emits on subscribe, so the starting text never triggers a
                        // search or a history reload.
                        if (TextUtils.isEmpty(charSequence)) {
                            mClear.setVisibility(View.GONE);
                            // Clearing the view model's cached results means a later category
                            // switch cannot show matches from the old text.
                            mViewModel.clearCache();
                            showSearchHistory(mViewModel.getHistoryList());
                        } else {
                            mClear.setVisibility(View.VISIBLE);

                            // No result is returned here; matches arrive through
                            // getSearchItemsLiveData and are drawn by showSearchResults.
                            mViewModel.filterSearch(charSequence.toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // onResume requests focus and onPause clears it, so the keyboard opens when the
                // screen is shown and closes when the screen is left.
                if (b) {
                    imm.showSoftInput(mSearchInput, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
                }
            }
        });
        mSearchResult.setLayoutManager(new LinearLayoutManager(this));
        SearchResultListener listener = new SearchResultListener() {

            @Override
            public void onIndexSelected(int index) {
                // The index picks the category shown from the cached results: 1 lines, 2 stations,
                // 3 places.
                showSearchResultsByType(index);
            }

            @Override
            public void onLineSelected(SearchedLine linesBean) {
                String lineId = linesBean.getLineId();
                String lineNum = linesBean.getLineNum();
                BusLineUtils.identity(lineNum);
                LineDetailActivity.startLineDetail(BusTripSearchActivity.this, lineId, lineNum);
                // The line is saved to history after its detail screen is launched, so the history
                // list changes while that screen is open.
                mViewModel.saveLineHistory(linesBean);
            }

            @Override
            public void onStationSelected(SearchedStation stationsBean) {
                // Copies only the name, id and coordinates from the search result, which is enough
                // for StationDetailActivity.
                LineDetailStation station = new LineDetailStation();
                station.setStationName(stationsBean.getStationName());
                station.setStationId(stationsBean.getStationId());
                station.setLatitude(stationsBean.getLatitude());
                station.setLongitude(stationsBean.getLongitude());
                StationDetailActivity.start(BusTripSearchActivity.this, station);
                mViewModel.saveStationHistory(stationsBean);
            }

            @Override
            public void onClear() {
                // Creates the dialog only on the first call, so the show() below always has a
                // dialog to open.
                if (mClearHistoryDlg == null) {
                    showClearHistoryDialog();
                }
                mClearHistoryDlg.show();
            }

            @Override
            public void onPoiSelected(PoiItem poiItem) {
                Intent intent = new Intent(BusTripSearchActivity.this, LinePlanResultActivity.class);
                // The place's coordinates and title go to the route result screen under the extra
                // keys it reads, with the from-my-location flag set to true.
                intent.putExtra("line_plan_lalng", new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                intent.putExtra("line_plan_address_name", poiItem.getTitle());
                intent.putExtra("type_plan_from_my_location", true);
                startActivity(intent);
                mViewModel.savePoiHistory(poiItem);
            }

            @Override
            public void onHistorySelected(SearchHistory searchedLine) {
                // Type codes match the search categories: 1 is a line (keyWord holds the line
                // number), 2 is a station, 3 is a place. Any other type does nothing and is not
                // saved again.
                switch (searchedLine.type) {
                    case 1:
                        LineDetailActivity.startLineDetail(BusTripSearchActivity.this, searchedLine.id, searchedLine.keyWord);
                        mViewModel.saveHistoryEntry(searchedLine);
                        break;
                    case 2:
                        LineDetailStation station = new LineDetailStation();
                        station.setStationName(searchedLine.keyWord);
                        station.setStationId(searchedLine.id);
                        station.setLatitude(searchedLine.latitude);
                        station.setLongitude(searchedLine.longitude);
                        StationDetailActivity.start(BusTripSearchActivity.this, station);
                        mViewModel.saveHistoryEntry(searchedLine);
                        break;
                    case 3:
                        Intent intent = new Intent(BusTripSearchActivity.this, LinePlanResultActivity.class);
                        intent.putExtra("line_plan_lalng", new LatLng(searchedLine.latitude, searchedLine.longitude));
                        intent.putExtra("line_plan_address_name", searchedLine.title);
                        intent.putExtra("type_plan_from_my_location", true);
                        startActivity(intent);
                        mViewModel.saveHistoryEntry(searchedLine);
                        break;
                    default:
                        break;
                }

            }
        };
        adapter = new BusTripSearchAdapter(this, listener);
        mSearchResult.setAdapter(adapter);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSearchInput.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gaining focus here makes the focus listener open the keyboard each time the screen
        // returns.
        mSearchInput.requestFocus();
    }

    /**
     * Builds the list for one category from the view model's last results. If those results are
     * null or the index is unknown, the list stays empty and the no-result layout is shown. For
     * example, index 2 with no cached result gives (false, true), so only mLytNoResult is visible.
     */
    private void showSearchResultsByType(int index) {
        List<RecyclerItemListener> listeners = new ArrayList<>();
        switch (index) {
            case 1:
                if (mViewModel.getSearchResult() != null) {
                    listeners.addAll(mViewModel.getSearchResult().getSearchedLineList());
                }
                break;
            case 2:
                if (mViewModel.getSearchResult() != null) {
                    listeners.addAll(mViewModel.getSearchResult().getSearchedStationList());
                }
                break;
            case 3:
                if (mViewModel.getPoiItems() != null) {
                    listeners.addAll(mViewModel.getPoiItems());
                }
                break;
            default:
                break;
        }
        // Unlike showSearchResults, this does not set the keyword, so the adapter keeps the one
        // from the last search.
        adapter.setData(listeners);

        adapter.notifyDataSetChanged();
        if (listeners.isEmpty()) {
            updateLayoutVisibility(false, true);
        } else {
            updateLayoutVisibility(false, false);
        }
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getHistoryLiveData().observe(this, new Observer<List<SearchHistory>>() {
            @Override
            public void onChanged(List<SearchHistory> Histories) {
                // History updates are drawn only while the box is empty, so a refreshed history
                // never replaces results on screen. A null input counts as empty.
                if (mSearchInput == null || TextUtils.isEmpty(mSearchInput.getText().toString())) {
                    showSearchHistory(Histories);
                }
            }
        });
        mViewModel.getSearchItemsLiveData().observe(this, new Observer<List<RecyclerItemListener>>() {
            @Override
            public void onChanged(List<RecyclerItemListener> recyclerItemListeners) {
                showSearchResults(recyclerItemListeners);
            }
        });

        mViewModel.getBusInfoLiveData().observe(this, new Observer<SearchBusInfo>() {
            @Override
            public void onChanged(SearchBusInfo busInfo) {
                // A bus-info result opens the line detail for that line, focused on the given bus
                // number.
                LineDetailActivity.startLineDetailWithBusNo(BusTripSearchActivity.this, busInfo.getRealLineId(), busInfo.getLineName(), busInfo.getBusNo());
            }
        });
    }

    private void showClearHistoryDialog() {
        // Cancel only closes the dialog. Confirm also empties the list and asks the view model to
        // delete the stored history.
        mClearHistoryDlg = new CusMessageDialog(this, "提示", "是否清空历史记录？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClearHistoryDlg.dismiss();
            }
        }, "立即清除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClearHistoryDlg.dismiss();
                adapter.clearResults();
                adapter.notifyDataSetChanged();
                // (true, true) hides the list and shows the history layout, so the screen matches
                // an empty history at once, before the view model finishes.
                updateLayoutVisibility(true, true);
                mViewModel.clearHistory();
            }
        });
    }

    // The list is hidden whenever there is nothing to show; which empty view appears depends on history mode
    private void updateLayoutVisibility(boolean history, boolean noResult) {
        // Worked cases: (true, true) shows only the history layout; (false, true) shows only the
        // no-result layout; any call with noResult false shows only the list.
        mSearchHistory.setVisibility((history && noResult) ? View.VISIBLE : View.GONE);
        mLytNoResult.setVisibility((!history && noResult) ? View.VISIBLE : View.GONE);
        mSearchResult.setVisibility(noResult ? View.GONE : View.VISIBLE);
    }

    /**
     * Null or empty history shows the history layout with the list hidden. Otherwise the rows are
     * framed by two marker items: a header (type 2) goes first and a separator (type 3) goes last.
     * Three entries therefore give five rows: header, three entries, separator.
     */
    private void showSearchHistory(List<SearchHistory> history) {
        if (history == null || history.isEmpty()) {
            updateLayoutVisibility(true, true);
            return;
        }
        updateLayoutVisibility(true, false);
        List<RecyclerItemListener> showList = new ArrayList<>();
        showList.addAll(history);
        RecyclerItemListener seperator = new RecyclerItemListener() {

            @Override
            public int getItemType() {
                return 3;
            }
        };
        showList.add(seperator);
        RecyclerItemListener historyHead = new RecyclerItemListener() {
            @Override
            public int getItemType() {
                return 2;
            }
        };
        // The header is added after the separator because index 0 shifts every row down. Adding it
        // first would not change the final order.
        showList.add(0, historyHead);
        adapter.setData(showList);
        adapter.notifyDataSetChanged();

    }

    private void showSearchResults(List<RecyclerItemListener> searchItems) {
        adapter.setData(searchItems);
        // The current text is passed with the results so the adapter can use it for the rows it
        // draws.
        adapter.setKeyword(mSearchInput.getText().toString());
        adapter.notifyDataSetChanged();
        if (searchItems.isEmpty()) {
            updateLayoutVisibility(false, true);
        } else {
            updateLayoutVisibility(false, false);
        }
    }
}
