/*
 * Implements the transfer history DAO on a RoomDatabase. The constructor builds one insert adapter
 * and two shared delete statements, and the write methods reuse these, each inside its own
 * transaction. The read methods build a fresh RoomSQLiteQuery per call and map each cursor row
 * through one converter into a TransferHistoryEntity. Reads run lazily: the Single versions query
 * when subscribed, and the LiveData version queries on the database's query executor and again
 * whenever the table is invalidated. Acquired statements go back to their owners in finally blocks
 * or, for reads, when the wrapping object is finalized.
 */
package com.fenvolin.bustrip.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.bustrip.database.entity.TransferHistoryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class TransferHistoryDao_Impl implements TransferHistoryDao {
  /**
   * Every statement below shares this database; all queries, transactions and invalidation
   * tracking go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTransferHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransferHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public TransferHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Holds the compiled INSERT OR REPLACE, and bind fills its ten placeholders for each entity.
    this.__insertionAdapterOfTransferHistoryEntity = new EntityInsertionAdapter<TransferHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new autoincrement id: an
        // entity with id 0 gets the next free id, while one with id 5 replaces row 5. OR REPLACE
        // also deletes any row with the same startPosition and endPosition, since those form a
        // unique index.
        return "INSERT OR REPLACE INTO `transfer_history_table`(`id`,`startPosition`,`startLat`,`startLng`,`startType`,`endPosition`,`endLat`,`endLng`,`endType`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferHistoryEntity value) {
        // Placeholder numbers follow the column list in createQuery, so a column added there must
        // be bound here at the same position.
        stmt.bindLong(1, value.getId());
        // Strings are bound as NULL when absent, while the numeric fields are primitives and are
        // bound as values every time.
        if (value.getStartPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartPosition());
        }
        stmt.bindDouble(3, value.getStartLat());
        stmt.bindDouble(4, value.getStartLng());
        stmt.bindLong(5, value.getStartType());
        if (value.getEndPosition() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndPosition());
        }
        stmt.bindDouble(7, value.getEndLat());
        stmt.bindDouble(8, value.getEndLng());
        stmt.bindLong(9, value.getEndType());
        stmt.bindLong(10, value.getLastQueryTimes());
      }
    };
    this.__preparedStmtOfDeleteAllTransferHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from transfer_history_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from transfer_history_table where id not in (select id from  transfer_history_table order by lastQueryTimes desc limit 0,10)";
        return _query;
      }
    };
  }

  @Override
  public void insert(TransferHistoryEntity transferHistoryEntity) {
    // Inside a transaction, a failing insert ends without setTransactionSuccessful, so the insert
    // rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferHistoryEntity.insert(transferHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTransferHistory() {
    // acquire hands out the cached compiled statement. It is released only after endTransaction,
    // in the finally block, so the next caller can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransferHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTransferHistory.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit() {
    // Same pattern as deleteAllTransferHistory. The subquery picks the ten highest lastQueryTimes
    // rows and everything else is deleted, so a table of 13 rows drops to 10 and one of 7 is
    // untouched.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAboveLimit.release(_stmt);
    }
  }

  @Override
  public Single<TransferHistoryEntity> queryTransfer(String id) {
    final String _sql = "select * from transfer_history_table where id = ?";
    // One bind argument; the query object comes from Room's pool, and release returns it there.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // fromCallable defers the query until subscription, and each subscription runs it again on the
    // subscriber's thread.
    return Single.fromCallable(new Callable<TransferHistoryEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public TransferHistoryEntity call(){
        final Cursor _cursor = __db.query(_statement);
        try {
          TransferHistoryEntity _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comFenvolinBustripDatabaseEntityTransferHistoryEntity(_cursor);
          } else {
            _result = null;
          }
          // RxJava does not accept null from fromCallable, so a missing row reaches subscribers as
          // an EmptyResultSetException through onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<TransferHistoryEntity>> getAllTransferHistory() {
    final String _sql = "select * from  transfer_history_table order by lastQueryTimes desc limit 0,10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor rather than the caller's thread, and getLiveData exposes
    // each result to observers.
    return new ComputableLiveData<List<TransferHistoryEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TransferHistoryEntity> compute() {
        // The observer is registered once, on the first compute. It is added as a weak observer,
        // so the tracker does not keep this object alive, and this field holds the strong
        // reference that keeps it registered for as long as the LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("transfer_history_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to transfer_history_table marks the data stale, and invalidate
              // schedules another compute so observers receive the new top ten.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount presizes the list, which holds at most ten entries because of the limit.
          final List<TransferHistoryEntity> _result = new ArrayList<TransferHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransferHistoryEntity _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityTransferHistoryEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Single<List<TransferHistoryEntity>> getAllTransferHistoryRx() {
    final String _sql = "select * from  transfer_history_table order by lastQueryTimes desc limit 0,10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<TransferHistoryEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TransferHistoryEntity> call(){
        // Unlike queryTransfer, an empty table yields an empty list rather than an error.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<TransferHistoryEntity> _result = new ArrayList<TransferHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransferHistoryEntity _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityTransferHistoryEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Maps the cursor's current row to a new entity without moving the cursor, so callers must
   * position it first.
   */
  private TransferHistoryEntity __entityCursorConverter_comFenvolinBustripDatabaseEntityTransferHistoryEntity(
      Cursor __cursor) {
    final int _cursorIndexOfId;
    // getColumnIndex returns -1 for a column the query did not select, and each such field then
    // keeps its default; for example, id stays 0.
    _cursorIndexOfId = __cursor.getColumnIndex("id");
    final int _cursorIndexOfStartPosition;
    _cursorIndexOfStartPosition = __cursor.getColumnIndex("startPosition");
    final int _cursorIndexOfStartLat;
    _cursorIndexOfStartLat = __cursor.getColumnIndex("startLat");
    final int _cursorIndexOfStartLng;
    _cursorIndexOfStartLng = __cursor.getColumnIndex("startLng");
    final int _cursorIndexOfStartType;
    _cursorIndexOfStartType = __cursor.getColumnIndex("startType");
    final int _cursorIndexOfEndPosition;
    _cursorIndexOfEndPosition = __cursor.getColumnIndex("endPosition");
    final int _cursorIndexOfEndLat;
    _cursorIndexOfEndLat = __cursor.getColumnIndex("endLat");
    final int _cursorIndexOfEndLng;
    _cursorIndexOfEndLng = __cursor.getColumnIndex("endLng");
    final int _cursorIndexOfEndType;
    _cursorIndexOfEndType = __cursor.getColumnIndex("endType");
    final int _cursorIndexOfLastQueryTimes;
    _cursorIndexOfLastQueryTimes = __cursor.getColumnIndex("lastQueryTimes");
    final TransferHistoryEntity _entity;
    _entity = new TransferHistoryEntity();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = __cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfStartPosition != -1) {
      final String _tmpStartPosition;
      // getString yields null for a NULL column, so a row stored without a startPosition comes
      // back with null.
      _tmpStartPosition = __cursor.getString(_cursorIndexOfStartPosition);
      _entity.setStartPosition(_tmpStartPosition);
    }
    if (_cursorIndexOfStartLat != -1) {
      final double _tmpStartLat;
      _tmpStartLat = __cursor.getDouble(_cursorIndexOfStartLat);
      _entity.setStartLat(_tmpStartLat);
    }
    if (_cursorIndexOfStartLng != -1) {
      final double _tmpStartLng;
      _tmpStartLng = __cursor.getDouble(_cursorIndexOfStartLng);
      _entity.setStartLng(_tmpStartLng);
    }
    if (_cursorIndexOfStartType != -1) {
      final int _tmpStartType;
      _tmpStartType = __cursor.getInt(_cursorIndexOfStartType);
      _entity.setStartType(_tmpStartType);
    }
    if (_cursorIndexOfEndPosition != -1) {
      final String _tmpEndPosition;
      _tmpEndPosition = __cursor.getString(_cursorIndexOfEndPosition);
      _entity.setEndPosition(_tmpEndPosition);
    }
    if (_cursorIndexOfEndLat != -1) {
      final double _tmpEndLat;
      _tmpEndLat = __cursor.getDouble(_cursorIndexOfEndLat);
      _entity.setEndLat(_tmpEndLat);
    }
    if (_cursorIndexOfEndLng != -1) {
      final double _tmpEndLng;
      _tmpEndLng = __cursor.getDouble(_cursorIndexOfEndLng);
      _entity.setEndLng(_tmpEndLng);
    }
    if (_cursorIndexOfEndType != -1) {
      final int _tmpEndType;
      _tmpEndType = __cursor.getInt(_cursorIndexOfEndType);
      _entity.setEndType(_tmpEndType);
    }
    if (_cursorIndexOfLastQueryTimes != -1) {
      final long _tmpLastQueryTimes;
      _tmpLastQueryTimes = __cursor.getLong(_cursorIndexOfLastQueryTimes);
      _entity.setLastQueryTimes(_tmpLastQueryTimes);
    }
    return _entity;
  }
}
