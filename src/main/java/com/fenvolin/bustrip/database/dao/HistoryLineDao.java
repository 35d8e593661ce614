/*
 * Stores recently viewed bus lines per app key and reads back the ten with the latest viewTime.
 * Inserting replaces a row whose key conflicts. deleteAboveLimit trims a key down to ten rows, and
 * deleteAll clears only the given key's rows.
 */
package com.fenvolin.bustrip.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.bustrip.database.entity.HistoryLine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface HistoryLineDao {

    @Query("select * from history_line_table where appKey = :appKey order by viewTime desc limit 0,10")
    Single<List<HistoryLine>> getHistoryLines(String appKey);

    // Keeps only the 10 most recently viewed lines for the given app key.
    @Query("delete from history_line_table where (select count(lineId) from history_line_table where appKey = :appKey)> 10 and lineId in (select lineId from history_line_table where appKey = :appKey order by viewTime desc limit (select count(lineId) from history_line_table where appKey = :appKey) offset 10 )")
    void deleteAboveLimit(String appKey);

    /**
     * Replaces any existing row with a conflicting key, so viewing the same line again updates its
     * row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryLine historyLine);

    @Query("delete from history_line_table where appKey = :appKey")
    void deleteAll(String appKey);
}
