/*
 * Provides one process-wide Room database for HistoryLine rows, using the same double-checked
 * locking on a volatile INSTANCE and built from the application context. Unlike
 * CollectedLineDatabase, it does not call allowMainThreadQueries, so under Room's default check
 * its DAO queries must run off the main thread. The database file is named history_line_table.
 */
package com.fenvolin.bustrip.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvolin.bustrip.database.dao.HistoryLineDao;
import com.fenvolin.bustrip.database.entity.HistoryLine;

@Database(entities = {HistoryLine.class}, version = 1, exportSchema = false)
public abstract class HistoryLineDatabase extends RoomDatabase {

    public abstract HistoryLineDao historyLineDao();

    private static volatile HistoryLineDatabase INSTANCE;

    public static HistoryLineDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (HistoryLineDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            HistoryLineDatabase.class, "history_line_table").build();
                }
            }
        }
        return INSTANCE;
    }

}
