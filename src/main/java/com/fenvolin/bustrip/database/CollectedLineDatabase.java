/*
 * Holds one process-wide Room database for CollectedLine rows and hands out its DAO. getDatabase
 * builds it lazily with double-checked locking on the volatile INSTANCE, so concurrent first calls
 * share one instance. It uses the application context so the database does not keep an Activity
 * alive. allowMainThreadQueries lets DAO calls run on the UI thread. The database file name
 * matches the table name.
 */
package com.fenvolin.bustrip.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvolin.bustrip.database.dao.CollectedLineDao;
import com.fenvolin.bustrip.database.entity.CollectedLine;

@Database(entities = {CollectedLine.class}, version = 1, exportSchema = false)
public abstract class CollectedLineDatabase extends RoomDatabase {

    public abstract CollectedLineDao collectedLineDao();

    private static volatile CollectedLineDatabase INSTANCE;

    public static CollectedLineDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (CollectedLineDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            CollectedLineDatabase.class, "collected_line_table")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

}
