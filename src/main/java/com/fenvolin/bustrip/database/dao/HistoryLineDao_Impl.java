/*
 * Stores and reads recently viewed bus lines in history_line_table, where every row carries an
 * appKey. insert writes one HistoryLine through an INSERT OR REPLACE adapter. The two delete
 * methods run shared statements that are compiled once and reused. getHistoryLines turns the ten
 * rows with the largest viewTime back into HistoryLine objects through the private cursor
 * converter. Each write runs inside its own database transaction, so an exception thrown partway
 * leaves the table as it was.
 */
package com.fenvolin.bustrip.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.bustrip.database.entity.HistoryLine;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HistoryLineDao_Impl implements HistoryLineDao {
  /**
   * Database that every statement and query in this class runs against; each write begins and ends
   * its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and binds each HistoryLine to its nine placeholders. A row that
   * conflicts on a unique or primary key is replaced instead of rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistoryLine;

  /**
   * Shared statements are acquired before each call and released in a finally block, so the
   * compiled form is handed back for reuse even when the delete throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  public HistoryLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryLine = new EntityInsertionAdapter<HistoryLine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `history_line_table`(`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryLine value) {
        // Null string fields are bound as SQL NULL. Placeholder numbers follow the column order
        // written in createQuery, so adding a column means renumbering every later bind.
        if (value.lineId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.lineId);
        }
        if (value.lineName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.lineName);
        }
        if (value.startTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.endTime);
        }
        if (value.price == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.price);
        }
        if (value.startStation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.startStation);
        }
        if (value.endStation == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.endStation);
        }
        // viewTime is bound with no null check. It is the sort key for both getHistoryLines and
        // deleteAboveLimit.
        stmt.bindLong(8, value.viewTime);
        if (value.appKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.appKey);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from history_line_table where appKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Trims one appKey down to its 10 newest rows by viewTime. SQLite accepts OFFSET only
        // after a LIMIT, so the row count is used as a limit large enough to reach every row past
        // the tenth. With 13 rows, the inner select returns the lineIds ranked 11 to 13. The outer
        // delete then matches those lineIds across the whole table, not only within this appKey.
        // With 10 or fewer rows, the count check stops the delete.
        final String _query = "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
        return _query;
      }
    };
  }

  private HistoryLine __entityCursorConverter_comFenvolinBustripDatabaseEntityHistoryLine(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks. Each such field keeps its default
    // value instead of the read failing.
    final int _cursorIndexOfLineId = cursor.getColumnIndex("lineId");
    final int _cursorIndexOfLineName = cursor.getColumnIndex("lineName");
    final int _cursorIndexOfStartTime = cursor.getColumnIndex("startTime");
    final int _cursorIndexOfEndTime = cursor.getColumnIndex("endTime");
    final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
    final int _cursorIndexOfStartStation = cursor.getColumnIndex("startStation");
    final int _cursorIndexOfEndStation = cursor.getColumnIndex("endStation");
    final int _cursorIndexOfViewTime = cursor.getColumnIndex("viewTime");
    final int _cursorIndexOfAppKey = cursor.getColumnIndex("appKey");
    final HistoryLine _entity = new HistoryLine();
    if (_cursorIndexOfLineId != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfLineId);
      _entity.lineId = _tmp;
    }
    if (_cursorIndexOfLineName != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfLineName);
      _entity.lineName = _tmp_1;
    }
    if (_cursorIndexOfStartTime != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfStartTime);
      _entity.startTime = _tmp_2;
    }
    if (_cursorIndexOfEndTime != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfEndTime);
      _entity.endTime = _tmp_3;
    }
    if (_cursorIndexOfPrice != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfPrice);
      _entity.price = _tmp_4;
    }
    if (_cursorIndexOfStartStation != -1) {
      final String _tmp_5;
      _tmp_5 = cursor.getString(_cursorIndexOfStartStation);
      _entity.startStation = _tmp_5;
    }
    if (_cursorIndexOfEndStation != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.getString(_cursorIndexOfEndStation);
      _entity.endStation = _tmp_6;
    }
    if (_cursorIndexOfViewTime != -1) {
      final long _tmp_7;
      _tmp_7 = cursor.getLong(_cursorIndexOfViewTime);
      _entity.viewTime = _tmp_7;
    }
    if (_cursorIndexOfAppKey != -1) {
      final String _tmp_8;
      _tmp_8 = cursor.getString(_cursorIndexOfAppKey);
      _entity.appKey = _tmp_8;
    }
    return _entity;
  }

  @Override
  public void insert(HistoryLine line) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryLine.insert(line);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String appKey) {
    // Removes every row for appKey. A null appKey binds NULL, and appKey = NULL is never true in
    // SQL, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAboveLimit(String appKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAboveLimit.acquire();
    __db.beginTransaction();
    try {
      // The query's three placeholders all take the same appKey, in order: the count check, the
      // ranked select and the limit count.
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
  public Single<List<HistoryLine>> getHistoryLines(String appKey) {
    // limit 0,10 skips no rows and returns at most ten, with the largest viewTime first.
    final String _sql = "select * from history_line_table where appKey = ? order by viewTime desc limit 0,10";
    // The statement is bound here, but it is queried only when the Single is subscribed. Each
    // subscription re-runs the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    return Single.fromCallable(new Callable<List<HistoryLine>>() {
      @Override
      public List<HistoryLine> call() {
        // The query runs on whichever thread subscribes. The cursor is closed in finally even if
        // mapping a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<HistoryLine> _result = new ArrayList<HistoryLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryLine _item;
            _item = __entityCursorConverter_comFenvolinBustripDatabaseEntityHistoryLine(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is garbage collected, because
        // the Single may be subscribed more than once.
        _statement.release();
      }
    });
  }
}
