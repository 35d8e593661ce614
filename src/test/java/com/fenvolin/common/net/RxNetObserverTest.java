/*
 * Feeds RxNetObserver hand-built XiaomaResponseBody envelopes and errors, and records every
 * callback in order. The envelopes are parsed by Gson from JSON, so missing fields stay null as
 * they would from the network. The tests pin four things: the order onFinish and then onSuccess or
 * onFailure, the failure codes -1000 and -1001 with their string resources, and that
 * checkNetworkBeforeRequest never subscribes to the request when there is no active network.
 */
package com.fenvolin.common.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvolin.common.utils.RxRequestUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxNetObserverTest {

    /** Writes down each call, in order. */
    private static class Recorder extends RxNetObserver<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String entity) {
            calls.add("success " + entity);
        }

        @Override
        public void onFailure(String errCode, String errMsg) {
            calls.add("failure " + errCode + " " + errMsg);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the String type argument, so Gson builds data as a
     * string.
     */
    private static XiaomaResponseBody<String> body(String json) {
        return new Gson().fromJson(json, new TypeToken<XiaomaResponseBody<String>>() {
        }.getType());
    }

    /**
     * Observable.just and Observable.error emit synchronously, so the calls are complete when
     * subscribe returns.
     */
    private static List<String> run(Observable<XiaomaResponseBody<String>> source) {
        Recorder recorder = new Recorder();
        source.subscribe(recorder);
        return recorder.calls;
    }

    /**
     * Failure messages come from string resources, so the expected text is read the same way
     * rather than written out.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void successCodeHandsOverTheData() {
        List<String> calls = run(Observable.just(body("{\"msg\":{\"code\":\"20000\"},\"data\":\"42\"}")));
        // finish is recorded before success, so onFinish runs first.
        assertEquals("finish", calls.get(0));
        assertEquals("success 42", calls.get(1));
    }

    @Test
    public void businessFailureKeepsTheServersCodeAndMessage() {
        // "success":true alone does not count as success; the msg code decides, and any code other
        // than 20000 passes the server's code and message to onFailure.
        List<String> calls = run(Observable.just(body("{\"success\":true,\"msg\":{\"code\":\"10005\",\"message\":\"wrong password\"}}")));
        assertEquals(List.of("finish", "failure 10005 wrong password"), calls.subList(0, 2));
        // Without any msg the answer counts as failed and unexplained.
        calls = run(Observable.just(body("{\"data\":\"42\"}")));
        // Index 1, because finish is recorded first here as well.
        assertEquals("failure -1000 " + text(app.common.StringIds.NETWORK_ERROR), calls.get(1));
    }

    @Test
    public void networkErrorBecomesMinus1000WithTheNetworkText() {
        List<String> calls = run(Observable.error(new IOException("timeout")));
        assertEquals(List.of("finish", "failure -1000 " + text(app.common.StringIds.NETWORK_ERROR)), calls);
    }

    @Test
    public void withoutNetworkTheRequestIsNotMadeAndMinus1001IsReported() {
        // With no active network info, the connectivity check reports that there is no network.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        boolean[] requested = {false};
        // fromCallable runs only on subscription, so the flag records whether the request was
        // subscribed to at all.
        Observable<XiaomaResponseBody<String>> request = Observable.fromCallable(() -> {
            requested[0] = true;
            return body("{\"msg\":{\"code\":\"20000\"}}");
        });
        Recorder recorder = new Recorder();
        // blockingSubscribe waits for the whole chain to end before the assertions run.
        RxRequestUtils.checkNetworkBeforeRequest(request).blockingSubscribe(recorder);
        assertEquals(false, requested[0]);
        assertEquals(List.of("finish", "failure -1001 " + text(app.common.StringIds.networkUnavailable)), recorder.calls);
    }
}
