/*
 * Covers the adjustments menu in three tests. Opened from MainActivity's drawer, it starts each
 * request screen and the pending items screen. With the employee's lancarPontoManualmente flag
 * off, each request view raises a refusal alert and starts nothing, while the pending items still
 * open. The day detail offers the menu for a punch with no exit. deny edits the server's employee
 * records, so it must run before the login that reads them.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.framework.tangerino.LancamentoCompensacaoHoras;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.perfil.TabsPerfilDetalheActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The adjustments menu, from MainActivity's drawer and from a day's open punch, and its gate on the employee's flag. */
public class LancamentosActivityTest extends LancamentoTestCase {

    /**
     * The four request views, kept in the same order as the screen classes the drawer test
     * expects.
     */
    private static final int[] REQUESTS = {R.id.viewPontoManual, R.id.viewAtestado, R.id.viewSobreAviso, R.id.viewCompensacaoHoras};

    @Test
    public void theDrawerOpensTheMenuAndItOpensEachRequestAndThePendingItems() {
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_lancamentos, 0);
        // The drawer item only starts an intent, so the test builds the menu from that intent.
        LancamentosActivity menu = open(LancamentosActivity.class, nextStarted(main));

        Class<?>[] screens = {LancamentoPontoAtrasado.class, LancamentoAtestadoActivity.class, LancamentoSobreAviso.class,
                LancamentoCompensacaoHoras.class};
        // Each click is checked in turn, so entry i of REQUESTS must line up with entry i of
        // screens.
        for (int i = 0; i < REQUESTS.length; i++) {
            menu.findViewById(REQUESTS[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
        }
        menu.findViewById(R.id.btn_pendencias_ativas).performClick();
        assertEquals(PendenciasAtivasActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void anEmployeeNotAllowedToRequestAdjustmentsOnlySeesThePendingItems() {
        deny("lancarPontoManualmente");
        LancamentosActivity menu = menu();
        for (int id : REQUESTS) {
            menu.findViewById(id).performClick();
            clickDialogButton(alert(menu.getString(R.string.nao_permite_lancar_ajuste)), "OK");
            // Once the alert is dismissed nothing has been started, which shows the gate held.
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        menu.findViewById(R.id.btn_pendencias_ativas).performClick();
        assertEquals(PendenciasAtivasActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void theDayDetailOffersTheMenuForAPunchWithoutExit() {
        deny("checkinAtividade"); // the day detail without the activities tab
        login(PIN_FUNCIONARIO);
        // A single punch two days ago at 13:00 leaves a day with no exit.
        punch(at(13, 0));
        // As SaldoBancoHorasActivity opens the day.
        Intent day = new Intent(app, TabsPerfilDetalheActivity.class).putExtra("action.name.data", at(0, 0).substring(0, 10));
        // The first ten characters of at(0, 0) are the dd/MM/yyyy date from two days ago, the form
        // the day detail expects.
        TabsPerfilDetalheActivity detail = open(TabsPerfilDetalheActivity.class, day);
        View[] alert = new View[1];
        // The view is looked up again on each poll because the rows are built after the punches
        // load; the one-element array lets the lambda pass the view out.
        waitUntil("the alert of the open punch", () -> (alert[0] = detail.findViewById(R.id.btnAlert)) != null && alert[0].getVisibility() == View.VISIBLE);
        alert[0].performClick();
        // Accepting the dialog starts the adjustments menu.
        clickDialogButton(dialog(), "Sim");
        assertEquals(LancamentosActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    /** Turns off a flag of the seeded employee on the server, before the login reads it. */
    private void deny(String flag) {
        // Every record with the seeded PIN is changed in place, so the server answers later logins
        // with the flag off.
        for (JsonObject f : server.employees()) {
            if (PIN_FUNCIONARIO.equals(f.get("pin").getAsString())) {
                f.addProperty(flag, false);
            }
        }
    }
}
