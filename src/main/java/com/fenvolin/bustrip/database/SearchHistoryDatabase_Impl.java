/*
 * Implements SearchHistoryDatabase for a single table, search_history_table. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops and checks that table, and each open
 * stores the connection and starts tracking changes to it. searchHistoryDao builds the DAO once
 * per instance, and clearAllTables empties the table before compacting the file. The schema text,
 * the expected TableInfo and the identity hash must all describe the SearchHistory entity.
 */
package com.fenvolin.bustrip.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvolin.bustrip.database.dao.SearchHistoryDao;
import com.fenvolin.bustrip.database.dao.SearchHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of SearchHistoryDatabase, written the way CollectedLineDatabase_Impl is (Room finds it by
 * name at run time).
 */
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {
  /**
   * Null until the first searchHistoryDao call. It is volatile for the unlocked check in the
   * getter.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version, or RoomOpenHelper will look for a
    // migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is a caller-supplied text id, with no generated ids. A second row with
        // an equal id conflicts with the first. type, searchTime and the coordinates are NOT NULL,
        // and the other text columns allow null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_table` (`id` TEXT NOT NULL, `appKey` TEXT, `type` INTEGER NOT NULL, `keyWord` TEXT, `title` TEXT, `desc` TEXT, `searchTime` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that RoomOpenHelper checks on every open against the first hash
        // argument below. A mismatch throws instead of opening the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1e21e81b713737981ad5128b2c14c75d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity table and keeps room_master_table.
        _db.execSQL("DROP TABLE IF EXISTS `search_history_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // getDatabase registers no builder callbacks, so this loop has nothing to call for that
        // instance.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Must run on every open so that LiveData reads of the table refresh after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The fourth Column argument is the primary-key position: 1 for id, 0 for the rest. The
        // third is the not-null flag, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryTable = new HashMap<String, TableInfo.Column>(9);
        _columnsSearchHistoryTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSearchHistoryTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSearchHistoryTable.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0));
        _columnsSearchHistoryTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsSearchHistoryTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set is expected. Adding an index to the entity means adding it here and
        // in createAllTables.
        final HashSet<TableInfo.Index> _indicesSearchHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryTable = new TableInfo("search_history_table", _columnsSearchHistoryTable, _foreignKeysSearchHistoryTable, _indicesSearchHistoryTable);
        final TableInfo _existingSearchHistoryTable = TableInfo.read(_db, "search_history_table");
        // Throws with both the expected and the found schema when the file's table differs in any
        // column, foreign key or index.
        if (! _infoSearchHistoryTable.equals(_existingSearchHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle search_history_table(com.fenvolin.bustrip.database.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistoryTable + "\n"
                  + " Found:\n" + _existingSearchHistoryTable);
        }
      }
    }, "1e21e81b713737981ad5128b2c14c75d", "e61e5dcd4df14909e7d617f1b1380aa7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only search_history_table is tracked, so observers of any other table would never refresh.
    return new InvalidationTracker(this, "search_history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the builder does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting inside the transaction means a failure leaves every row in place.
      _db.execSQL("DELETE FROM `search_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          // Built once under the lock. Callers racing past the first null check re-check and
          // receive the same DAO.
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
