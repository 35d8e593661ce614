/*
 * Declares POI search history operations on search_poi_history_table, with no appKey scoping.
 * insert replaces a conflicting row. deleteAboveLimit keeps the ten rows with the largest
 * lastQueryTimes, and getAllSearchPoiHistory observes those same ten.
 */
package com.fenvolin.bustrip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity;

import java.util.List;

@Dao
public interface SearchPoiHistoryDao {

    /**
     * Only the select query uses this constant. The other queries spell the table name out, so
     * renaming the table means editing each of them.
     */
    String TABLE_NAME = "search_poi_history_table";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchPoiHistoryEntity entity);

    @Query("delete from search_poi_history_table where id not in (select id from search_poi_history_table order by lastQueryTimes desc limit 0,10)")
    void deleteAboveLimit();

    @Query("delete from search_poi_history_table")
    void deleteAllSearchPoiHistory();

    @Query("select * from " + TABLE_NAME + " order by lastQueryTimes desc limit 0,10")
    LiveData<List<SearchPoiHistoryEntity>> getAllSearchPoiHistory();

}
