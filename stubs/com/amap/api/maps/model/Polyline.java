// Stand-in for AMap's com.amap.api.maps.model.Polyline: AMap's map SDK renders natively and can't
// run here; the stand-in map keeps its lines without drawing them.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    /** Kept in the stand-in map's list of lines (not part of AMap's API). */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
