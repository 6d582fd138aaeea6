package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import connection.ConnectionState;

import java.util.concurrent.Callable;

public final class TrackerConnectionResetTask implements Callable {
   // 0 resets every tracker, 1 stores the manager state.
   public final int kind;
   public final TrackerDao database;
   public final ConnectionState state;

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
      s.k_2 updateStatement;
      switch(this.kind) {
      case 0:
         // This statement has no WHERE clause: every tracker gets battery 0, ready and alarm
         // cleared, and the given state.
         updateStatement = dao.disconnectStatement;
         break;
      default:
         updateStatement = dao.updateManagerStateStatement;
      }

      TrackerRoom room = dao.database;
      D0.k_2 statement = updateStatement.a();
      // Both statements have a single placeholder, so only the state is bound. The manager update
      // changes nothing if no ManagerState row has id 0.
      statement.k(TrackerDao.connectionStateToString(dao, this.state), 1);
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
