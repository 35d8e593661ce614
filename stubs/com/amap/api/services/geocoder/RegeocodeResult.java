// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult: AMap's geocoding is AMap's
// cloud, which can't be reached here; GeocodeSearch's stand-in fills this from its data file.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
