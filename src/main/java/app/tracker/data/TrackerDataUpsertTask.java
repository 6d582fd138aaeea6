/*
 * Inserts or deletes one tracker as a Callable that returns Unit. It uses the TrackerDao's
 * insertTrackerAdapter for kind 0 and its deleteTrackerAdapter otherwise. Each branch opens a
 * transaction, borrows the adapter's statement, binds the entity, runs it, releases the statement
 * and only then ends the transaction.
 */
package app.tracker.data;

import co.dralefen.meepmeepandroid.model.TrackerRoom;

import entity.TrackerData;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class TrackerDataUpsertTask implements Callable {
   // 0 inserts the tracker, any other value deletes it.
   public final int kind;
   public final TrackerDao database;
   public final TrackerData entity;

   public TrackerDataUpsertTask(TrackerDao database, TrackerData entity, int kind) {
      this.kind = kind;
      this.database = database;
      this.entity = entity;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0: {
         TrackerDao dao = this.database;
         TrackerRoom room = dao.database;
         // beginTransaction() comes before the write and endTransaction() sits in a finally block,
         // so the transaction ends even when the write throws; setTransactionSuccessful() is
         // reached only after a write that did not throw.
         room.beginTransaction();

         Object result;
         try {
            TrackerDataInsertAdapter adapter = dao.insertTrackerAdapter;
            androidx.sqlite.db.SupportSQLiteStatement statement = adapter.acquire();

            // The inner finally hands the statement back before the transaction closes, even if
            // bind or the insert throws.
            try {
               adapter.bind(statement, this.entity);
               // Because the SQL is INSERT OR IGNORE, a conflicting tracker produces no new row
               // and no exception.
               statement.executeInsert();
            } finally {
               adapter.release(statement);
            }

            room.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            room.endTransaction();
         }

         return result;
      }
      default: {
         TrackerDao dao = this.database;
         TrackerRoom room = dao.database;
         room.beginTransaction();

         Object result;
         try {
            TrackerDataDeleteAdapter adapter = dao.deleteTrackerAdapter;
            androidx.sqlite.db.SupportSQLiteStatement statement = adapter.acquire();

            try {
               // Only the entity's address is bound, so its other fields need not match the stored
               // row.
               adapter.bind(statement, this.entity);
               statement.executeUpdateDelete();
            } finally {
               adapter.release(statement);
            }

            room.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            room.endTransaction();
         }

         return result;
      }
      }
   }
}
