// Stand-in for AMap's com.amap.api.services.route.Doorway (a subway entrance or exit): AMap's
// route planning is AMap's cloud, which can't be reached here. The stand-in plans no subway legs;
// the type is only copied from step to step.
package com.amap.api.services.route;

import java.io.Serializable;

public class Doorway implements Serializable {
}
