/*
 * Sends a punch pair for the employee, opens the hours-bank screen from the main screen's card,
 * and compares its figures with the minutes between the two punches. A second case hides the
 * balance through the employee's server flag. It then checks that a day with no hours shows an
 * alert instead of opening the day detail.
 */
package com.framework.tangerino.espelhoPonto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.Screens;
import com.framework.tangerino.core.model.business.SentPunches;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.perfil.TabsPerfilDetalheActivity;

import org.junit.Test;

import java.util.Date;

/** The hours bank and timesheet, from MainActivity's bank-hours card. */
public class SaldoBancoHorasActivityTest extends AppTestCase {

    @Test
    public void showsWhatTheServerComputedFromThePunchesAndADayOpensItsDetail() {
        Intent mainIntent = login(PIN_FUNCIONARIO);
        // Worked minutes are the pair's span divided by SentPunches.MINUTE. For example, a
        // 90-minute span gives 90, and both the balance and today's hours must show that figure.
        long[] par = SentPunches.pairEarlierToday(12L, "-23.5505", "-46.6333");
        long worked = (par[1] - par[0]) / SentPunches.MINUTE;
        MainActivity main = Screens.punchAndSync(server, mainIntent);

        main.findViewById(R.id.bank_horas).performClick();
        SaldoBancoHorasActivity saldo = open(SaldoBancoHorasActivity.class, started(main, SaldoBancoHorasActivity.class));

        assertEquals(Utils.hoursAndMinuts(worked), text(saldo, R.id.sa_point));
        assertEquals(Utils.hoursAndMinuts(worked), text(saldo, R.id.hours_today));
        assertEquals(View.VISIBLE, saldo.findViewById(R.id.cardBancoHoras).getVisibility());

        // Today's row comes first; it opens the day detail with the day as dd/MM/yyyy.
        RecyclerView days = saldo.findViewById(R.id.time_daysRecyclerView);
        // Taps the first row, expected to be today, and reads the date extra the detail is started
        // with, formatted with DateHelper.WITHOUT_HOUR.
        days.getChildAt(0).performClick();
        Intent detalhe = started(saldo, TabsPerfilDetalheActivity.class);
        assertEquals(DateHelper.formatDateToString(new Date(), DateHelper.WITHOUT_HOUR), detalhe.getStringExtra("action.name.data"));
    }

    @Test
    public void hidesTheBalanceFromWhoMayNotSeeItAndADayWithoutHoursOpensNothing() {
        // Set on the stub server before login, so the flag reaches the app with the employee's
        // data.
        Screens.employee(server, 12).addProperty("permiteVisualizarBancoHoras", false);
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        // Waits for the cached balance, so the card is hidden by the flag and not by missing data.
        waitUntil("the hours bank cached", () -> !SharedPreferencesTangerino.getInstance().getSaldoBanco().isEmpty());

        main.findViewById(R.id.bank_horas).performClick();
        SaldoBancoHorasActivity saldo = open(SaldoBancoHorasActivity.class, started(main, SaldoBancoHorasActivity.class));
        assertEquals(View.GONE, saldo.findViewById(R.id.cardBancoHoras).getVisibility());
        assertEquals(Utils.hoursAndMinuts(0), text(saldo, R.id.hours_today));

        ((RecyclerView) saldo.findViewById(R.id.time_daysRecyclerView)).getChildAt(0).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.daily_register_without_worked_hours)));
        // Drains every activity started by the screen; none may be the day detail.
        for (Intent i; (i = shadowOf(saldo).getNextStartedActivity()) != null; ) {
            assertNotEquals(TabsPerfilDetalheActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
