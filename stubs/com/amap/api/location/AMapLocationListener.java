// Stand-in for AMap's com.amap.api.location.AMapLocationListener: the real location client
// locates the device, which can't be done here (see AMapLocationClient's stand-in).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
