package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import connection.ConnectionState;

import java.util.concurrent.Callable;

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
    * Fixes the state to DISCONNECTED; with kind 1 the row also gets battery level and ready flag
    * set to 0.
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
      s.k_2 updateStatement;
      switch(this.kind) {
      case 0:
         updateStatement = dao.updateConnectionStateStatement;
         break;
      default:
         updateStatement = dao.resetBatteryStatement;
      }

      TrackerRoom room = dao.database;
      D0.k_2 statement = updateStatement.a();
      // Both statements take the connection state first and the address second, so one binding
      // order serves either kind.
      statement.k(TrackerDao.connectionStateToString(dao, this.state), 1);
      statement.k(this.address, 2);
      try {
         room.d();
         try {
            statement.b();
            room.m();
         } finally {
            room.k();
         }
      } finally {
         updateStatement.n(statement);
      }

      return l3.j_2.a;
   }
}
