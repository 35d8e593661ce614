/*
 * Implements SearchPoiHistoryDao over search_poi_history_table, which is not split by appKey.
 * insert binds an entity into an INSERT OR REPLACE adapter that turns an id of 0 into NULL. The
 * two delete methods run shared compiled statements, each in its own transaction.
 * getAllSearchPoiHistory returns LiveData that re-reads the ten rows with the largest
 * lastQueryTimes whenever the table is invalidated.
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

import com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class SearchPoiHistoryDao_Impl implements SearchPoiHistoryDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and binds each entity to its eight placeholders. A row that conflicts
   * on a unique or primary key is replaced.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchPoiHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchPoiHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public SearchPoiHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchPoiHistoryEntity = new EntityInsertionAdapter<SearchPoiHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL. Any other id is passed through unchanged.
        return "INSERT OR REPLACE INTO `search_poi_history_table`(`id`,`addressName`,`address`,`lat`,`lng`,`lastQueryTimes`,`cityName`,`cityCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchPoiHistoryEntity value) {
        // id is bound with no null check; the value 0 is the one that nullif turns into NULL.
        stmt.bindLong(1, value.id);
        if (value.addressName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.addressName);
        }
        if (value.address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.address);
        }
        stmt.bindDouble(4, value.lat);
        stmt.bindDouble(5, value.lng);
        stmt.bindLong(6, value.lastQueryTimes);
        // City name and code go through the getter, unlike the fields above. Null values are bound
        // as SQL NULL.
        if (value.getCityName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCityName());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCityCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSearchPoiHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_poi_history_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only the 10 rows with the largest lastQueryTimes across the whole table. With 12
        // rows, the 2 with the smallest lastQueryTimes are deleted. With 10 or fewer, every id
        // appears in the subquery and nothing changes.
        final String _query = "delete from search_poi_history_table where id not in (select id from search_poi_history_table order by lastQueryTimes desc limit 0,10)";
        return _query;
      }
    };
  }

  private SearchPoiHistoryEntity __entityCursorConverter_comFenvolinBustripDatabaseEntitySearchPoiHistoryEntity(
      Cursor cursor) {
    // A column the cursor lacks gives -1. Its field keeps its default value.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfAddressName = cursor.getColumnIndex("addressName");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfLat = cursor.getColumnIndex("lat");
    final int _cursorIndexOfLng = cursor.getColumnIndex("lng");
    final int _cursorIndexOfLastQueryTimes = cursor.getColumnIndex("lastQueryTimes");
    final int _cursorIndexOfCityName = cursor.getColumnIndex("cityName");
    final int _cursorIndexOfCityCode = cursor.getColumnIndex("cityCode");
    final SearchPoiHistoryEntity _entity = new SearchPoiHistoryEntity();
    if (_cursorIndexOfId != -1) {
      final int _tmp;
      // id is read with getInt into the entity's id field.
      _tmp = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfAddressName != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfAddressName);
      _entity.addressName = _tmp_1;
    }
    if (_cursorIndexOfAddress != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfAddress);
      _entity.address = _tmp_2;
    }
    if (_cursorIndexOfLat != -1) {
      final double _tmp_3;
      _tmp_3 = cursor.getDouble(_cursorIndexOfLat);
      _entity.lat = _tmp_3;
    }
    if (_cursorIndexOfLng != -1) {
      final double _tmp_4;
      _tmp_4 = cursor.getDouble(_cursorIndexOfLng);
      _entity.lng = _tmp_4;
    }
    if (_cursorIndexOfLastQueryTimes != -1) {
      final long _tmp_5;
      _tmp_5 = cursor.getLong(_cursorIndexOfLastQueryTimes);
      _entity.lastQueryTimes = _tmp_5;
    }
    if (_cursorIndexOfCityName != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.getString(_cursorIndexOfCityName);
      _entity.setCityName(_tmp_6);
    }
    if (_cursorIndexOfCityCode != -1) {
      final String _tmp_7;
      _tmp_7 = cursor.getString(_cursorIndexOfCityCode);
      _entity.setCityCode(_tmp_7);
    }
    return _entity;
  }

  @Override
  public void insert(SearchPoiHistoryEntity entity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchPoiHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSearchPoiHistory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearchPoiHistory.acquire();
    __db.beginTransaction();
    try {
      // This statement has no placeholders, so it runs without any binding.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for reuse even when the delete throws.
      __preparedStmtOfDeleteAllSearchPoiHistory.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit() {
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
  public LiveData<List<SearchPoiHistoryEntity>> getAllSearchPoiHistory() {
    final String _sql = "select * from search_poi_history_table order by lastQueryTimes desc limit 0,10";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<SearchPoiHistoryEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchPoiHistoryEntity> compute() {
        // The observer is registered once, on the first compute. Any later change to
        // search_poi_history_table calls invalidate(), which runs compute again on the query
        // executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("search_poi_history_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute re-runs the same statement and builds a fresh list. The cursor is closed in
        // finally even if mapping a row fails.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<SearchPoiHistoryEntity> _result = new ArrayList<SearchPoiHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchPoiHistoryEntity _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntitySearchPoiHistoryEntity(_cursor);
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
