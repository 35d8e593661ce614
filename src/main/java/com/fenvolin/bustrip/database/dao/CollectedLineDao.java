/*
 * Declares the stored queries for a user's collected bus lines, each keyed by line id, collection
 * station id and app key, with a reminder flag per row. Every query except deleteAll is filtered
 * by app key. Reads come either as LiveData, which reloads when the table changes, or as one-shot
 * RxJava Singles. Writes are plain calls that return nothing.
 */
package com.fenvolin.bustrip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.bustrip.database.entity.CollectedLine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface CollectedLineDao {

    /**
     * Returns at most 10 rows, newest updateTime first. In limit 0,10 the 0 is the offset and the
     * 10 is the count. updateTime is stored as text, so the order is string order.
     */
    @Query("select * from collected_line_table where appKey = :appKey order by updateTime desc limit 0,10")
    LiveData<List<CollectedLine>> getCollectedLines(String appKey);

    @Query("select * from collected_line_table where appKey = :appKey order by updateTime desc limit 0,10")
    Single<List<CollectedLine>> getCollectedLinesForRx(String appKey);

    /**
     * Matches one line at one station for the key. The result is a list, which is empty when that
     * pair is not collected.
     */
    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    Single<List<CollectedLine>> getCollectedLine(String lineId, String collectionStationId, String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and remind = 1 and appKey = :appKey")
    Single<List<CollectedLine>> getRemindLine(String lineId, String collectionStationId, String appKey);

    @Query("select * from collected_line_table where remind = 1 and appKey = :appKey")
    Single<List<CollectedLine>> getRemindLines(String appKey);

    /**
     * A row whose key conflicts with an existing row is replaced rather than rejected, so
     * inserting a line again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CollectedLine> collectedLineList);

    @Query("delete from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey ")
    void deleteLine(String lineId, String collectionStationId, String appKey);

    // Keeps only the 10 most recently updated lines for the given app key.
    @Query("delete from collected_line_table where (select count(lineId) from collected_line_table where appKey = :appKey)> 10 and rowid in (select rowid from collected_line_table where appKey = :appKey order by updateTime desc limit (select count(lineId) from collected_line_table where appKey = :appKey) offset 10 )")
    void deleteAboveLimit(String appKey);

    @Query("delete from collected_line_table")
    void deleteAll();

    /**
     * remind is stored as an integer. The reminder queries in this interface match only the value
     * 1.
     */
    @Query("update collected_line_table set remind = :remind where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    void updateRemind(String lineId, String collectionStationId, int remind, String appKey);

    /**
     * count always yields exactly one row, so a key with no reminders gives 0, not an empty
     * result.
     */
    @Query("select count(lineId) from collected_line_table where remind = 1 and appKey = :appKey")
    LiveData<Integer> getRemindCount(String appKey);

    @Query("select count(lineId) from collected_line_table where remind = 1 and appKey = :appKey")
    Single<Integer> getRemindCountForRx(String appKey);

}
