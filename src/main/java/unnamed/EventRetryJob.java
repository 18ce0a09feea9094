/*
 * Job whose fields are reused by two constructors: the scheduling form wraps a Runnable (mode 0)
 * or a Callable (other modes) and schedules it on a DelegatingScheduler's executor after a delay.
 * The upload form (mode 2) increments the attempt count of a batch of stored events, records and
 * deletes events that reached 16 attempts, then writes the next call time for a transport.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryJob implements FutureScheduler, DbWork {
   public final byte switching_field;
   /**
    * Holds the DelegatingScheduler or the UploadContext, depending on the constructor.
    */
   public final Object dependency;
   /**
    * Holds the TimeUnit of the delay, or the TransportInfo for the upload form.
    */
   public final Object delayUnit;
   /**
    * Holds the Runnable or Callable to schedule, or the Iterable of events.
    */
   public final Object state;
   /**
    * Delay before scheduled work runs, or the interval added to the clock for the next call time.
    */
   public final long waitDuration;

   public EventRetryJob(DelegatingScheduler scheduler, Object task, long waitDuration, TimeUnit delayUnit, byte switching_field) {
      this.switching_field = switching_field;
      this.dependency = scheduler;
      this.state = task;
      this.waitDuration = waitDuration;
      this.delayUnit = delayUnit;
   }

   public EventRetryJob(UploadContext uploadContext, Iterable events, TransportInfo transport, long waitDuration) {
      this.switching_field = 2;
      this.dependency = uploadContext;
      this.state = events;
      this.delayUnit = transport;
      this.waitDuration = waitDuration;
   }

   @Override
   public final ScheduledFuture schedule(RotationVectorHolder completer) {
      byte mode = this.switching_field;
      Object unitValue = this.delayUnit;
      long delay = this.waitDuration;
      Object task = this.state;
      DelegatingScheduler scheduler = (DelegatingScheduler)this.dependency;
      // Mode 0 wraps a Runnable and any other mode a Callable; both wrappers receive the scheduler
      // and the completer.
      switch (mode) {
         case 0:
            Runnable runnable = (Runnable)task;
            TimeUnit unit = (TimeUnit)unitValue;
            ScheduledExecutorService executor = scheduler.executor;
            byte kind = 1;
            return executor.schedule(new ScheduledRunnableTask(scheduler, runnable, completer, kind), delay, unit);
         default:
            Callable callable = (Callable)task;
            TimeUnit callableUnit = (TimeUnit)unitValue;
            return scheduler.executor.schedule(new ScheduledCallableTask(scheduler, callable, completer, (byte)0), delay, callableUnit);
      }
   }

   @Override
   public final Object execute() {
      UploadContext uploadContext = (UploadContext)this.dependency;
      Iterable events = (Iterable)this.state;
      TransportInfo transport = (TransportInfo)this.delayUnit;
      EventDatabase store = (EventDatabase)uploadContext.store;
      store.getClass();
      // An empty batch skips all database work but still updates the next call time below.
      if (events.iterator().hasNext()) {
         String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ";
         // The id list is appended to the IN clause as text instead of being bound as parameters.
         String idList = EventDatabase.toIdList(events);
         sql = sql.concat(idList);
         SQLiteDatabase database = store.getDatabase();
         // One transaction covers increment, count and delete, so the recorded drops match the
         // rows removed; endTransaction in finally rolls back if setTransactionSuccessful was not
         // reached.
         database.beginTransaction();

         try {
            database.compileStatement(sql).execute();
            // Counts, per transport, the events at 16 or more attempts after the increment; for
            // example, an event at 15 attempts becomes 16 here and is counted and then deleted.
            sql = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name";
            Cursor cursor = database.rawQuery(sql, (String[])null);

            try {
               while(cursor.moveToNext()) {
                  int count = cursor.getInt(0);
                  String transportName = cursor.getString(1);
                  store.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transportName);
               }
            } finally {
               // The cursor is closed before the DELETE runs, even if recordDropped throws.
               cursor.close();
            }

            // Uses the same threshold as the count query, so each counted row is the one removed.
            database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      }

      // The next call time is clock time plus waitDuration, for example 1000 plus 500 gives 1500;
      // it is written in its own store transaction after the batch transaction ends.
      long nextCallTime = ((ClockSource)uploadContext.clock).getTime() + this.waitDuration;
      store.inTransaction(new NextCallTimeUpdate(nextCallTime, transport));
      return null;
   }
}
