/*
 * Implements the collected-line queries against a RoomDatabase, turning each method into a bound
 * SQLite statement and each result row into a CollectedLine. Each write reuses one compiled
 * statement, which it acquires per call, runs inside a transaction and releases afterwards. Reads
 * bind their arguments once at call time and run only when observed. The LiveData reads register a
 * table observer and run again whenever collected_line_table changes, while the Single reads run
 * once per subscription. All list reads share one cursor-to-entity converter.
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

import com.fenvolin.bustrip.database.entity.CollectedLine;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectedLineDao_Impl implements CollectedLineDao {
  // Supplies transactions, the query executor, the invalidation tracker and cursors for every
  // method here.
  private final RoomDatabase __db;

  // Writes whole CollectedLine objects. Its query text and its bind method must list the 17
  // columns in the same order, because bind uses positions 1 to 17.
  private final EntityInsertionAdapter __insertionAdapterOfCollectedLine;

  // Each SharedSQLiteStatement field holds one compiled write, so repeated calls reuse it instead
  // of compiling again. Every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLine;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRemind;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders. No SQL runs until a method is called.
  public CollectedLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectedLine = new EntityInsertionAdapter<CollectedLine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `collected_line_table`(`lineId`,`remoteId`,`appKey`,`lineName`,`price`,`endBusStation`,`startBusStation`,`createTime`,`updateTime`,`loginAccountId`,`loginName`,`status`,`collectionStation`,`collectionStationId`,`longitudeInfo`,`latitudeInfo`,`remind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectedLine value) {
        // Each nullable text field is checked and bound as SQL NULL when absent. Index k always
        // matches the k-th column named in the INSERT list.
        if (value.lineId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.lineId);
        }
        // remoteId, status and remind are bound as integers with no null check.
        stmt.bindLong(2, value.remoteId);
        if (value.appKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appKey);
        }
        if (value.lineName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lineName);
        }
        if (value.price == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.price);
        }
        if (value.endBusStation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.endBusStation);
        }
        if (value.startBusStation == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startBusStation);
        }
        if (value.createTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.createTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.updateTime);
        }
        if (value.loginAccountId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.loginAccountId);
        }
        if (value.loginName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.loginName);
        }
        stmt.bindLong(12, value.status);
        if (value.collectionStation == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.collectionStation);
        }
        if (value.collectionStationId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.collectionStationId);
        }
        if (value.longitudeInfo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.longitudeInfo);
        }
        if (value.latitudeInfo == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.latitudeInfo);
        }
        stmt.bindLong(17, value.remind);
      }
    };
    this.__preparedStmtOfDeleteLine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ? ";
        return _query;
      }
    };
    // Example: with 13 rows for the key, the count is 13 > 10. The subquery orders them newest
    // first, skips 10 and returns the 3 oldest rows, and only those rows are deleted.
    // With 10 or fewer rows the guard is false and nothing is deleted.
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three placeholders take the app key: the count guard, the row filter and the limit
        // count. For this reason deleteAboveLimit binds the same value three times.
        final String _query = "delete from collected_line_table where (select count(lineId) from collected_line_table where appKey = ?)> 10 and rowid in (select rowid from collected_line_table where appKey = ? order by updateTime desc limit (select count(lineId) from collected_line_table where appKey = ?) offset 10 )";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRemind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update collected_line_table set remind = ? where lineId = ? and collectionStationId = ? and appKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from collected_line_table";
        return _query;
      }
    };
  }

  // Builds one CollectedLine from the cursor's current row, so the caller must already have moved
  // the cursor onto a row. Each column is looked up by name. A column missing from the cursor
  // gives index -1, and its field then keeps the value set by new CollectedLine(). With select *
  // every column is present.
  private CollectedLine __entityCursorConverter_comFenvolinBustripDatabaseEntityCollectedLine(
      Cursor cursor) {
    final int _cursorIndexOfLineId = cursor.getColumnIndex("lineId");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfAppKey = cursor.getColumnIndex("appKey");
    final int _cursorIndexOfLineName = cursor.getColumnIndex("lineName");
    final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
    final int _cursorIndexOfEndBusStation = cursor.getColumnIndex("endBusStation");
    final int _cursorIndexOfStartBusStation = cursor.getColumnIndex("startBusStation");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
    final int _cursorIndexOfUpdateTime = cursor.getColumnIndex("updateTime");
    final int _cursorIndexOfLoginAccountId = cursor.getColumnIndex("loginAccountId");
    final int _cursorIndexOfLoginName = cursor.getColumnIndex("loginName");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfCollectionStation = cursor.getColumnIndex("collectionStation");
    final int _cursorIndexOfCollectionStationId = cursor.getColumnIndex("collectionStationId");
    final int _cursorIndexOfLongitudeInfo = cursor.getColumnIndex("longitudeInfo");
    final int _cursorIndexOfLatitudeInfo = cursor.getColumnIndex("latitudeInfo");
    final int _cursorIndexOfRemind = cursor.getColumnIndex("remind");

    final CollectedLine _entity = new CollectedLine();
    if (_cursorIndexOfLineId != -1) {
      _entity.lineId = cursor.getString(_cursorIndexOfLineId);
    }
    if (_cursorIndexOfRemoteId != -1) {
      _entity.remoteId = cursor.getInt(_cursorIndexOfRemoteId);
    }
    if (_cursorIndexOfAppKey != -1) {
      _entity.appKey = cursor.getString(_cursorIndexOfAppKey);
    }
    if (_cursorIndexOfLineName != -1) {
      _entity.lineName = cursor.getString(_cursorIndexOfLineName);
    }
    if (_cursorIndexOfPrice != -1) {
      _entity.price = cursor.getString(_cursorIndexOfPrice);
    }
    if (_cursorIndexOfEndBusStation != -1) {
      _entity.endBusStation = cursor.getString(_cursorIndexOfEndBusStation);
    }
    if (_cursorIndexOfStartBusStation != -1) {
      _entity.startBusStation = cursor.getString(_cursorIndexOfStartBusStation);
    }
    if (_cursorIndexOfCreateTime != -1) {
      _entity.createTime = cursor.getString(_cursorIndexOfCreateTime);
    }
    if (_cursorIndexOfUpdateTime != -1) {
      _entity.updateTime = cursor.getString(_cursorIndexOfUpdateTime);
    }
    if (_cursorIndexOfLoginAccountId != -1) {
      _entity.loginAccountId = cursor.getString(_cursorIndexOfLoginAccountId);
    }
    if (_cursorIndexOfLoginName != -1) {
      _entity.loginName = cursor.getString(_cursorIndexOfLoginName);
    }
    if (_cursorIndexOfStatus != -1) {
      _entity.status = cursor.getInt(_cursorIndexOfStatus);
    }
    if (_cursorIndexOfCollectionStation != -1) {
      _entity.collectionStation = cursor.getString(_cursorIndexOfCollectionStation);
    }
    if (_cursorIndexOfCollectionStationId != -1) {
      _entity.collectionStationId = cursor.getString(_cursorIndexOfCollectionStationId);
    }
    if (_cursorIndexOfLongitudeInfo != -1) {
      _entity.longitudeInfo = cursor.getString(_cursorIndexOfLongitudeInfo);
    }
    if (_cursorIndexOfLatitudeInfo != -1) {
      _entity.latitudeInfo = cursor.getString(_cursorIndexOfLatitudeInfo);
    }
    if (_cursorIndexOfRemind != -1) {
      _entity.remind = cursor.getInt(_cursorIndexOfRemind);
    }
    return _entity;
  }

  @Override
  public void insert(List<CollectedLine> collectedLineList) {
    // The transaction makes the batch all-or-nothing. If any row fails, setTransactionSuccessful
    // is never reached, and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectedLine.insert(collectedLineList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLine(String lineId, String collectionStationId, String appKey) {
    // The shared statement is taken before the transaction and handed back in the finally block
    // after endTransaction. This means it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLine.acquire();
    __db.beginTransaction();
    try {
      // A null argument is bound as NULL, and a comparison like column = NULL is never true in
      // SQL. So a null line id, station id or app key deletes nothing.
      int _argIndex = 1;
      if (lineId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lineId);
      }
      _argIndex = 2;
      if (collectionStationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, collectionStationId);
      }
      _argIndex = 3;
      if (appKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLine.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      // The same app key goes into every placeholder. With a null key, every comparison is NULL
      // and no row is deleted.
      int _argIndex = 1;
      if (appKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appKey);
      }
      _argIndex = 2;
      if (appKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appKey);
      }
      _argIndex = 3;
      if (appKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAboveLimit.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Clears the rows for every app key, unlike the other writes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateRemind(String lineId, String collectionStationId, int remind,
      String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRemind.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // remind takes the first placeholder because it comes first in the SQL, ahead of the WHERE
      // clause. The later indexes follow the WHERE clause, not the method's parameter order.
      _stmt.bindLong(_argIndex, remind);
      _argIndex = 2;
      if (lineId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lineId);
      }
      _argIndex = 3;
      if (collectionStationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, collectionStationId);
      }
      _argIndex = 4;
      if (appKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRemind.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CollectedLine>> getCollectedLines(String appKey) {
    final String _sql = "select * from collected_line_table where appKey = ? order by updateTime desc limit 0,10";
    // The statement is taken from RoomSQLiteQuery's pool and bound once here. Every later
    // recompute reuses this same bound query, so the app key stays fixed for the life of the
    // returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    // compute runs on the database's query executor, not on the caller's thread.
    return new ComputableLiveData<List<CollectedLine>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CollectedLine> compute() {
        // The observer is created on the first compute only. After that, any write to
        // collected_line_table calls invalidate, which runs compute again and posts a fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("collected_line_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The observer is registered weakly, so the tracker alone does not keep it alive. The
          // _observer field holds it for as long as this object lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The list is sized to the row count, which the limit caps at 10. An empty table yields
          // an empty list, not null.
          final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectedLine _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityCollectedLine(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement only when this object is garbage-collected, because the bound
      // query must stay usable for every recompute until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Single<List<CollectedLine>> getCollectedLinesForRx(final String appKey) {
    final String _sql = "select * from collected_line_table where appKey = ? order by updateTime desc limit 0,10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    // fromCallable defers the query until subscription and runs it on whatever thread the
    // subscriber uses. There is no table observer here, so each subscription reads once and later
    // changes are not pushed.
    return Single.fromCallable(new Callable<List<CollectedLine>>() {
      // The statement is released only at finalization, so subscribing to the same Single again
      // runs the same bound query again.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CollectedLine> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectedLine _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityCollectedLine(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<CollectedLine>> getCollectedLine(String lineId, String collectionStationId,
      String appKey) {
    final String _sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
    // The second argument is the placeholder count and must match the three ? marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (lineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineId);
    }
    _argIndex = 2;
    if (collectionStationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionStationId);
    }
    _argIndex = 3;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    return Single.fromCallable(new Callable<List<CollectedLine>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CollectedLine> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectedLine _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityCollectedLine(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<CollectedLine>> getRemindLine(String lineId, String collectionStationId,
      String appKey) {
    // Uses the same filter as getCollectedLine plus remind = 1. A collected line with reminders
    // off therefore gives an empty list.
    final String _sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and remind = 1 and appKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (lineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineId);
    }
    _argIndex = 2;
    if (collectionStationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionStationId);
    }
    _argIndex = 3;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    return Single.fromCallable(new Callable<List<CollectedLine>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CollectedLine> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectedLine _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityCollectedLine(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<CollectedLine>> getRemindLines(String appKey) {
    // Has no limit, unlike the collected-line list queries, so it returns every reminded line for
    // the key.
    final String _sql = "select * from collected_line_table where remind = 1 and appKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    return Single.fromCallable(new Callable<List<CollectedLine>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CollectedLine> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<CollectedLine> _result = new ArrayList<CollectedLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectedLine _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityCollectedLine(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<Integer> getRemindCount(String appKey) {
    final String _sql = "select count(lineId) from collected_line_table where remind = 1 and appKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    // Sets up the observer the same way as getCollectedLines, so any write to the table triggers a
    // recount.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("collected_line_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // count always returns one row, so a key with no reminders gives 0. The null branches
          // only cover a cursor with no row or a NULL column.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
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
  public Single<Integer> getRemindCountForRx(final String appKey) {
    final String _sql = "select count(lineId) from collected_line_table where remind = 1 and appKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // A null count is turned into EmptyResultSetException, so the Single fails with that
          // error instead of emitting null, which RxJava does not allow.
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
}
