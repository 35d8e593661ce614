/*
 * Opens one shared Room database file that holds the route-plan history and place-search history
 * tables, and hands out a DAO for each. Callers get the single instance from getDatabase and then
 * call transferHistoryDao or searchPoiHistoryDao on it; Room supplies the concrete subclass.
 */
package com.fenvolin.bustrip.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvolin.bustrip.database.dao.SearchPoiHistoryDao;
import com.fenvolin.bustrip.database.dao.TransferHistoryDao;
import com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity;
import com.fenvolin.bustrip.database.entity.TransferHistoryEntity;

/**
 * The route-plan history and the place-search history. Version 1 with no exported schema.
 */
@Database(entities = {TransferHistoryEntity.class, SearchPoiHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class PlanHistoryDatabase extends RoomDatabase {

    public abstract TransferHistoryDao transferHistoryDao();

    public abstract SearchPoiHistoryDao searchPoiHistoryDao();

    // Marked volatile so that a thread passing the unlocked first check still sees a fully built
    // instance.
    private static volatile PlanHistoryDatabase INSTANCE;

    // Same singleton pattern as HistoryLineDatabase; every caller queries off the main thread.
    public static PlanHistoryDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (PlanHistoryDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context, so the cached database never keeps an Activity
                    // alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            PlanHistoryDatabase.class, "plan_history_database").build();
                }
            }
        }
        return INSTANCE;
    }

}
