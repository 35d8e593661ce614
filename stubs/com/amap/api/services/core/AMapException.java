// Stand-in for AMap's com.amap.api.services.core.AMapException: AMap's search SDK can't run here
// (its answers come from AMap's cloud), so its classes are replaced by a small working stand-in.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
