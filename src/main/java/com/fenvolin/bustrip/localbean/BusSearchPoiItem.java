/*
 * Wraps one map-search PoiItem as a result row, with item type 9. The place is set after
 * construction, so it stays null until setPoiItem is called.
 */
package com.fenvolin.bustrip.localbean;

import app.bustrip.listener.RecyclerItemListener;

import com.amap.api.services.core.PoiItem;

/**
 * A place found by the map search, as a search result row.
 */
public class BusSearchPoiItem implements RecyclerItemListener {
    private PoiItem poiItem;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
