/*
 * Implements CollectedLineDatabase on Room's runtime. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the single collected_line_table, the
 * invalidation tracker watches that table, and the DAO is created lazily once per database. The
 * schema is stated three times: in the CREATE statement, in validateMigration's expected columns,
 * and in the identity string passed to RoomOpenHelper. A change to one must be matched in the
 * others. clearAllTables empties the table in a transaction and then compacts the file.
 */
package com.fenvolin.bustrip.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvolin.bustrip.database.dao.CollectedLineDao;
import com.fenvolin.bustrip.database.dao.CollectedLineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class CollectedLineDatabase_Impl extends CollectedLineDatabase {
  private volatile CollectedLineDao _collectedLineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per pair of line and collected station; lineId
        // and collectionStationId are NOT NULL because both are key parts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collected_line_table` (`lineId` TEXT NOT NULL, `remoteId` INTEGER NOT NULL, `appKey` TEXT, `lineName` TEXT, `price` TEXT, `endBusStation` TEXT, `startBusStation` TEXT, `createTime` TEXT, `updateTime` TEXT, `loginAccountId` TEXT, `loginName` TEXT, `status` INTEGER NOT NULL, `collectionStation` TEXT, `collectionStationId` TEXT NOT NULL, `longitudeInfo` TEXT, `latitudeInfo` TEXT, `remind` INTEGER NOT NULL, PRIMARY KEY(`lineId`, `collectionStationId`))");
        // The master table stores the identity string written below, which matches the first
        // string passed to RoomOpenHelper at the end of this method.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d59fcb4b621e865b34123c4c3222bfaa\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `collected_line_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to any callbacks registered on the builder, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before the callbacks run, so
        // both are ready when the callbacks are invoked.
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
        // Builds the expected table shape: 17 columns, each with a type, a not-null flag and a
        // primary-key position (lineId 1, collectionStationId 2, all others 0), and no foreign
        // keys or indices. This is compared with what TableInfo.read finds on disk, and any
        // mismatch stops the open with an IllegalStateException that lists both.
        final HashMap<String, TableInfo.Column> _columnsCollectedLineTable = new HashMap<String, TableInfo.Column>(17);
        _columnsCollectedLineTable.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1));
        _columnsCollectedLineTable.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0));
        _columnsCollectedLineTable.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsCollectedLineTable.put("endBusStation", new TableInfo.Column("endBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("startBusStation", new TableInfo.Column("startBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginAccountId", new TableInfo.Column("loginAccountId", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginName", new TableInfo.Column("loginName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("collectionStation", new TableInfo.Column("collectionStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("collectionStationId", new TableInfo.Column("collectionStationId", "TEXT", true, 2));
        _columnsCollectedLineTable.put("longitudeInfo", new TableInfo.Column("longitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("latitudeInfo", new TableInfo.Column("latitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("remind", new TableInfo.Column("remind", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectedLineTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectedLineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectedLineTable = new TableInfo("collected_line_table", _columnsCollectedLineTable, _foreignKeysCollectedLineTable, _indicesCollectedLineTable);
        final TableInfo _existingCollectedLineTable = TableInfo.read(_db, "collected_line_table");
        if (! _infoCollectedLineTable.equals(_existingCollectedLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle collected_line_table(com.fenvolin.bustrip.database.entity.CollectedLine).\n"
                  + " Expected:\n" + _infoCollectedLineTable + "\n"
                  + " Found:\n" + _existingCollectedLineTable);
        }
      }
    }, "d59fcb4b621e865b34123c4c3222bfaa", "ff7d75c633734eba7697fa43277c7a3f");
    // The helper factory from the configuration opens the file named in the builder and routes its
    // lifecycle events to the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "collected_line_table");
  }

  @Override
  public void clearAllTables() {
    // The delete runs inside a transaction, so a failure leaves the rows in place.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collected_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM runs only when no outer
      // transaction is open, since SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollectedLineDao collectedLineDao() {
    // Double-checked creation on the volatile field: the unlocked read serves later calls, and the
    // locked recheck stops two threads from creating two DAOs.
    if (_collectedLineDao != null) {
      return _collectedLineDao;
    } else {
      synchronized(this) {
        if(_collectedLineDao == null) {
          _collectedLineDao = new CollectedLineDao_Impl(this);
        }
        return _collectedLineDao;
      }
    }
  }
}
