/*
 * Builds the open helper, invalidation tracker and DAO for TrackerRoom. createOpenHelper wraps a
 * version-1 delegate that creates and drops the two tables and runs the registered callbacks.
 * onOpen stores the database and starts invalidation tracking on TrackerData and ManagerState,
 * which lets the query flows emit again after writes. The DAO is built once, on first request.
 */
package co.dralefen.meepmeepandroid.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tracker.data.TrackerDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The database class that Room looks up for TrackerRoom by name (what room-compiler would write).
 */
public final class TrackerRoom_Impl extends TrackerRoom {
    /**
     * volatile, so the double-checked creation in trackerDao hands other threads a fully built
     * DAO.
     */
    private volatile TrackerDao trackerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version compared with the one stored in the database file.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // address is the primary key, so each tracker has one row; the booleans isAlarmOn
                // and isReady are stored as INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TrackerData` (`address` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `alarm` INTEGER NOT NULL, `color` INTEGER NOT NULL, `batteryLevel` INTEGER NOT NULL, `isAlarmOn` INTEGER NOT NULL, `isReady` INTEGER NOT NULL, `connectionState` TEXT NOT NULL, PRIMARY KEY(`address`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ManagerState` (`id` INTEGER NOT NULL, `managerState` TEXT NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `TrackerData`");
                db.execSQL("DROP TABLE IF EXISTS `ManagerState`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) {
                        each.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Registered callbacks run after the tables exist, so a DatabaseCallback there can
                // insert the ManagerState row with id 0.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) {
                        each.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored before tracking starts on it and before the
                // callbacks' onOpen runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) {
                        each.onOpen(db);
                    }
                }
            }
        }, "tracker-room-1", "tracker-room-1");
        // The file name comes from the builder's configuration; the two strings above are the
        // identity hashes RoomOpenHelper checks on open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table is reached through a view or shadow name, so observers can
        // watch only these two tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "TrackerData", "ManagerState");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction; endTransaction in finally rolls back unless
            // setTransactionSuccessful was reached.
            beginTransaction();
            db.execSQL("DELETE FROM `TrackerData`");
            db.execSQL("DELETE FROM `ManagerState`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(TrackerDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public TrackerDao trackerDao() {
        // The unlocked check skips the lock once the DAO exists; the second check stops two
        // threads that both saw null from building two.
        if (trackerDao == null) {
            synchronized (this) {
                if (trackerDao == null) {
                    trackerDao = new TrackerDao(this);
                }
            }
        }
        return trackerDao;
    }
}
