/*
 * Fetches article lists for the UI and publishes the results through LiveData. loadArticles fills
 * one fixed list, while loadPage pages through the default articles using the currentPage counter.
 * Each request is tracked in disposables, and failures are shown as short toasts through
 * eventLiveData. The LiveData fields are created lazily by their getters, but the callbacks write
 * to the fields directly, so the matching getter must have run before a response arrives.
 */
package com.fenvolin.pelrivio.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.pelrivio.api.PelriVioClient;

import com.fenvolin.pelrivio.localbean.PelriVioArticlesWithStatus;
import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.List;

public class PelriVioViewModel extends BaseViewModel {
    private MutableLiveData<List<PelriVioArticleItem>> articlesData;
    private MutableLiveData<PelriVioArticlesWithStatus> articlesWithStatusData;
    private MutableLiveData<Integer> loadStatusData;
    /**
     * Starts at 1 and is shared by every loadPage call, so it holds the last page requested that did not fail.
     */
    private int currentPage = 1;

    public PelriVioViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadArticles() {
        disposables.add(RxRequestUtils.request(PelriVioClient.getInstance().fetchArticles("MODE51", 1), new ResultCallback<List<PelriVioArticleItem>>() {
            @Override
            public void onSuccess(List<PelriVioArticleItem> articleItems) {
                articlesData.setValue(articleItems);
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData, false));
    }

    /**
     * A page value of 3 advances the counter to the next page, and any other value restarts from
     * page 1. E.g. with currentPage at 2, loadPage(3) requests page 3, and loadPage(1) requests
     * page 1 again.
     */
    public void loadPage(int page) {
        if (page == 3) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        // Captured so a failure can tell whether a later loadPage has already moved the counter.
        final int requestedPage = currentPage;
        disposables.add(RxRequestUtils.request(PelriVioClient.getInstance().fetchDefaultArticles(currentPage), new ResultCallback<List<PelriVioArticleItem>>() {
            @Override
            public void onSuccess(List<PelriVioArticleItem> articleItems) {
                if (articleItems != null && !articleItems.isEmpty()) {
                    // The status carries the caller's page value, not the page number that was
                    // requested.
                    articlesWithStatusData.setValue(new PelriVioArticlesWithStatus(articleItems, page));
                } else {
                    eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "没有更多数据了"));
                }
                // Emitted after both success and failure, so an observer learns of every finished
                // request, including empty ones.
                loadStatusData.setValue(page);
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
                // Rolls back the advance only if no later call has changed the counter. E.g. the
                // counter moves from 2 to 3, the request fails while it is still 3, and it returns
                // to 2.
                if (page == 3 && currentPage == requestedPage) {
                    currentPage--;
                }
                loadStatusData.setValue(page);
            }
        }, eventLiveData, page == 1));
    }

    public MutableLiveData<List<PelriVioArticleItem>> getArticlesData() {
        if (articlesData == null) {
            articlesData = new MutableLiveData<>();
        }
        return articlesData;
    }

    public MutableLiveData<PelriVioArticlesWithStatus> getArticlesWithStatusData() {
        if (articlesWithStatusData == null) {
            articlesWithStatusData = new MutableLiveData<>();
        }
        return articlesWithStatusData;
    }

    public MutableLiveData<Integer> getLoadStatusData() {
        if (loadStatusData == null) {
            loadStatusData = new MutableLiveData<>();
        }
        return loadStatusData;
    }
}
