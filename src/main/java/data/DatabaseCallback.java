package data;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import state.ConnectionState;

/**
 * Seeds the ManagerState row with id 0 when the database is created: every manager-state write
 * updates that row.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        db.execSQL("INSERT OR REPLACE INTO ManagerState (id, managerState) VALUES (?, ?)",
                new Object[]{0, ConnectionState.IDLE.name()});
    }
}
