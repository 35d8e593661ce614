/*
 * Room data access for saved transfer queries: inserts replace any row they conflict with, a
 * lookup by id is wrapped in an RxJava Single, and the ten rows with the largest lastQueryTimes
 * are read either as observable LiveData or as a one-shot Single, with calls to empty the table or
 * trim it.
 */
package com.fenvolin.bustrip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.bustrip.database.entity.TransferHistoryEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface TransferHistoryDao {
    String TABLE_NAME = "transfer_history_table";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TransferHistoryEntity transferHistoryEntity);

    @Query("select * from " + TABLE_NAME + " where id = :id")
    Single<TransferHistoryEntity> queryTransfer(String id);

    /**
     * limit 0,10 means offset 0 and count 10, the same window that deleteAboveLimit keeps.
     */
    @Query("select * from  " + TABLE_NAME + " order by lastQueryTimes desc limit 0,10")
    LiveData<List<TransferHistoryEntity>> getAllTransferHistory();

    @Query("select * from  " + TABLE_NAME + " order by lastQueryTimes desc limit 0,10")
    Single<List<TransferHistoryEntity>> getAllTransferHistoryRx();

    @Query("delete from " + TABLE_NAME)
    void deleteAllTransferHistory();

    // Keeps only the 10 most recently queried entries
    @Query("delete from " + TABLE_NAME + " where id not in (select id from  " + TABLE_NAME + " order by lastQueryTimes desc limit 0,10)")
    void deleteAboveLimit();
}
