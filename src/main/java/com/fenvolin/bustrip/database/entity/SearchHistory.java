/*
 * Room row for one saved search, keyed by a string id, storing the keyword, title, coordinates and
 * time of the search, and exposed to lists as item type 10.
 */
package com.fenvolin.bustrip.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.bustrip.listener.RecyclerItemListener;

@Entity(tableName = "search_history_table")
public class SearchHistory implements RecyclerItemListener {

    public static final int TYPE_LINE = 1;
    public static final int TYPE_STATION = 2;
    public static final int TYPE_POI = 3;

    @NonNull
    @PrimaryKey
    public String id;

    /**
     * Holds one of TYPE_LINE, TYPE_STATION or TYPE_POI.
     */
    public int type;

    public String title;

    public String desc;

    public String appKey;

    public String keyWord;

    public double latitude;

    public double longitude;

    public long searchTime;

    @Override
    public int getItemType() {
        return 10;
    }
}
