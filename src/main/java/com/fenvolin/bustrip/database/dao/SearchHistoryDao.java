/*
 * Declares the search history operations on search_history_table, each scoped to one appKey.
 * insert replaces a conflicting row, and deleteAllByAppKey clears one appKey.
 * getSearchHistoryByAppKey exposes the ten entries with the largest searchTime as LiveData. Each
 * :appKey inside a query takes the same argument value.
 */
package com.fenvolin.bustrip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.bustrip.database.entity.SearchHistory;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory searchHistory);

    /**
     * A null appKey matches no rows, since appKey = NULL is never true in SQL.
     */
    @Query("delete from search_history_table where appKey = :appKey")
    void deleteAllByAppKey(String appKey);

    /**
     * Keeps only the 10 newest rows by searchTime for this appKey. With 12 rows, the two oldest
     * rows are deleted. With 10 or fewer, nothing changes.
     */
    @Query("delete from search_history_table where (select count(keyWord) from search_history_table " +
            "where appKey = :appKey)> 10 and rowid in (select rowid from search_history_table where appKey = :appKey order by searchTime desc " +
            "limit (select count(keyWord) from search_history_table where appKey = :appKey) offset 10 )")
    void deleteAboveLimit(String appKey);

    @Query("select * from search_history_table where appKey = :appKey order by searchTime desc limit 0,10")
    LiveData<List<SearchHistory>> getSearchHistoryByAppKey(String appKey);
}
