/*
 * Gets device locations from the AMap SDK through one shared instance and reports them to success
 * or error callbacks. requestLocation sets up the client once and stores the caller's callbacks.
 * It then either answers at once from a static cache of the last good result or starts the client.
 * The SDK calls onLocationChanged, which converts the result, refreshes the cache and notifies.
 * Because the callbacks are instance fields, only the most recently set pair receives results.
 */
package com.fenvolin.common.utils;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.fenvolin.common.model.CustomLocation;

public class LocationHelper implements AMapLocationListener {
    /**
     * volatile so the double-checked lock in getInstance sees a fully built object.
     */
    private static volatile LocationHelper instance;
    private AMapLocationClient locationClient;
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;
    /**
     * Static cache shared by every request; together with lastLocationTime it decides whether a
     * new reading is needed.
     */
    private static CustomLocation lastLocation;
    private static long lastLocationTime;


    private LocationHelper() {
    }

    /**
     * Default option when the caller passes none: high-accuracy mode, no address lookup, and a
     * single or continuous reading per isOnceLocation.
     */
    private AMapLocationClientOption createOption(boolean isOnceLocation) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        option.setOnceLocation(isOnceLocation);
        return option;
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public static CustomLocation getLastLocation() {
        return lastLocation;
    }

    private void initClient(AMapLocationClientOption option, boolean isOnceLocation) {
        try {
            if (locationClient == null) {
                // Created once with the application context, so AppHelper.setApplication must have
                // run; later calls only replace the option.
                locationClient = new AMapLocationClient(AppHelper.getApplication());
                locationClient.setLocationListener(this);
            }
            locationClient.setLocationOption(option != null ? option : createOption(isOnceLocation));
        } catch (Exception e) {
            // If creating the client fails, locationClient stays null and requestLocation skips
            // startLocation, so no callback fires.
            e.printStackTrace();
        }
    }

    /**
     * A null location means failure, and the error callback then gets the code and text passed
     * from onLocationChanged.
     */
    private void notifyResult(CustomLocation location, int errorCode, String errorInfo) {
        boolean isSuccess = location != null;
        if (isSuccess) {
            location.getLatitude();
            location.getLongitude();
            if (successCallback != null) {
                successCallback.onSuccess(location);
            }
        } else {
            if (errorCallback != null) {
                errorCallback.onError(errorCode, errorInfo);
            }
        }
    }

    public void requestLocation(AMapLocationClientOption option, boolean isOnceLocation, LocationRequest locationRequest) {
        initClient(option, isOnceLocation);
        // A null locationRequest keeps the earlier callbacks in place.
        if (locationRequest != null) {
            this.successCallback = locationRequest.successCallback;
            this.errorCallback = locationRequest.errorCallback;
        }
        // 一分钟内的定位结果直接使用缓存
        if ((System.currentTimeMillis() - lastLocationTime) < 1000 * 60 && lastLocation != null) {
            // E.g. a result cached at 100000 ms and a request at 150000 ms is 50000 ms old, under
            // 60000, so the cache answers and the client is not started. At 170000 ms it is 70000
            // ms old and a new reading is requested. lastLocationTime starts at 0, so the first
            // request always starts the client.
            if (null != successCallback) {
                LogUtils.logDebug("AAA", "定位缓存: " + new Gson().toJson(lastLocation));
                successCallback.onSuccess(lastLocation);
            }
            // Returns even with no success callback, so nothing is started or reported.
            return;
        }
        // Null only when client creation failed in initClient.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    public void requestOnceLocation(LocationRequest locationRequest) {
        // Uses the default single-reading option built by createOption.
        requestLocation(null, true, locationRequest);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success; any other code, or a null result, takes the error path.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            CustomLocation location = new CustomLocation();
            location.setProvince(aMapLocation.getProvince());
            location.setCity(aMapLocation.getCity());
            location.setCityCode(aMapLocation.getCityCode());
            location.setLatitude(aMapLocation.getLatitude());
            location.setLongitude(aMapLocation.getLongitude());
            location.setDistrict(aMapLocation.getDistrict());
            location.setAdCode(aMapLocation.getAdCode());
            location.setAddress(aMapLocation.getAddress());
            // Only successful results update the cache and its timestamp.
            lastLocation = location;
            lastLocationTime = System.currentTimeMillis();
            notifyResult(location, 0, "");
            Log.d("AAA", "onLocationChanged: " + new Gson().toJson(location));
        } else {

            String errInfo = aMapLocation == null ? "定位失败" : aMapLocation.getErrorInfo();
            // A null result is reported as -1 with a fixed message; otherwise the SDK's own code
            // and text are passed on.
            notifyResult(null, aMapLocation == null ? -1 : aMapLocation.getErrorCode(), errInfo);
        }
    }

    public interface ErrorCallback {
        void onError(int code, String msg);
    }

    public interface SuccessCallback {
        void onSuccess(CustomLocation location);
    }

    /**
     * Carries the two callbacks into requestLocation; each setter returns the same object, so the
     * calls can be chained.
     */
    public static class LocationRequest {
        private SuccessCallback successCallback;
        private ErrorCallback errorCallback;

        public LocationRequest setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public LocationRequest setSuccessCallback(SuccessCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }
    }


}
