// Stand-in for AMap's com.amap.api.maps.CameraUpdate: AMap's map SDK renders natively and can't
// run here; the stand-in map only keeps where its camera is, which an update changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

import java.util.function.BiFunction;

public final class CameraUpdate {
    final BiFunction<CameraPosition, Projection, CameraPosition> change;

    CameraUpdate(BiFunction<CameraPosition, Projection, CameraPosition> change) {
        this.change = change;
    }
}
