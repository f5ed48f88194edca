/*
 * Checks the punch reminder cycle end to end. Storing the schedule through the employer sync sets
 * one alarm, firing it posts a notification, and removing the reminders clears both the alarm and
 * the marked shift. Login must come first, because the logged employee is looked up before the
 * sync. The expected trigger time is worked out separately by nextShift from the same stored
 * shifts, so the test follows whatever clock and weekday it runs on.
 */
package com.framework.tangerino.core.model.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.model.broadcast.LembreteBroadcastReceiver;
import com.framework.tangerino.core.model.entity.Escala;
import com.framework.tangerino.core.model.entity.Funcionario;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.Date;

/** Punch reminders: an alarm at the next shift start or end of the logged employee's stored schedule. */
public class LembreteBusinessTest extends AppTestCase {

    @Test
    public void schedulesTheNextShiftOfTheStoredScheduleRemindsAndCancels() {
        login(PIN_FUNCIONARIO);
        Funcionario bruno = inject(FuncionarioBusiness.class).findLoggedFuncionario();
        EscalaBusiness escalas = inject(EscalaBusiness.class);
        LembreteBusiness lembretes = inject(LembreteBusiness.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // The sync PinActivity runs stores the logged employee's schedule, which sets the reminder.
        inject(SyncBusiness.class).syncEmpregador();

        // Exactly one alarm is expected, at the nearest upcoming shift boundary.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(nextShift(escalas, bruno), alarm.getTriggerAtMs());
        assertEquals(LembreteBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Escala marcada = escalas.buscaEscalaMarcadaComLembrete(bruno);
        // The shift marked for the reminder records the same instant as text in dd/MM/yyyy HH:mm
        // form.
        assertEquals(DateHelper.formatDateToString(new Date(alarm.getTriggerAtMs()), "dd/MM/yyyy HH:mm"), marcada.getProximoDia());

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Firing runs the receiver, and the notification appears asynchronously, hence the wait.
        alarms.fireAlarm(alarm);
        waitUntil("the reminder", () -> !notifications.getAllNotifications().isEmpty());
        Notification reminder = notifications.getAllNotifications().get(0);
        String hora = DateHelper.formatDateToString(new Date(alarm.getTriggerAtMs()), "HH:mm");
        // The text holds the shift time in parentheses; for example, a shift at 08:00 gives
        // "(08:00)".
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("(" + hora + ")"));

        // Removing the reminders must cancel the alarm and leave no shift marked.
        lembretes.removeAgendamentos(bruno);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(escalas.buscaEscalaMarcadaComLembrete(bruno));
    }

    /** The first shift start or end after now, day by day over the next week. */
    private static long nextShift(EscalaBusiness escalas, Funcionario funcionario) {
        long now = System.currentTimeMillis();
        // Days 0 to 7 are tried, eight in all, so both a later time today and the same weekday
        // next week are covered; the first day with any future time wins.
        for (int dia = 0; dia <= 7; dia++) {
            Long first = null;
            for (Escala e : escalas.buscaEscalaFuncionario(funcionario)) {
                for (String hora : new String[]{e.getInicioTurno1(), e.getFimTurno1(), e.getInicioTurno2(), e.getFimTurno2()}) {
                    Calendar c = Calendar.getInstance();
                    // A new Calendar for each time keeps today as the base before the days are
                    // added.
                    c.add(Calendar.DAY_OF_YEAR, dia);
                    // Missing times (null) and shifts for other weekdays are skipped; getCodigoDia
                    // is compared directly with Calendar.DAY_OF_WEEK, where Sunday is 1.
                    if (hora == null || c.get(Calendar.DAY_OF_WEEK) != e.getCodigoDia()) {
                        continue;
                    }
                    // Times are read as HH:mm text; for example, "13:30" gives hour 13 from chars
                    // 0-1 and minute 30 from chars 3-4.
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hora.substring(0, 2)));
                    c.set(Calendar.MINUTE, Integer.parseInt(hora.substring(3, 5)));
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    // Only times strictly after now count, and the earliest of them on that day is
                    // kept.
                    if (c.getTimeInMillis() > now && (first == null || c.getTimeInMillis() < first)) {
                        first = c.getTimeInMillis();
                    }
                }
            }
            if (first != null) {
                return first;
            }
        }
        // Reached when no shift falls within the eight days, which fails the test.
        throw new AssertionError("no shift in the stored schedule");
    }
}
