// Stand-in for AMap's com.amap.api.location.AMapLocationClient: the real one locates the device,
// which can't be done here. Each startLocation hands the listener, asynchronously on the main
// looper, the position of the system property amap.location ("lat,lng"; by default in Yantai, see
// StandIn), with the city and district of the stand-in data's nearest place; a value that is not
// a position gives a failed fix (error code 6). The privacy calls are accepted and change nothing.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.StandIn;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        double[] position = StandIn.settingLocation();
        if (position == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "定位失败";
            return location;
        }
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        StandIn.Place place = StandIn.nearestPlace(position[0], position[1]);
        StandIn.City city = place.cityInfo();
        location.province = city.province;
        location.city = city.name;
        location.cityCode = city.cityCode;
        location.district = place.district;
        location.adCode = place.adCode;
        location.address = city.province + city.name + place.district + place.address;
        return location;
    }
}
