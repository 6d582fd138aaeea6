package database;

/**
 * The lock under which the single TrackerRoom instance is built.
 */
public final class TrackerRoomCompanion {
}
