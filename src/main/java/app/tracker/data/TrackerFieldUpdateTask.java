package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import java.util.concurrent.Callable;

public final class TrackerFieldUpdateTask implements Callable {
   // 0 updates the alarm, 1 the color, 2 the battery level, any other value the position.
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
      s.k_2 updateStatement;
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
      default:
         updateStatement = dao.updatePositionStatement;
      }

      TrackerRoom room = dao.database;
      D0.k_2 statement = updateStatement.a();
      // Every selectable statement has the form SET column = ? WHERE address = ?, so the value
      // takes index 1 and the address index 2.
      statement.e(1, this.value);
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
         // Runs even if d() or the update throws, so the statement is always handed back through
         // n().
         updateStatement.n(statement);
      }

      return l3.j_2.a;
   }
}
