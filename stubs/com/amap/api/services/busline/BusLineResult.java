// Stand-in for AMap's com.amap.api.services.busline.BusLineResult: AMap's bus line search is
// AMap's cloud, which can't be reached here; BusLineSearch's stand-in fills this from its data file.
package com.amap.api.services.busline;

import java.util.List;

public final class BusLineResult {
    private final List<BusLineItem> busLines;

    BusLineResult(List<BusLineItem> busLines) {
        this.busLines = busLines;
    }

    public final List<BusLineItem> getBusLines() {
        return busLines;
    }
}
