package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import connection.ConnectionState;
import entity.DeviceState;
import entity.ManagerStateData;
import entity.TrackerData;

public final class TrackerDataInsertAdapter extends z0.i {
   // 0 inserts into TrackerData, any other value into ManagerState.
   public final int kind;
   public final TrackerDao dao;

   public TrackerDataInsertAdapter(TrackerDao dao, TrackerRoom room, int kind) {
      super(room, 1);
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final String l() {
      // Kind 1 uses OR REPLACE, so storing a manager state with an existing id overwrites that
      // row.
      switch(this.kind) {
      case 0:
         return "INSERT OR IGNORE INTO `TrackerData` (`address`,`position`,`name`,`alarm`,`color`,`batteryLevel`,`isAlarmOn`,`isReady`,`connectionState`) VALUES (?,?,?,?,?,?,?,?,?)";
      default:
         return "INSERT OR REPLACE INTO `ManagerState` (`id`,`managerState`) VALUES (?,?)";
      }
   }

   public final void p(D0.k_2 statement, Object value) {
      switch(this.kind) {
      case 0:
         TrackerData tracker = (TrackerData)value;
         // Indexes 1 to 9 follow the column order of the kind 0 INSERT text; any reordering must
         // change both sides together.
         statement.k(tracker.address, 1);
         statement.e(2, tracker.position);
         statement.k(tracker.name, 3);
         statement.e(4, tracker.alarm);
         statement.e(5, tracker.color);
         DeviceState deviceState = tracker.deviceState;
         statement.e(6, deviceState.batteryLevel);
         // Flags are written as 1 or 0; TrackerLoadTask reads any nonzero value back as true.
         statement.e(7, deviceState.isAlarmOn ? 1L : 0L);
         statement.e(8, deviceState.isReady ? 1L : 0L);
         ConnectionState connectionState = deviceState.connectionState;
         statement.k(TrackerDao.connectionStateToString(this.dao, connectionState), 9);
         return;
      default:
         ManagerStateData managerState = (ManagerStateData)value;
         statement.e(1, managerState.id);
         statement.k(TrackerDao.connectionStateToString(this.dao, managerState.managerState), 2);
      }
   }
}
