/*
 * Room entity for a saved transfer query from a start to an end position, with coordinates and a
 * type for each. lastQueryTimes orders the rows for the DAO's top-ten reads and trimming, and the
 * getters and setters serve the generated DAO code.
 */
package com.fenvolin.bustrip.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index on startPosition and endPosition lets an INSERT OR REPLACE of the same pair
 * replace the earlier row. SQLite treats NULLs as distinct here, so rows with a null endPosition
 * never collide with each other.
 */
@Entity(tableName = "transfer_history_table", indices = @Index(value = {"startPosition", "endPosition"}, unique = true))
public class TransferHistoryEntity {
    // An id of 0 means unsaved, because the DAO binds it through nullif so that SQLite generates
    // the id.
    @PrimaryKey(autoGenerate = true)
    public int id;
    // Becomes a NOT NULL column, unlike endPosition.
    @NonNull
    public String startPosition;
    public double startLat;
    public double startLng;
    public int startType;
    public String endPosition;
    public double endLat;
    public double endLng;
    public int endType;
    public long lastQueryTimes;

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public int getEndType() {
        return endType;
    }

    public int getId() {
        return id;
    }

    public long getLastQueryTimes() {
        return lastQueryTimes;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    @NonNull
    public String getStartPosition() {
        return startPosition;
    }

    public int getStartType() {
        return startType;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastQueryTimes(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartPosition(@NonNull String startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }
}
