/*
 * Room row for a viewed bus line, keyed by lineId so each line has at most one row, which a list
 * adapter sees as item type 1 through RecyclerHeaderListener.
 */
package com.fenvolin.bustrip.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.bustrip.listener.RecyclerHeaderListener;

@Entity(tableName = "history_line_table")
public class HistoryLine implements RecyclerHeaderListener {

    @PrimaryKey
    @NonNull
    public String lineId;

    public String lineName;

    public String price;

    public String appKey;

    public long viewTime;

    public String startStation;

    public String endStation;

    public String startTime;

    public String endTime;

    @Override
    public int getItemType() {
        return 1;
    }
}
