/*
 * Loads the home configuration and the home message list from HomeService. The three LiveData are
 * created lazily by their getters, but the callbacks write the fields directly. So getMsgData,
 * getConfigData and getVisibleData must be called before the matching load's response arrives.
 * Each config load reports its onlyCache flag through visibleData, on success and failure alike.
 * Messages publish only their first entry.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.yantaibus.api.HomeService;
import com.fenvolin.yantaibus.net.response.HomeConfigDataResponse;
import com.fenvolin.yantaibus.net.response.HomeMsgListResponse;

import java.util.List;

public class HomeViewModel extends BaseViewModel {
    /**
     * Receives the onlyCache flag of the latest finished loadConfig call, whether it succeeded or
     * not.
     */
    private MutableLiveData<Boolean> visibleData;
    private MutableLiveData<HomeConfigDataResponse> configData;
    private MutableLiveData<HomeMsgListResponse> msgData;

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getVisibleData() {
        if (visibleData == null) {
            visibleData = new MutableLiveData<>();
        }
        return visibleData;
    }

    public MutableLiveData<HomeConfigDataResponse> getConfigData() {
        if (configData == null) {
            configData = new MutableLiveData<>();
        }
        return configData;
    }

    public MutableLiveData<HomeMsgListResponse> getMsgData() {
        if (msgData == null) {
            msgData = new MutableLiveData<>();
        }
        return msgData;
    }


    /**
     * 获取首页消息
     */

    public void loadMessages() {
        // An empty or null list publishes nothing, and a failure only posts a toast, so in both
        // cases msgData keeps its previous value. The last request argument is always false here.
        disposables.add(
                RxRequestUtils.request(HomeService.getInstance().getHomeMessages(), new ResultCallback<List<HomeMsgListResponse>>() {
                    @Override
                    public void onSuccess(List<HomeMsgListResponse> data) {
                        // 取第一个
                        if (data != null && !data.isEmpty()) {
                            msgData.setValue(data.get(0));
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                    }
                }, eventLiveData, false)
        );
    }


    /**
     * 获取首页配置数据
     */
    public void loadConfig(boolean onlyCache) {
        // onlyCache true passes false as the request's last argument, and false passes true. On
        // failure configData keeps its old value, but visibleData still receives onlyCache, so a
        // visibleData observer runs after every finished call.
        disposables.add(
                RxRequestUtils.request(HomeService.getInstance().getHomeConfig(), new ResultCallback<HomeConfigDataResponse>() {
                    @Override
                    public void onSuccess(HomeConfigDataResponse data) {
                        configData.setValue(data);
                        visibleData.setValue(onlyCache);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT,msg));
                        visibleData.setValue(onlyCache);
                    }
                }, eventLiveData, !onlyCache)
        );
    }
}
