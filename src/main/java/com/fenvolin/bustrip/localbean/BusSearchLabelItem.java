/*
 * Holds the text of a section heading in the search result list, and reports item type 4 so the
 * list can tell label rows from other rows.
 */
package com.fenvolin.bustrip.localbean;

import app.bustrip.listener.RecyclerItemListener;

/**
 * A section label in the search results ("线路", "站点").
 */
public class BusSearchLabelItem implements RecyclerItemListener {
    private String label;

    public BusSearchLabelItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getItemType() {
        // Must differ from the other row types, such as 9 for BusSearchPoiItem, or labels would be
        // drawn with another row's layout.
        return 4;
    }
}
