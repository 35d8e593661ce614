/*
 * Opens the single Room database that holds the bus search history table and exposes its DAO.
 * getDatabase builds the instance once, and Room supplies the concrete subclass that implements
 * searchHistoryDao.
 */
package com.fenvolin.bustrip.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvolin.bustrip.database.dao.SearchHistoryDao;
import com.fenvolin.bustrip.database.entity.SearchHistory;

/**
 * The bus search history (lines, stations and places). Version 1 with no exported schema.
 */
@Database(entities = {SearchHistory.class}, version = 1, exportSchema = false)
public abstract class SearchHistoryDatabase extends RoomDatabase {

    public abstract SearchHistoryDao searchHistoryDao();

    // Marked volatile so the unlocked check in getDatabase sees only a fully built instance.
    private static volatile SearchHistoryDatabase INSTANCE;

    // Same singleton pattern as HistoryLineDatabase; writes run on worker threads and reads through
    // LiveData.
    public static SearchHistoryDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (SearchHistoryDatabase.class) {
                if (INSTANCE == null) {
                    // The database file is named search_history_table, the same string as its
                    // table. Changing this name would open a new, empty file rather than the
                    // existing history.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            SearchHistoryDatabase.class, "search_history_table").build();
                }
            }
        }
        return INSTANCE;
    }

}
