/*
 * Lazily creates a single ApiService over a non-debug RetrofitClient and exposes checkVersion,
 * which posts a fixed client type and version and hands back the unsubscribed Observable.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.net.request.CheckVersionRequestBody;
import com.fenvolin.common.net.response.CheckVersionResponse;

import io.reactivex.Observable;

public class VersionManager {

    private ApiService api;
    private static VersionManager instance;

    private VersionManager() {
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        builder.setDebug(false);
        builder.setBaseUrl("https://server.example/");
        api = builder.build().getRetrofit().create(ApiService.class);
    }

    public static VersionManager getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads that
        // both passed the first test from building two instances.
        if (null == instance) {
            synchronized (VersionManager.class) {
                if (null == instance) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }


    public Observable<XiaomaResponseBody<CheckVersionResponse>> checkVersion() {
        CheckVersionRequestBody checkVersionRequestBody = new CheckVersionRequestBody();
        checkVersionRequestBody.setClientType(1);
        checkVersionRequestBody.setVersion(Integer.valueOf("129"));
        // Retrofit sends nothing until the returned Observable is subscribed, for example by an
        // RxNetObserver.
        return api.updateVersion(checkVersionRequestBody);
    }


}
