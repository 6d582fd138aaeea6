/*
 * Runs one of two table-wide writes as a Callable that returns Unit. Kind 0 marks every
 * TrackerData row disconnected and clears battery, ready and alarm-on; kind 1 writes a given state
 * into the ManagerState row with id 0. Both borrow a shared statement from the TrackerDao, bind
 * the state's name at position 1 and run it inside a transaction.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import state.ConnectionState;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class TrackerConnectionResetTask implements Callable {
   // 0 resets every tracker, 1 stores the manager state.
   public final int kind;
   public final TrackerDao database;
   public final ConnectionState state;

   /**
    * Fixes the state to DISCONNECTED, the value the reset writes into every tracker row.
    */
   public TrackerConnectionResetTask(TrackerDao database) {
      this.kind = 0;
      ConnectionState disconnected = ConnectionState.DISCONNECTED;
      this.database = database;
      this.state = disconnected;
   }

   public TrackerConnectionResetTask(TrackerDao database, ConnectionState state) {
      this.kind = 1;
      this.database = database;
      this.state = state;
   }

   @Override
   public final Object call() {
      TrackerDao dao = this.database;
      androidx.room.SharedSQLiteStatement updateStatement;
      switch(this.kind) {
      case 0:
         updateStatement = dao.disconnectStatement;
         break;
      default:
         updateStatement = dao.updateManagerStateStatement;
      }

      TrackerRoom room = dao.database;
      androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
      // Each of the two selected statements has exactly one placeholder, so only position 1 is
      // bound.
      statement.bindString(1, TrackerDao.connectionStateToString(dao, this.state));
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
