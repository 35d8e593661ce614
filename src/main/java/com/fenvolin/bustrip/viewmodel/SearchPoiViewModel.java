/*
 * Backs a place-search screen. searchPoi runs an AMap keyword search limited to one city, and
 * onPoiSearched pushes the result into poiResult. saveSearchHistory and clearSearchHistory change
 * stored search history on a private single-thread executor, and getSearchHistory exposes that
 * history as LiveData from the DAO. addOftenUseLocation sends a saved location to the backend and
 * reports the outcome through eventLiveData, plus an EventBus post for home or company.
 * getPoiResult must be called before a search completes, because onPoiSearched writes to the field
 * directly.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.bustrip.database.PlanHistoryDatabase;
import com.fenvolin.bustrip.database.dao.SearchPoiHistoryDao;
import com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SearchPoiViewModel extends BaseViewModel implements PoiSearch.OnPoiSearchListener {

    /**
     * A single worker thread runs history writes one after another, so one save's trim and insert
     * never interleave with another save or a clear.
     */
    private ExecutorService executor;
    /**
     * Created lazily in getPoiResult and filled by onPoiSearched.
     */
    private MutableLiveData<PoiResult> poiResult;
    /**
     * Loaded from the DAO on the first getSearchHistory call; later calls return the same
     * LiveData.
     */
    private LiveData<List<SearchPoiHistoryEntity>> searchHistory;

    public SearchPoiViewModel(@NonNull Application application) {
        super(application);
        executor = Executors.newSingleThreadExecutor();
    }

    public void addOftenUseLocation(OftenUseLocationItem locationItem) {
        // The request's subscription is kept in the base class's disposables.
        disposables.add(RxRequestUtils.request(
                BusTripServiceImpl.getInstance().oftenUseLocationAdd(locationItem),
                new ResultCallback<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        // Only HOME and COMPANY entries are broadcast under the
                        // "update_home_or_company_suc" key; every type still finishes the
                        // activity.
                        if (locationItem.getLocationType() == OftenUseLocationItem.HOME || locationItem.getLocationType() == OftenUseLocationItem.COMPANY) {
                            EventBus.getDefault().post(new KeyedPayload("update_home_or_company_suc", locationItem));
                        }
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.FINISH_ACTIVITY));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failure shows a toast only for HOME or COMPANY; any other location
                        // type fails without feedback.
                        if (locationItem.getLocationType() == OftenUseLocationItem.HOME) {
                            eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "添加家地址失败"));
                        } else if (locationItem.getLocationType() == OftenUseLocationItem.COMPANY) {
                            eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "添加公司地址失败"));
                        }
                    }
                },eventLiveData
        ));
    }

    public void saveSearchHistory(SearchPoiHistoryEntity searchPoiHistoryEntity) {
        // Database work is queued on the executor so it stays off the calling thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(AppHelper.getApplication());
                SearchPoiHistoryDao dao = database.searchPoiHistoryDao();
                // The trim runs before the insert, so it acts on the rows that exist before this
                // entry is added.
                dao.deleteAboveLimit();
                dao.insert(searchPoiHistoryEntity);
            }
        });
    }

    public void searchPoi(String keyWord, String cityCode) {
        // The empty category means only the keyword and cityCode select results.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setPageSize(100);
        // Results are kept inside the given city instead of spilling into nearby ones.
        query.setCityLimit(true);
        query.setExtensions("all");
        try {
            PoiSearch poiSearch = new PoiSearch(AppHelper.getApplication(), query);
            poiSearch.setOnPoiSearchListener(this);
            // The result arrives later in onPoiSearched. If the PoiSearch constructor throws, the
            // exception is only printed and poiResult keeps its old value.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets already queued history tasks finish but refuses new ones.
        executor.shutdown();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // The result is published whatever resultCode is, so observers must handle error codes and
        // a null result themselves.
        this.poiResult.setValue(poiResult);
    }

    public void clearSearchHistory() {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(AppHelper.getApplication());
                        SearchPoiHistoryDao dao = database.searchPoiHistoryDao();
                        dao.deleteAllSearchPoiHistory();
                    }
                }
        );
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    public LiveData<List<SearchPoiHistoryEntity>> getSearchHistory() {
        if (searchHistory == null) {
            PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(AppHelper.getApplication());
            SearchPoiHistoryDao dao = database.searchPoiHistoryDao();
            searchHistory = dao.getAllSearchPoiHistory();
        }
        return searchHistory;
    }

    public MutableLiveData<PoiResult> getPoiResult() {
        if (poiResult == null) {
            poiResult = new MutableLiveData<>();
        }
        return poiResult;
    }

}
