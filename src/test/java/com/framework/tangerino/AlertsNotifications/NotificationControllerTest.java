package com.framework.tangerino.AlertsNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.ConfirmacaoPontoActivity;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.MainScreenTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

/** The out-of-schedule alert after a punch, with today's shifts of Bruno set on the server and synced from the main screen. */
public class NotificationControllerTest extends MainScreenTestCase {

    /** One or two shifts today, starting the given minutes from now, of an hour each, an hour apart. */
    private void shiftsToday(int minutesFromNow, int shifts) {
        // For example, at 09:00 shiftsToday(120, 2) writes inicioTurno1 11:00, fimTurno1 12:00,
        // inicioTurno2 13:00 and fimTurno2 14:00.
        Calendar c = Calendar.getInstance();
        JsonObject escala = new JsonObject();
        escala.addProperty("codigoDia", c.get(Calendar.DAY_OF_WEEK));
        c.add(Calendar.MINUTE, minutesFromNow);
        for (String turno : Arrays.asList("inicioTurno1", "fimTurno1", "inicioTurno2", "fimTurno2").subList(0, 2 * shifts)) {
            escala.addProperty(turno, String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
            c.add(Calendar.HOUR_OF_DAY, 1);
        }
        JsonArray escalas = new JsonArray();
        escalas.add(escala);
        // JsonObject.add replaces any escala the seed gave employee 12, so only these shifts are
        // synced.
        server.employees().stream().filter(f -> f.get("codigo").getAsLong() == 12).findFirst().get().add("escala", escalas);
    }

    private Notification punch() {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        // The main screen's sync brings the logged employee's shifts, which set the punch reminders.
        click(main, R.id.syncBtn);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm shows that the synced shifts have arrived before the punch is made.
        waitUntil("the reminders of the synced shifts", () -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        click(main, R.id.btnPonto);
        open(ConfirmacaoPontoActivity.class, started(main, ConfirmacaoPontoActivity.class));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification with id 42 was posted, which the in-schedule test expects.
        return shadowOf(notifications).getNotification(42);
    }

    @Test
    public void aPunchOutsideTheShiftsIsNotified() {
        shiftsToday(120, 2);
        Notification alert = punch();
        assertEquals(app.getString(R.string.out_scale), alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aPunchOutsideTheOnlyShiftIsNotified() {
        shiftsToday(120, 1);
        Notification alert = punch();
        assertEquals(app.getString(R.string.out_scale), alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aPunchWithinTenMinutesOfAShiftIsInside() {
        // The shift starts five minutes after the punch, inside the ten minutes the test name
        // allows.
        shiftsToday(5, 2);
        assertNull(punch());
    }
}
