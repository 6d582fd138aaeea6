/*
 * Writes a connection state into the one TrackerData row whose address matches, as a Callable that
 * returns Unit. Kind 0 only sets connectionState; kind 1 also zeroes batteryLevel and isReady
 * while forcing DISCONNECTED. Both statements take the state's name at position 1 and the address
 * at position 2. Each write runs in a transaction before the shared statement is released.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import state.ConnectionState;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class TrackerConnectionUpdateTask implements Callable {
   // 0 sets the connection state, 1 resets battery and ready flag as well.
   public final int kind;
   public final String address;
   public final TrackerDao database;
   public final ConnectionState state;

   public TrackerConnectionUpdateTask(TrackerDao database, ConnectionState state, String address) {
      this.kind = 0;
      this.database = database;
      this.state = state;
      this.address = address;
   }

   /**
    * Used for kind 1, where the state is always DISCONNECTED and isAlarmOn keeps its stored value.
    */
   public TrackerConnectionUpdateTask(TrackerDao database, String address) {
      this.kind = 1;
      ConnectionState disconnected = ConnectionState.DISCONNECTED;
      this.database = database;
      this.state = disconnected;
      this.address = address;
   }

   @Override
   public final Object call() {
      TrackerDao dao = this.database;
      androidx.room.SharedSQLiteStatement updateStatement;
      switch(this.kind) {
      case 0:
         updateStatement = dao.updateConnectionStateStatement;
         break;
      default:
         updateStatement = dao.resetBatteryStatement;
      }

      TrackerRoom room = dao.database;
      androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
      statement.bindString(1, TrackerDao.connectionStateToString(dao, this.state));
      // An address that matches no row updates nothing and raises no error.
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
         updateStatement.release(statement);
      }

      return Unit.INSTANCE;
   }
}
