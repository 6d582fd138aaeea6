/*
 * Lazily supplies either the app's single Room database or a tracker repository over it, chosen by
 * the kind number given at construction. Kind 0 builds the database named tracker_database at most
 * once per process, guarded by double-checked locking on the TrackerRoom companion, and caches it
 * in the static TrackerRoom.instance. Any other kind reads the database from the application's
 * database holder and wraps its tracker DAO in a repository.
 */
package app.components;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import co.dralefen.meepmeepandroid.TrackerDataApplication;
import co.dralefen.meepmeepandroid.model.TrackerRoom;

import data.DatabaseCallback;
import app.tracker.data.TrackerRepository;

import database.TrackerRoomCompanion;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class TrackerDatabaseSupplier extends Lambda implements Function0 {
    /** 0 creates the database, anything else the repository. */
    public final int kind;
    public final TrackerDataApplication application;

    public TrackerDatabaseSupplier(TrackerDataApplication application, int kind) {
        super(0);
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    TrackerRoomCompanion companion = TrackerRoom.companion;
                    TrackerDataApplication trackerDataApplication = this.application;
                    TrackerRoom trackDB = TrackerRoom.instance;
                    // Fast path: a cached instance is returned without taking the lock.
                    if (trackDB == null) {
                        synchronized (companion) {
                            // Another thread may have built it while this one waited for the lock.
                            if (TrackerRoom.instance != null) {
                                return TrackerRoom.instance;
                            }
                            Context applicationContext = trackerDataApplication.getApplicationContext();
                            if (StringsKt.isBlank("tracker_database")) {
                                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                            }
                            RoomDatabase.Builder<TrackerRoom> builder = Room.databaseBuilder(applicationContext, TrackerRoom.class, "tracker_database");
                            // When no migration path exists between schema versions, Room drops
                            // and recreates the tables, so stored tracker data is lost on such an
                            // upgrade.
                            builder.fallbackToDestructiveMigration();
                            builder.addCallback(new DatabaseCallback());
                            trackDB = builder.build();
                            TrackerRoom.instance = trackDB;
                        }
                    }
                    return trackDB;
                }
            default:
                // Each call builds a new TrackerRepository; only the database underneath is
                // shared.
                return new TrackerRepository(((TrackerRoom) this.application.database.getValue()).trackerDao());
        }
    }
}
