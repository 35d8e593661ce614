/*
 * Maps one row of search_poi_history_table. Room fills the public fields directly, and fills
 * cityName and cityCode through their getter and setter pairs.
 */
package com.fenvolin.bustrip.database.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One picked place of the place search. The unique index keeps one row per place name and address;
 * with the DAO's REPLACE insert, picking a known place again swaps in a new row.
 */
@Entity(tableName = "search_poi_history_table", indices = @Index(value = {"addressName", "address"}, unique = true))
public class SearchPoiHistoryEntity {
    // With autoGenerate, an id of 0 counts as unset on insert, so SQLite assigns the next
    // AUTOINCREMENT value.
    @PrimaryKey(autoGenerate = true)
    public int id;
    // Nullable. Since SQLite treats nulls in a unique index as distinct, rows with a null name
    // never collide with each other.
    public String addressName;
    public String address;
    public double lat;
    public double lng;
    // Stored in an INTEGER NOT NULL column, and left at 0 unless set.
    public long lastQueryTimes;
    // Private, so Room reads and writes it through getCityName and setCityName. Renaming one of
    // them without the other breaks that mapping.
    private String cityName;
    private String cityCode;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getLastQueryTimes() {
        return lastQueryTimes;
    }

    public void setLastQueryTimes(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
