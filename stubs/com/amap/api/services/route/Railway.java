// Stand-in for AMap's com.amap.api.services.route.Railway: AMap's route planning is AMap's cloud,
// which can't be reached here. The stand-in plans no railway legs, so none is ever made.
package com.amap.api.services.route;

import java.io.Serializable;

public class Railway implements Serializable {
    public String getName() {
        return null;
    }
}
