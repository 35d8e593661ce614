/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for one table,
 * history_line_table, keyed by lineId. On first creation createAllTables builds the table and
 * stores the schema's identity hash. On open the database is kept and change tracking starts.
 * validateMigration compares the live table with the expected columns and fails if they differ.
 */
package com.fenvolin.bustrip.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvolin.bustrip.database.dao.HistoryLineDao;
import com.fenvolin.bustrip.database.dao.HistoryLineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of HistoryLineDatabase, written the way CollectedLineDatabase_Impl is (Room finds it by
 * name at run time).
 */
public final class HistoryLineDatabase_Impl extends HistoryLineDatabase {
  /**
   * volatile so that the unlocked first check in historyLineDao sees a fully built instance.
   */
  private volatile HistoryLineDao _historyLineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two hash strings passed at the end let RoomOpenHelper tell whether the
    // stored schema matches this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only lineId and viewTime are NOT NULL. The primary key allows one row per lineId; what a
        // duplicate insert does is set by the DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_line_table` (`lineId` TEXT NOT NULL, `lineName` TEXT, `startTime` TEXT, `endTime` TEXT, `price` TEXT, `startStation` TEXT, `endStation` TEXT, `viewTime` INTEGER NOT NULL, `appKey` TEXT, PRIMARY KEY(`lineId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper below, or the stored
        // schema is taken as different on the next open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"15ef05bc0057708e98daaa9cc5cee9a3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; Room calls this when it recreates the database from scratch.
        _db.execSQL("DROP TABLE IF EXISTS `history_line_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database first, then starts change tracking on it, then notifies the
        // callbacks, so the callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag and primary-key position, so lineId is
        // key column 1 and every other column is 0.
        final HashMap<String, TableInfo.Column> _columnsHistoryLineTable = new HashMap<String, TableInfo.Column>(9);
        _columnsHistoryLineTable.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1));
        _columnsHistoryLineTable.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0));
        _columnsHistoryLineTable.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsHistoryLineTable.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsHistoryLineTable.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsHistoryLineTable.put("startStation", new TableInfo.Column("startStation", "TEXT", false, 0));
        _columnsHistoryLineTable.put("endStation", new TableInfo.Column("endStation", "TEXT", false, 0));
        _columnsHistoryLineTable.put("viewTime", new TableInfo.Column("viewTime", "INTEGER", true, 0));
        _columnsHistoryLineTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryLineTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryLineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryLineTable = new TableInfo("history_line_table", _columnsHistoryLineTable, _foreignKeysHistoryLineTable, _indicesHistoryLineTable);
        final TableInfo _existingHistoryLineTable = TableInfo.read(_db, "history_line_table");
        // Any difference in columns, nullability, key position, foreign keys or indices stops the
        // open, with both table shapes in the message.
        if (! _infoHistoryLineTable.equals(_existingHistoryLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle history_line_table(com.fenvolin.bustrip.database.entity.HistoryLine).\n"
                  + " Expected:\n" + _infoHistoryLineTable + "\n"
                  + " Found:\n" + _existingHistoryLineTable);
        }
      }
    }, "15ef05bc0057708e98daaa9cc5cee9a3", "78ee112db2615628c779e2d25ce5b854");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only history_line_table is watched, so observers are notified of writes to it alone.
    return new InvalidationTracker(this, "history_line_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure leaves the table unchanged.
      _db.execSQL("DELETE FROM `history_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and a VACUUM shrink the file. The VACUUM
      // is skipped while an outer transaction is still open, since SQLite cannot vacuum inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryLineDao historyLineDao() {
    // Double-checked lazy creation: once the DAO exists the fast path skips the lock, and the
    // second check inside the lock keeps two threads from each creating one.
    if (_historyLineDao != null) {
      return _historyLineDao;
    } else {
      synchronized(this) {
        if(_historyLineDao == null) {
          _historyLineDao = new HistoryLineDao_Impl(this);
        }
        return _historyLineDao;
      }
    }
  }
}
