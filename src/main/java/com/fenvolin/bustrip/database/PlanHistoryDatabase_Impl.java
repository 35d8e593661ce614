/*
 * Implements PlanHistoryDatabase on Room's open-helper machinery. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and checks the two history tables, then passes it
 * to the configured SQLite helper factory. On each open the delegate stores the connection and
 * starts the invalidation tracker, which watches the tables named in createInvalidationTracker.
 * The DAO getters build one DAO per database instance on first use, and clearAllTables empties
 * both tables in one transaction before compacting the file. Table names, columns and indices must
 * agree across createAllTables, validateMigration, createInvalidationTracker and the entity
 * classes.
 */
package com.fenvolin.bustrip.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvolin.bustrip.database.dao.SearchPoiHistoryDao;
import com.fenvolin.bustrip.database.dao.SearchPoiHistoryDao_Impl;
import com.fenvolin.bustrip.database.dao.TransferHistoryDao;
import com.fenvolin.bustrip.database.dao.TransferHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of PlanHistoryDatabase, written the way Room generates it.
 */
public final class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  /**
   * Null until the first transferHistoryDao call. It is volatile so the unlocked check in the
   * getter never sees a half-built DAO.
   */
  private volatile TransferHistoryDao _transferHistoryDao;

  private volatile SearchPoiHistoryDao _searchPoiHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate must equal the @Database version. RoomOpenHelper compares it
    // with the file's stored version to choose between creating the tables and running migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // endPosition is the only nullable text column here; startPosition and every number column
        // are NOT NULL. The entity's Java types must produce exactly these types and
        // nullabilities, or validateMigration and the identity check will not match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // SQLite treats NULLs as distinct in a unique index. For example, two rows with
        // startPosition "A" and a null endPosition are both stored, and only pairs with equal
        // non-null values collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transfer_history_table_startPosition_endPosition` ON `transfer_history_table` (`startPosition`, `endPosition`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressName` TEXT, `address` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL, `cityName` TEXT, `cityCode` TEXT)");
        // Both indexed columns are nullable. Two rows with a null addressName and the same address
        // therefore do not conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_poi_history_table_addressName_address` ON `search_poi_history_table` (`addressName`, `address`)");
        // The single row in room_master_table stores the identity hash. On every open,
        // RoomOpenHelper compares it with the first hash passed to its constructor and throws if
        // they differ. This statement and that argument must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"dd9ce2e5fd08baf608ab65aadc892fea\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `transfer_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `search_poi_history_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added through the builder. getDatabase adds none, so this
        // loop does nothing for instances made there.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that the database's own calls can use it. The tracker
        // must then be set up on every open, or observers would not hear of writes to the two
        // tables.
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
        // Runs after migrations. It builds the schema these entities expect and compares it with
        // the schema read from the file. Each Column takes a name, an SQL type, a not-null flag
        // and a primary-key position: 1 for id, 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsTransferHistoryTable = new HashMap<String, TableInfo.Column>(10);
        _columnsTransferHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransferHistoryTable.put("startPosition", new TableInfo.Column("startPosition", "TEXT", true, 0));
        _columnsTransferHistoryTable.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startLng", new TableInfo.Column("startLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0));
        _columnsTransferHistoryTable.put("endPosition", new TableInfo.Column("endPosition", "TEXT", false, 0));
        _columnsTransferHistoryTable.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endLng", new TableInfo.Column("endLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endType", new TableInfo.Column("endType", "INTEGER", true, 0));
        _columnsTransferHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesTransferHistoryTable.add(new TableInfo.Index("index_transfer_history_table_startPosition_endPosition", true, Arrays.asList("startPosition","endPosition")));
        final TableInfo _infoTransferHistoryTable = new TableInfo("transfer_history_table", _columnsTransferHistoryTable, _foreignKeysTransferHistoryTable, _indicesTransferHistoryTable);
        // Reads the table's current columns, foreign keys and indices from the open file.
        final TableInfo _existingTransferHistoryTable = TableInfo.read(_db, "transfer_history_table");
        // Equality covers name, columns, foreign keys and indices, so one differing nullability or
        // a missing index throws here with both descriptions.
        if (! _infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle transfer_history_table(com.fenvolin.bustrip.database.entity.TransferHistoryEntity).\n"
                  + " Expected:\n" + _infoTransferHistoryTable + "\n"
                  + " Found:\n" + _existingTransferHistoryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchPoiHistoryTable = new HashMap<String, TableInfo.Column>(8);
        _columnsSearchPoiHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchPoiHistoryTable.put("addressName", new TableInfo.Column("addressName", "TEXT", false, 0));
        _columnsSearchPoiHistoryTable.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsSearchPoiHistoryTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        _columnsSearchPoiHistoryTable.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0));
        _columnsSearchPoiHistoryTable.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPoiHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPoiHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesSearchPoiHistoryTable.add(new TableInfo.Index("index_search_poi_history_table_addressName_address", true, Arrays.asList("addressName","address")));
        final TableInfo _infoSearchPoiHistoryTable = new TableInfo("search_poi_history_table", _columnsSearchPoiHistoryTable, _foreignKeysSearchPoiHistoryTable, _indicesSearchPoiHistoryTable);
        final TableInfo _existingSearchPoiHistoryTable = TableInfo.read(_db, "search_poi_history_table");
        if (! _infoSearchPoiHistoryTable.equals(_existingSearchPoiHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle search_poi_history_table(com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchPoiHistoryTable + "\n"
                  + " Found:\n" + _existingSearchPoiHistoryTable);
        }
      }
    }, "dd9ce2e5fd08baf608ab65aadc892fea", "47e84932478dc5e47eadbc321f4bd141");
    // The file name comes from the configuration, which getDatabase sets to plan_history_database.
    // The callback makes the helper call back into RoomOpenHelper for create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are tracked. A new table has to be added here as well, or queries
    // observing it will not refresh.
    return new InvalidationTracker(this, "transfer_history_table","search_poi_history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the builder does not allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      // Because the tables use AUTOINCREMENT, their sqlite_sequence counters survive the delete,
      // and new ids continue past the old maximum.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `transfer_history_table`");
      _db.execSQL("DELETE FROM `search_poi_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run only after the transaction ends, because VACUUM cannot run
      // inside a transaction. If the caller had an outer transaction still open, inTransaction is
      // true and the VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TransferHistoryDao transferHistoryDao() {
    // The lazy getter is checked twice. Racing callers take the lock and re-check, so exactly one
    // DAO is built for this database.
    if (_transferHistoryDao != null) {
      return _transferHistoryDao;
    } else {
      synchronized(this) {
        if(_transferHistoryDao == null) {
          _transferHistoryDao = new TransferHistoryDao_Impl(this);
        }
        return _transferHistoryDao;
      }
    }
  }

  @Override
  public SearchPoiHistoryDao searchPoiHistoryDao() {
    // Works the same way as transferHistoryDao, with a separate field for the place-search DAO.
    if (_searchPoiHistoryDao != null) {
      return _searchPoiHistoryDao;
    } else {
      synchronized(this) {
        if(_searchPoiHistoryDao == null) {
          _searchPoiHistoryDao = new SearchPoiHistoryDao_Impl(this);
        }
        return _searchPoiHistoryDao;
      }
    }
  }
}
