/*
 * Data access for trackers and the tracker manager state on the Room database. It builds one
 * adapter or shared statement per SQL operation up front, and the Callable tasks in this package
 * pick these fields, bind values and run them. Reads come back as Flows that rerun a
 * TrackerLoadTask whenever the watched table changes. Connection states are stored as their names
 * as text, converted by the two static methods here, which must stay in step with each other and
 * with the enum.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import state.ConnectionState;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import kotlinx.coroutines.flow.Flow;

public final class TrackerDao {
   public final TrackerRoom database;
   public final TrackerDataInsertAdapter insertTrackerAdapter;
   public final TrackerDataInsertAdapter insertManagerStateAdapter;
   public final TrackerDataDeleteAdapter deleteTrackerAdapter;
   public final TrackerDataUpdateStatement updateNameStatement;
   public final TrackerDataUpdateStatement updateAlarmStatement;
   public final TrackerDataUpdateStatement updateColorStatement;
   public final TrackerDataUpdateStatement updateBatteryLevelStatement;
   public final TrackerDataUpdateStatement updateConnectionStateStatement;
   public final TrackerDataUpdateStatement updateAlarmOnStatement;
   public final TrackerDataUpdateStatement resetBatteryStatement;
   public final TrackerDataUpdateStatement disconnectStatement;
   public final TrackerDataUpdateStatement updatePositionStatement;
   public final TrackerDataUpdateStatement updateManagerStateStatement;

   public TrackerDao(TrackerRoom room) {
      this.database = room;
      // The insert adapters get this dao so their bind can call connectionStateToString; kind 0
      // targets TrackerData, kind 1 ManagerState.
      this.insertTrackerAdapter = new TrackerDataInsertAdapter(this, room, 0);
      this.insertManagerStateAdapter = new TrackerDataInsertAdapter(this, room, 1);
      this.deleteTrackerAdapter = new TrackerDataDeleteAdapter(room, 0);
      new TrackerDataDeleteAdapter(room, 1);
      // The number picks the SQL in TrackerDataUpdateStatement.createQuery, for example 9 the name
      // update and 13 the connection-state update; storing an instance under a field with the
      // wrong number would run a different table write.
      this.updateNameStatement = new TrackerDataUpdateStatement(room, 9);
      this.updateAlarmStatement = new TrackerDataUpdateStatement(room, 10);
      this.updateColorStatement = new TrackerDataUpdateStatement(room, 11);
      this.updateBatteryLevelStatement = new TrackerDataUpdateStatement(room, 12);
      this.updateConnectionStateStatement = new TrackerDataUpdateStatement(room, 13);
      new TrackerDataUpdateStatement(room, 0);
      this.updateAlarmOnStatement = new TrackerDataUpdateStatement(room, 1);
      new TrackerDataUpdateStatement(room, 2);
      this.resetBatteryStatement = new TrackerDataUpdateStatement(room, 3);
      this.disconnectStatement = new TrackerDataUpdateStatement(room, 4);
      new TrackerDataUpdateStatement(room, 5);
      new TrackerDataUpdateStatement(room, 6);
      this.updatePositionStatement = new TrackerDataUpdateStatement(room, 7);
      this.updateManagerStateStatement = new TrackerDataUpdateStatement(room, 8);
   }

   /**
    * All trackers ordered by position; emits again on every change of the TrackerData table.
    */
   public final Flow trackers() {
      // With inTransaction false, createFlow watches TrackerData and reruns the kind 0 load task
      // on each change; the query takes no arguments and is released by the task's finalize.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"TrackerData"},
            new TrackerLoadTask(this, RoomSQLiteQuery.acquire("SELECT * FROM TrackerData ORDER BY position ASC", 0), 0));
   }

   /**
    * The tracker manager's state, the ManagerState row with id 0.
    */
   public final Flow managerState() {
      // The kind 1 load task yields null when no ManagerState row with id 0 exists.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"ManagerState"},
            new TrackerLoadTask(this, RoomSQLiteQuery.acquire("SELECT managerState FROM ManagerState WHERE id = 0", 0), 1));
   }

   public final void renameTracker(String address, String name) {
      // Name goes to position 1 and address to position 2, matching SET name = ? WHERE address =?;
      // an unknown address changes no rows.
      androidx.sqlite.db.SupportSQLiteStatement statement = this.updateNameStatement.acquire();
      statement.bindString(1, name);
      statement.bindString(2, address);
      try {
         this.database.beginTransaction();
         try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateNameStatement.release(statement);
      }
   }

   public static ConnectionState connectionStateFromString(String value) {
      // Throws NullPointerException on null before the switch is reached.
      value.getClass();
      switch(value) {
      case "CONNECTED":
         return ConnectionState.CONNECTED;
      case "CANCELLED":
         return ConnectionState.CANCELLED;
      case "CONNECTING":
         return ConnectionState.CONNECTING;
      case "SCANNING":
         return ConnectionState.SCANNING;
      case "IDLE":
         return ConnectionState.IDLE;
      case "DISCONNECTED":
         return ConnectionState.DISCONNECTED;
      default:
         // Any text outside the six names, including lowercase forms such as connected, ends here.
         throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
      }
   }

   public static String connectionStateToString(TrackerDao dao, ConnectionState state) {
      // Throws NullPointerException when dao is null; the dao is not otherwise used.
      dao.getClass();
      // Maps by declaration order: 0 IDLE, 1 SCANNING, 2 CONNECTING, 3 CANCELLED, 4 CONNECTED, 5
      // DISCONNECTED. Reordering the enum therefore changes the text that gets stored.
      int ordinal = state.ordinal();
      String name;
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal != 4) {
                     if (ordinal != 5) {
                        StringBuilder message = new StringBuilder("Can't convert enum to string, unknown enum value: ");
                        message.append(state);
                        throw new IllegalArgumentException(message.toString());
                     }

                     name = "DISCONNECTED";
                  } else {
                     name = "CONNECTED";
                  }
               } else {
                  name = "CANCELLED";
               }
            } else {
               name = "CONNECTING";
            }
         } else {
            name = "SCANNING";
         }
      } else {
         name = "IDLE";
      }

      return name;
   }
}
