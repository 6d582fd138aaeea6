package co.dralefen.meepmeepandroid.model;

import androidx.room.RoomDatabase;

import app.tracker.data.TrackerDao;

import database.TrackerRoomCompanion;

/**
 * The app's Room database: the TrackerData and ManagerState tables. Room builds it as
 * TrackerRoom_Impl.
 */
public abstract class TrackerRoom extends RoomDatabase {
    public static final TrackerRoomCompanion companion = new TrackerRoomCompanion();
    public static volatile TrackerRoom instance;

    public abstract TrackerDao trackerDao();
}
