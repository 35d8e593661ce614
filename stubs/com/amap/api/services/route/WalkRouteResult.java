// Stand-in for AMap's com.amap.api.services.route.WalkRouteResult: AMap's route planning is AMap's
// cloud, which can't be reached here. Only the type is used (a listener's parameter); the
// stand-in plans bus routes only, so none is ever made.
package com.amap.api.services.route;

public class WalkRouteResult {
}
