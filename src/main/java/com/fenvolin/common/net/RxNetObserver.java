package com.fenvolin.common.net;

import android.util.Log;

import app.common.StringIds;

import com.fenvolin.common.utils.AppHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求监听类
 */
public abstract class RxNetObserver<T> implements Observer<XiaomaResponseBody<T>> {

    /**
     * 成功返回
     */
    public abstract void onSuccess(T entity);

    /**
     * 失败返回
     *
     * @param errCode code
     * @param errMsg  msg
     */
    public abstract void onFailure(String errCode, String errMsg);

    /**
     * 无论失败成功都会回调
     */
    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * onFinish runs before onFailure. Only CustomRxException keeps its code and message; any other
     * error becomes code -1000 with the localized network error text.
     */
    @Override
    public void onError(Throwable e) {
        this.onFinish();
        Log.e("RxNetObservable", "RxNetObservable onErr", e);
        if (e instanceof CustomRxException) {
            this.onFailure(((CustomRxException) e).getErrCode(), e.getMessage());
        } else {
            this.onFailure("-1000", AppHelper.getApplication().getString(StringIds.NETWORK_ERROR));
        }
    }

    @Override
    public void onComplete() {
        this.onFinish();
    }

    /**
     * onFinish runs before onSuccess, and onComplete() calls it as well, so implementations should tolerate
     * more than one call. A business failure goes through onError(); without msg it ends up as -1000.
     */
    @Override
    public void onNext(XiaomaResponseBody<T> response) {
        if (response.isSuccess()) {
            this.onFinish();
            this.onSuccess(response.getData());
        } else {
            if (response.getMsg() != null) {
                this.onError(new CustomRxException(response.getMsg().getCode(),
                        response.getMsg().getMessage()));
            } else {
                this.onError(new Exception());
            }

        }
    }
}
