// Stand-in for AMap's com.amap.api.services.route.TaxiItem: AMap's route planning is AMap's cloud,
// which can't be reached here. The stand-in plans no taxi legs, so none is ever made; callers only
// test for one.
package com.amap.api.services.route;

import java.io.Serializable;

public class TaxiItem implements Serializable {
    public String getmSname() {
        return null;
    }
}
