/*
 * Room shared statement holding one of fourteen SQL writes, picked by kind when the base class
 * calls createQuery. Each TrackerDao field keeps one instance, so its compiled statement is reused
 * across calls.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

public final class TrackerDataUpdateStatement extends androidx.room.SharedSQLiteStatement {
   // Selects which SQL statement this instance provides.
   public final int kind;

   public TrackerDataUpdateStatement(TrackerRoom room, int kind) {
      super(room);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      // Callers bind positions in the order the placeholders appear: mostly the new value first
      // and the address second. Kinds 4 and 8 take only the state, and kind 5 takes nothing.
      case 0:
         return "UPDATE TrackerData SET isReady = ? WHERE address =?";
      case 1:
         return "UPDATE TrackerData SET isAlarmOn = ? WHERE address =?";
      case 2:
         return "UPDATE TrackerData SET batteryLevel = ?, isReady = ?, connectionState = ? WHERE address = ?";
      case 3:
         return "UPDATE TrackerData SET batteryLevel = 0, isReady = 0, connectionState = ? WHERE address = ?";
      case 4:
         return "UPDATE TrackerData SET batteryLevel = 0, isReady = 0, connectionState = ?, isAlarmOn = 0";
      case 5:
         return "DELETE FROM TrackerData";
      case 6:
         return "DELETE FROM TrackerData WHERE address = ?";
      case 7:
         return "UPDATE TrackerData SET position = ? WHERE address = ?";
      case 8:
         return "UPDATE ManagerState SET managerState = ? WHERE id = 0";
      case 9:
         return "UPDATE TrackerData SET name = ? WHERE address =?";
      case 10:
         return "UPDATE TrackerData SET alarm = ? WHERE address =?";
      case 11:
         return "UPDATE TrackerData SET color = ? WHERE address =?";
      case 12:
         return "UPDATE TrackerData SET batteryLevel = ? WHERE address =?";
      // Kind 13 and any value outside 0 to 12 land here.
      default:
         return "UPDATE TrackerData SET connectionState = ? WHERE address =?";
      }
   }
}
