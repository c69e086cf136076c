package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

import workimpl.ExceptionMapper;

import workmodel.SystemIdInfo;
import workmodel.UiEffect;

import workutils.DropdownMenuExpandState;

/** Schedules alarms. */
public final class AlarmScheduler {

    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Cancels the existing alarm for a given work spec id, if there is one.
     *
     * @param context A {@link Context}.
     * @param alarmId The alarm id.
     * @param workSpecId The work spec id.
     */
    public static void cancelAlarm(@NonNull Context context, int alarmId, @NonNull String workSpecId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE makes this a lookup only: it returns null when no matching intent exists,
        // so nothing is created just to be cancelled. A match needs the same request code
        // (alarmId) and an equal intent, so this must be built exactly as in setAlarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId,
                androidx.work.impl.background.systemalarm.CommandHandler.a(context, workSpecId),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // With no matching intent there is nothing to cancel. A missing AlarmManager is skipped
        // without an error.
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().a(TAG, String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId,
                    alarmId), new Throwable[0]);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Sets, or resets, the alarm for a given work spec id.
     *
     * @param context A {@link Context}.
     * @param workManagerImpl The {@link ExceptionMapper} holding the work database.
     * @param workSpecId The work spec id.
     * @param triggerAtMillis The time in epoch milliseconds to schedule an alarm.
     */
    public static void setAlarm(@NonNull Context context,
                                @NonNull ExceptionMapper workManagerImpl,
                                @NonNull String workSpecId,
                                long triggerAtMillis) {
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        UiEffect workSpecDao = (UiEffect) workDatabase.k();
        SystemIdInfo systemIdInfo = workSpecDao.getSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            // Cancelling first means the alarm registered below replaces the old one under the
            // same system id.
            cancelAlarm(context, systemIdInfo.systemId, workSpecId);
            int systemId = systemIdInfo.systemId;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Same request code and intent as cancelAlarm builds, so this alarm stays cancellable
            // through that method.
            PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                    androidx.work.impl.background.systemalarm.CommandHandler.a(context, workSpecId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                // RTC_WAKEUP reads triggerAtMillis as wall-clock time and wakes the device to
                // deliver it.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } else {
            DropdownMenuExpandState idGenerator = new DropdownMenuExpandState(workDatabase);
            int nextAlarmManagerId;
            // Ids are handed out under a class-wide lock.
            synchronized (DropdownMenuExpandState.class) {
                // Holding the lock keeps two concurrent callers from drawing the same id.
                nextAlarmManagerId = idGenerator.nextId("next_alarm_manager_id");
            }
            SystemIdInfo newSystemIdInfo = new SystemIdInfo(workSpecId, nextAlarmManagerId);
            // The mapping is stored before the alarm is set, so a later call for this work spec id
            // takes the branch above and reuses this id.
            workSpecDao.insertSystemIdInfo(newSystemIdInfo);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getService(context, nextAlarmManagerId,
                    androidx.work.impl.background.systemalarm.CommandHandler.a(context, workSpecId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }
    }
}
