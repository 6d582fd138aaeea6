/*
 * Room deletion-or-update adapter on the TrackerData table whose SQL is picked by kind; its bind
 * takes a TrackerData and binds only the address.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import entity.TrackerData;

public final class TrackerDataDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   // 0 deletes a tracker, any other value updates it.
   public final int kind;

   public TrackerDataDeleteAdapter(TrackerRoom room, int kind) {
      super(room);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         return "DELETE FROM `TrackerData` WHERE `address` = ?";
      default:
         return "UPDATE OR ABORT `TrackerData` SET `address` = ?,`position` = ?,`name` = ?,`alarm` = ?,`color` = ?,`batteryLevel` = ?,`isAlarmOn` = ?,`isReady` = ?,`connectionState` = ? WHERE `address` = ?";
      }
   }

   public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
      // Fills position 1, the single placeholder of the DELETE by address; the value passed must
      // be a TrackerData or the cast throws.
      statement.bindString(1, ((TrackerData)value).address);
   }
}
