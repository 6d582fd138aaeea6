/*
 * Room insertion adapter that writes either a TrackerData row or a ManagerState row, chosen by
 * kind. createQuery supplies the SQL, and bind spreads the entity's fields over its placeholders.
 * Bind flattens the tracker's DeviceState into columns and stores connection states as text
 * through TrackerDao.connectionStateToString.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import state.ConnectionState;
import entity.DeviceState;
import entity.ManagerStateData;
import entity.TrackerData;

public final class TrackerDataInsertAdapter extends androidx.room.EntityInsertionAdapter {
   // 0 inserts into TrackerData, any other value into ManagerState.
   public final int kind;
   public final TrackerDao dao;

   public TrackerDataInsertAdapter(TrackerDao dao, TrackerRoom room, int kind) {
      super(room);
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         // OR IGNORE leaves the existing row untouched when the insert hits a uniqueness conflict,
         // so adding a tracker again does not overwrite it.
         return "INSERT OR IGNORE INTO `TrackerData` (`address`,`position`,`name`,`alarm`,`color`,`batteryLevel`,`isAlarmOn`,`isReady`,`connectionState`) VALUES (?,?,?,?,?,?,?,?,?)";
      default:
         // OR REPLACE removes the conflicting row and inserts the new one instead of failing.
         return "INSERT OR REPLACE INTO `ManagerState` (`id`,`managerState`) VALUES (?,?)";
      }
   }

   public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
      switch(this.kind) {
      case 0:
         TrackerData tracker = (TrackerData)value;
         statement.bindString(1, tracker.address);
         statement.bindLong(2, tracker.position);
         statement.bindString(3, tracker.name);
         statement.bindLong(4, tracker.alarm);
         statement.bindLong(5, tracker.color);
         DeviceState deviceState = tracker.deviceState;
         statement.bindLong(6, deviceState.batteryLevel);
         // Booleans are stored as 1 or 0; a tracker with its alarm on and not ready binds 1 at
         // position 7 and 0 at position 8.
         statement.bindLong(7, deviceState.isAlarmOn ? 1L : 0L);
         statement.bindLong(8, deviceState.isReady ? 1L : 0L);
         ConnectionState connectionState = deviceState.connectionState;
         statement.bindString(9, TrackerDao.connectionStateToString(this.dao, connectionState));
         return;
      default:
         ManagerStateData managerState = (ManagerStateData)value;
         statement.bindLong(1, managerState.id);
         statement.bindString(2, TrackerDao.connectionStateToString(this.dao, managerState.managerState));
      }
   }
}
