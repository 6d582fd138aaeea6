/*
 * Sets one integer column of the TrackerData row with the given address, as a Callable that
 * returns Unit. Kind picks the shared statement from TrackerDao, and the value and address are
 * bound before the write runs in its own transaction.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class TrackerFieldUpdateTask implements Callable {
   // 0 updates the alarm, 1 the color, 2 the battery level, 4 the alarm-on flag, any other value
   // the position.
   public final int kind;
   public final TrackerDao database;
   public final String address;
   public final int value;

   public TrackerFieldUpdateTask(TrackerDao database, int value, String address, int kind) {
      this.kind = kind;
      this.database = database;
      this.value = value;
      this.address = address;
   }

   @Override
   public final Object call() {
      TrackerDao dao = this.database;
      androidx.room.SharedSQLiteStatement updateStatement;
      switch(this.kind) {
      case 0:
         updateStatement = dao.updateAlarmStatement;
         break;
      case 1:
         updateStatement = dao.updateColorStatement;
         break;
      case 2:
         updateStatement = dao.updateBatteryLevelStatement;
         break;
      // Kind 3 has no case and, like any other unlisted value, falls through to the position
      // update.
      case 4:
         updateStatement = dao.updateAlarmOnStatement;
         break;
      default:
         updateStatement = dao.updatePositionStatement;
      }

      TrackerRoom room = dao.database;
      androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
      // The value goes in as a long at position 1 and the address at position 2; for the alarm-on
      // flag, any nonzero value later reads back as true.
      statement.bindLong(1, this.value);
      statement.bindString(2, this.address);
      try {
         room.beginTransaction();
         try {
            statement.executeUpdateDelete();
            room.setTransactionSuccessful();
         } finally {
            room.endTransaction();
         }
      } finally {
         // Runs even if beginTransaction() or the update throws, so the statement is always handed back through
         // release().
         updateStatement.release(statement);
      }

      return Unit.INSTANCE;
   }
}
