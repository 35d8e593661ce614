// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress: AMap's geocoding is AMap's
// cloud, which can't be reached here; GeocodeSearch's stand-in fills this from its data file.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public final class RegeocodeAddress {
    String formatAddress;
    List<PoiItem> pois;

    public final String getFormatAddress() {
        return formatAddress;
    }

    public final List<PoiItem> getPois() {
        return pois;
    }
}
