/*
 * Wraps Observables of XiaomaResponseBody so that requests run on the io scheduler and results
 * arrive on the main thread. request checks connectivity at subscribe time and turns a body whose
 * isSuccess is false into a CustomRxException. Every failure goes through one error consumer:
 * codes 60001 and 60003 log the user out, and all other failures reach ResultCallback.onFailure.
 * When loadingStatus is true, it drives the loading indicator through the MutableLiveData, with
 * SHOW_LOADING on subscribe and DISMISS_LOADING on error or completion. checkNetworkBeforeRequest
 * applies only the io scheduling and the connectivity check, and leaves subscribing to the caller.
 */
package com.fenvolin.common.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.common.StringIds;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.net.CustomRxException;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.net.XiaomaResponseBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxRequestUtils {

    public static <T> Observable<XiaomaResponseBody<T>> checkNetworkBeforeRequest(Observable<XiaomaResponseBody<T>> responseObservable) {
        // A throw from doOnSubscribe ends the stream with onError, so an offline subscriber
        // receives the "-1001" exception and no request runs.
        return responseObservable.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws CustomRxException {
                if (!NetworkUtils.isNetworkAvailable(AppHelper.getApplication())) {
                    throw new CustomRxException("-1001", AppHelper.getApplication().getString(StringIds.networkUnavailable));
                }
            }
        });
    }

    public static <T> Disposable request(final Observable<XiaomaResponseBody<T>> requestObservable,
                                         final ResultCallback<T> callback,
                                         final MutableLiveData<AppEvent> loadingData) {
        // Defaults loadingStatus to true, so loadingData must not be null on this path.
        return request(requestObservable, callback, loadingData, true);
    }

    public static <T> Disposable request(final Observable<XiaomaResponseBody<T>> requestObservable,
                                         final ResultCallback<T> callback,
                                         final MutableLiveData<AppEvent> loadingData,
                                         final boolean loadingStatus) {
        // observeOn moves the result, error and completion handlers below onto the main thread,
        // where LiveData setValue is allowed.
        return requestObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XiaomaResponseBody<T>>() {
                    @Override
                    public void accept(XiaomaResponseBody<T> result) throws CustomRxException {
                        //统一处理结果
                        if (result.isSuccess()) {
                            // Only the data payload is delivered; onComplete then dismisses the
                            // loading state.
                            callback.onSuccess(result.getData());
                        } else {
                            if (result.getMsg() != null) {
                                // Throwing here instead of calling onFailure sends the failure to
                                // the error consumer below, so server errors, offline errors and
                                // other exceptions share one handling path.
                                throw new CustomRxException(result.getMsg().getCode(), result.getMsg().getMessage());
                            } else {
                                // A failed body with no msg object becomes code "-1000" with the
                                // unknown-error string.
                                throw new CustomRxException("-1000", AppHelper.getApplication().getString(StringIds.unknownError));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("RxErrConsumer", "RxErrConsumer onErr", throwable);
                        //统一异常处理
                        if (throwable instanceof CustomRxException) {
                            CustomRxException rxException = (CustomRxException) throwable;
                            String errCode = rxException.getErrCode();
                            String errMsg = rxException.getMessage();
                            // For example, a body with code "60003" logs the user out and emits
                            // ON_LOGIN_TOKEN_INVALID, and in that case the callback's onFailure is
                            // not called.
                            if (TextUtils.equals(errCode, "60001") || TextUtils.equals(errCode, "60003")) {
                                LoginManager.logout();
                                //登录信息丢失直接退登
                                loadingData.setValue(new AppEvent(BaseAppEventAction.ON_LOGIN_TOKEN_INVALID, errMsg));
                            } else {
                                callback.onFailure(errCode, errMsg);
                            }
                        } else {
                            // Exceptions other than CustomRxException, such as I/O errors, are
                            // reported as "-1000" with the unknown-error text; their own message
                            // appears only in the log.
                            String errMsg = AppHelper.getApplication().getString(StringIds.unknownError);
                            callback.onFailure("-1000", errMsg);
                        }

                        //标记loading结束
                        if (loadingStatus) {
                            // Runs after every error branch, including the logout one, so the
                            // indicator is dismissed however the request fails.
                            loadingData.setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        //标记loading结束
                        if (loadingStatus) {
                            loadingData.setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
                        }
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws CustomRxException {
                        //标记loading开始
                        if (!NetworkUtils.isNetworkAvailable(AppHelper.getApplication())) {
                            // This consumer runs on the thread that calls request, before any
                            // network work. A throw here disposes the subscription and goes to the
                            // error consumer, so an offline call reaches onFailure with "-1001".
                            throw new CustomRxException("-1001", AppHelper.getApplication().getString(StringIds.networkUnavailable));
                        }
                        if (loadingStatus) {
                            // postValue is used rather than setValue because this consumer runs on
                            // the subscribing thread, which need not be the main thread.
                            loadingData.postValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
                        }
                    }
                });
    }
}
