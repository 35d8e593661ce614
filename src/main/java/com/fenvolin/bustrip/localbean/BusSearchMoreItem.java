/*
 * Holds one "more" entry in a search result list: a title plus a category, for which the TYPE_
 * constants name line, station and point of interest.
 */
package com.fenvolin.bustrip.localbean;

import app.bustrip.listener.RecyclerItemListener;

public class BusSearchMoreItem implements RecyclerItemListener {
    public static final int TYPE_LINE = 1;
    public static final int TYPE_STATION = 2;
    public static final int TYPE_POI = 3;
    private int categoryType;
    private String title;

    public BusSearchMoreItem(int type, String title) {
        this.categoryType = type;
        this.title = title;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryType(int mCategoryType) {
        this.categoryType = mCategoryType;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    @Override
    public int getItemType() {
        // Every instance reports this same item type, whatever categoryType holds.
        return 6;
    }
}
