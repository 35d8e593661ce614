/*
 * Implements SearchHistoryDao over search_history_table. insert binds a SearchHistory into an
 * INSERT OR REPLACE adapter, and the delete methods run shared compiled statements inside
 * transactions. getSearchHistoryByAppKey wraps the ten-newest query in LiveData that computes on
 * the database query executor. An invalidation observer re-runs that computation whenever
 * search_history_table changes, so writes made through this class reach the LiveData without
 * further calls. Every row read goes through the private cursor converter.
 */
package com.fenvolin.bustrip.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.bustrip.database.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and binds each SearchHistory to its nine placeholders. A row that
   * conflicts on a unique or primary key is replaced.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByAppKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history_table`(`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        // Null string fields are bound as SQL NULL. type, searchTime, longitude and latitude are
        // bound with no null check, and their placeholder numbers must match the column order in
        // createQuery.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.appKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appKey);
        }
        stmt.bindLong(3, value.type);
        if (value.keyWord == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.keyWord);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.desc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.desc);
        }
        stmt.bindLong(7, value.searchTime);
        stmt.bindDouble(8, value.longitude);
        stmt.bindDouble(9, value.latitude);
      }
    };
    this.__preparedStmtOfDeleteAllByAppKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_history_table where appKey = ?";
        return _query;
      }
    };
    // Compiled once and shared across calls. deleteAboveLimit acquires it, binds it and releases
    // it on each call.
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Trims one appKey down to its 10 newest rows by searchTime. With 14 rows, the inner
        // select returns rows 11 to 14 and those four rows are deleted. With 10 or fewer, the
        // count check stops the delete.
        final String _query = "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and rowid in (select rowid from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
        return _query;
      }
    };
  }

  private SearchHistory __entityCursorConverter_comFenvolinBustripDatabaseEntitySearchHistory(
      Cursor cursor) {
    // A column the cursor lacks gives -1. Its field keeps its default value instead of the read
    // failing.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfAppKey = cursor.getColumnIndex("appKey");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfKeyWord = cursor.getColumnIndex("keyWord");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDesc = cursor.getColumnIndex("desc");
    final int _cursorIndexOfSearchTime = cursor.getColumnIndex("searchTime");
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final SearchHistory _entity = new SearchHistory();
    if (_cursorIndexOfId != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfAppKey != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfAppKey);
      _entity.appKey = _tmp_1;
    }
    if (_cursorIndexOfType != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfType);
      _entity.type = _tmp_2;
    }
    if (_cursorIndexOfKeyWord != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfKeyWord);
      _entity.keyWord = _tmp_3;
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfTitle);
      _entity.title = _tmp_4;
    }
    if (_cursorIndexOfDesc != -1) {
      final String _tmp_5;
      _tmp_5 = cursor.getString(_cursorIndexOfDesc);
      _entity.desc = _tmp_5;
    }
    if (_cursorIndexOfSearchTime != -1) {
      final long _tmp_6;
      _tmp_6 = cursor.getLong(_cursorIndexOfSearchTime);
      _entity.searchTime = _tmp_6;
    }
    if (_cursorIndexOfLongitude != -1) {
      final double _tmp_7;
      _tmp_7 = cursor.getDouble(_cursorIndexOfLongitude);
      _entity.longitude = _tmp_7;
    }
    if (_cursorIndexOfLatitude != -1) {
      final double _tmp_8;
      _tmp_8 = cursor.getDouble(_cursorIndexOfLatitude);
      _entity.latitude = _tmp_8;
    }
    return _entity;
  }

  @Override
  public void insert(SearchHistory searchHistory) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByAppKey(String appKey) {
    // Deletes every row for appKey. A null appKey binds NULL, which matches no row, so nothing is
    // deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByAppKey.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (appKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appKey);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByAppKey.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      // All three placeholders get the same appKey. count(keyWord) skips rows whose keyWord is
      // NULL, so such rows do not count toward the 10 rows the check allows, nor toward the limit.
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
      // Releasing in finally returns the statement for reuse even when the delete throws.
      __preparedStmtOfDeleteAboveLimit.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SearchHistory>> getSearchHistoryByAppKey(String appKey) {
    // limit 0,10 skips no rows and returns at most ten, with the largest searchTime first.
    final String _sql = "select * from search_history_table where appKey = ? order by searchTime desc limit 0,10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active. It
    // runs compute again after each invalidate().
    return new ComputableLiveData<List<SearchHistory>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchHistory> compute() {
        // The observer is created on the first compute only, so later recomputes never register a
        // second one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("search_history_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly. The _observer field keeps it reachable for as
          // long as this LiveData wrapper lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute re-runs the same bound statement and builds a fresh list, so observers
        // always receive a new list object.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchHistory _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntitySearchHistory(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this wrapper is garbage collected, since
        // compute may run many times.
        _statement.release();
      }
    }.getLiveData();
  }
}
