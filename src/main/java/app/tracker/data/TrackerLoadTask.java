/*
 * Callable that runs a prepared Room query and maps its cursor into values for the TrackerDao
 * flows. Kind 0 turns each TrackerData row into a TrackerData with a nested DeviceState and
 * returns the list in cursor order; any other kind reads one ManagerState value. The same instance
 * is rerun on every table change, so it keeps its query and releases it only in finalize.
 */
package app.tracker.data;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import state.ConnectionState;
import entity.DeviceState;
import entity.TrackerData;

public final class TrackerLoadTask implements Callable {
   // 0 loads all trackers, any other value the manager state.
   public final int kind;
   public final TrackerDao database;
   public final RoomSQLiteQuery query;

   public TrackerLoadTask(TrackerDao database, RoomSQLiteQuery query, int kind) {
      this.kind = kind;
      this.database = database;
      this.query = query;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0: {
         TrackerDao dao = this.database;
         // The cursor is closed in the finally below, whether the mapping succeeds or throws.
         Cursor cursor = DBUtil.query(dao.database, this.query, false, null);

         try {
            // Indexes are looked up once by name before the loop; a missing column throws
            // IllegalArgumentException at once rather than partway through the list.
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int alarmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarm");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int batteryLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryLevel");
            int isAlarmOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAlarmOn");
            int isReadyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReady");
            int connectionStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectionState");
            // Sized from getCount so the list does not regrow while rows are added; an empty table
            // yields an empty list.
            ArrayList trackers = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
               String address = cursor.getString(addressIndex);
               int position = cursor.getInt(positionIndex);
               String name = cursor.getString(nameIndex);
               int alarm = cursor.getInt(alarmIndex);
               int color = cursor.getInt(colorIndex);
               boolean isReady = false;
               int batteryLevel = cursor.getInt(batteryLevelIndex);
               boolean isAlarmOn;
               // Any nonzero stored integer counts as true, so a stored 2 reads the same as 1.
               if (cursor.getInt(isAlarmOnIndex) != 0) {
                  isAlarmOn = true;
               } else {
                  isAlarmOn = false;
               }

               if (cursor.getInt(isReadyIndex) != 0) {
                  isReady = true;
               }

               // Unknown or null text in connectionState throws here and aborts the whole load.
               ConnectionState connectionState = TrackerDao.connectionStateFromString(cursor.getString(connectionStateIndex));
               DeviceState deviceState = new DeviceState(batteryLevel, isAlarmOn, isReady, connectionState);
               trackers.add(new TrackerData(address, position, name, alarm, color, deviceState));
            }

            return trackers;
         } finally {
            cursor.close();
         }
      }
      default: {
         TrackerDao dao = this.database;
         Cursor cursor = DBUtil.query(dao.database, this.query, false, null);

         try {
            ConnectionState managerState;
            // Only column 0 of the first row is used, which is managerState in the SELECT built by
            // TrackerDao.
            if (cursor.moveToFirst()) {
               managerState = TrackerDao.connectionStateFromString(cursor.getString(0));
            } else {
               managerState = null;
            }

            return managerState;
         } finally {
            cursor.close();
         }
      }
      }
   }

   @Override
   public final void finalize() {
      switch(this.kind) {
      case 0:
         this.query.release();
         return;
      default:
         this.query.release();
      }
   }
}
