/*
 * Schedules and cancels exact alarms that start SystemAlarmService with ACTION_DELAY_MET for one
 * work generation. Each alarm's PendingIntent is keyed by a system id stored in the work database.
 * scheduleAlarm reuses a stored id, cancelling any pending alarm first, or else creates and stores
 * a new id. cancelAlarm rebuilds the same intent to find the alarm again.
 */
package net.peltetix.compass.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class AlarmScheduler {

  public static final int REQUEST_CODE;

  static {
    REQUEST_CODE = 0;
    TagFactory.tagWithPrefix("Alarms");
  }

  /**
   * Rebuilds the intent that scheduleAlarm uses, with the same request code. Extras are ignored
   * when PendingIntents are matched, so systemId is what picks out the alarm.
   */
  public static void cancelAlarm(Context context, WorkIdentity workGenerationId, int systemId) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    String commandTag = AlarmCommands.TAG;
    Intent intent = new Intent(context, SystemAlarmService.class);
    intent.setAction("ACTION_DELAY_MET");
    AlarmCommands.putWorkId(intent, workGenerationId);
    // FLAG_NO_CREATE | FLAG_IMMUTABLE
    PendingIntent pendingIntent = PendingIntent.getService(context, systemId, intent, 603979776);

    // When no matching PendingIntent exists, the flag makes getService return null, so there is
    // nothing to cancel.
    if (pendingIntent != null && alarmManager != null) {
      TagFactory.get();
      workGenerationId.toString();
      alarmManager.cancel(pendingIntent);
    }
  }

  public static void scheduleAlarm(Context context, WorkDatabase workDatabase, WorkIdentity workGenerationId, long triggerAt) {
    SystemIdStore dao = workDatabase.p();

    AlarmIdRecord systemIdInfo = dao.getRecord(workGenerationId);
    // A stored record means this generation already owns an id. Reusing that id replaces its alarm
    // instead of adding a second one.
    if (systemIdInfo != null) {
      int systemId = systemIdInfo.systemId;
      cancelAlarm(context, workGenerationId, systemId);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
      String commandTag = AlarmCommands.TAG;
      Intent intent = new Intent(context, SystemAlarmService.class);
      intent.setAction("ACTION_DELAY_MET");
      AlarmCommands.putWorkId(intent, workGenerationId);
      // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
      PendingIntent pendingIntent = PendingIntent.getService(context, systemId, intent, 201326592);
      if (alarmManager != null) {
        // Passes alarm type 0, which AlarmManager defines as RTC_WAKEUP, so triggerAt is
        // wall-clock milliseconds.
        AlarmCompat.setExact(alarmManager, 0, triggerAt, pendingIntent);
        return;
      }
    } else {
      AlarmIdGenerator idGenerator = new AlarmIdGenerator(workDatabase, (byte) 0);
      Object nextId = workDatabase.n(new IdGeneratorCall(idGenerator, (byte) 3));
      // The new id comes back as an Object and is unboxed through Number.
      int nextAlarmManagerId = ((Number) nextId).intValue();

      // The id is stored before the alarm is scheduled, so a later call for this generation finds
      // the record and reuses the id.
      dao.insertRecord(new AlarmIdRecord(workGenerationId.workSpecId, workGenerationId.generation, nextAlarmManagerId));

      AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
      String commandTag = AlarmCommands.TAG;
      Intent intent = new Intent(context, SystemAlarmService.class);
      intent.setAction("ACTION_DELAY_MET");
      AlarmCommands.putWorkId(intent, workGenerationId);
      // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
      PendingIntent pendingIntent = PendingIntent.getService(context, nextAlarmManagerId, intent, 201326592);
      if (alarmManager != null) {
        AlarmCompat.setExact(alarmManager, 0, triggerAt, pendingIntent);
      }
    }
  }
}
