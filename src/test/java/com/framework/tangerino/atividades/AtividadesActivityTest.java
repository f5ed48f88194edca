/*
 * Exercises the activity check-in list reached from MainActivity, checking what it shows and which
 * check-ins reach the server. The first test filters by search text, opens one row's hint and then
 * checks in. The second makes two check-ins from the main screen and then tries the second
 * activity again at once. The third checks that a double tap opens a single confirmation. Every
 * check-in is read back from the server's stored list.
 */
package com.framework.tangerino.atividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.MainScreenTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The activity check-in screen, as MainActivity's check-in button opens it: filter, hint, check-in. */
public class AtividadesActivityTest extends MainScreenTestCase {

    @Test
    public void filtersTheListShowsAHintAndOpensACheckinOnTheServer() {
        AtividadesActivity screen = openAtividades(openMain(PIN_FUNCIONARIO));
        // The search view is the action view of a toolbar menu item, so it is reached through the
        // menu rather than by view id.
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Passing false sets the text without submitting, which is enough for the filter; the list
        // must narrow to a single row.
        search.setQuery("Prod", false);
        RecyclerView list = screen.findViewById(R.id.recyclerViewAtividade);
        waitUntil("the filtered list", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.infoAtividade).performClick();
        Dialog dica = dialog();
        // The hint is loaded into the WebView as raw HTML data, so the shadow's last loaded data
        // is compared, not rendered text.
        assertEquals("<p>Use touca e avental.</p>", shadowOf((WebView) dica.findViewById(R.id.webViewDica)).getLastLoadData().data);
        dica.dismiss();

        choose(screen, "Produção");
        waitUntil("the check-in on the server", () -> server.checkins().size() == 1);
        JsonObject checkin = server.checkins().get(0);
        // Both ids are compared with the values seeded on the server.
        assertEquals(22, checkin.get("idAtividadeFuncionario").getAsLong());
        assertEquals(12, checkin.get("idFuncionario").getAsLong());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewCheckinClosesTheOpenOneAndTheSameActivityIsRefusedWithinAMinute() {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        checkIn(main, "Atendimento");
        checkIn(main, "Entrega");
        // The first check-in counts as closed once its server record has a non-null
        // dataSaidaString.
        waitUntil("the first check-in closed on the server", () -> !server.checkins().get(0).get("dataSaidaString").isJsonNull());

        AtividadesActivity screen = openAtividades(main);
        // Choosing the activity just checked in, well within a minute, must show the minimum-time
        // alert, keep the screen open and add no third check-in.
        choose(screen, "Entrega");
        View alert = dialog().getWindow().getDecorView();
        assertTrue(texts(alert).toString(), texts(alert).contains(screen.getString(R.string.tempo_minimo_atividade)));
        assertFalse(screen.isFinishing());
        assertEquals(2, server.checkins().size());
    }

    @Test
    public void aSecondTapAsksOnceAndGoingBackLetsTheEmployeeChooseAgain() {
        AtividadesActivity screen = openAtividades(openMain(PIN_FUNCIONARIO));
        RecyclerView list = screen.findViewById(R.id.recyclerViewAtividade);
        View row = list.getChildAt(0);
        // Dialogs already shown are counted first, so the asserts measure only the ones these taps
        // add.
        int shown = ShadowDialog.getShownDialogs().size();
        row.performClick();
        row.performClick();
        // Two taps on the same row must add exactly one dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // The taps bound the list again, so the row is looked up anew.
        clickDialogButton(dialog(), screen.getString(R.string.general_voltar));
        list.getChildAt(0).performClick();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        // Proceeding confirms the choice, so the check-in is sent and the screen closes.
        clickDialogButton(dialog(), "Prosseguir");
        waitUntil("the check-in on the server", () -> server.checkins().size() == 1);
        assertTrue(screen.isFinishing());
    }
}
