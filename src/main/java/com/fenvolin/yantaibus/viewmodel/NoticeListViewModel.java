/*
 * Loads notice blocks from HomeService one page at a time and publishes each page to noticeData.
 * An empty page, null data or a failure publishes null.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.ModeConfigBlock;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.yantaibus.api.HomeService;
import com.fenvolin.yantaibus.net.response.NoticeList;

import java.util.List;

/**
 * Same paging scheme as the order list. pageNum is the page the next request will fetch.
 */
public class NoticeListViewModel extends BaseViewModel {
    /**
     * Created lazily by getNoticeData, but the callbacks write the field directly, so the getter
     * must run before a loadNotices response arrives.
     */
    private MutableLiveData<List<ModeConfigBlock>> noticeData;
    /**
     * Starts at 0, so loadNotices(false) before any refresh requests page 0.
     */
    int pageNum;
    public NoticeListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ModeConfigBlock>> getNoticeData() {
        if(noticeData==null){
            noticeData=new MutableLiveData<>();
        }
        return noticeData;
    }

    /**
     * True resets paging to page 1 and is also forwarded as the request's last argument. Example:
     * after a refresh, a non-empty page 1 moves pageNum to 2, and the next loadNotices(false)
     * requests page 2.
     */
    public void loadNotices(boolean requestLoadingToastEnable) {
        if(requestLoadingToastEnable){
            pageNum=1;
        }
        disposables.add(
                RxRequestUtils.request(HomeService.getInstance().getNoticeList(pageNum), new ResultCallback<NoticeList>() {
                    @Override
                    public void onSuccess(NoticeList data) {
                        if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                            // Only this page's notices are published; earlier pages are not kept
                            // here.
                            noticeData.setValue(data.getList());
                            pageNum++;
                        }else {
                            noticeData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The page stays, so the next load asks for the failed page again.
                        noticeData.setValue(null);
                    }
                },eventLiveData,requestLoadingToastEnable));
    }
}
