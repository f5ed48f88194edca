/*
 * Opens today's day detail, passing a dd/MM/yyyy date extra, after punches are sent through
 * SentPunches. With checkinAtividade off, the screen shows a single punch list and a map fragment.
 * That test checks the listed times, gives a RecordingMap to the fragment's onMapReady to count
 * markers, and follows the open punch's alert to LancamentosActivity. With activities on, the
 * content is a pager with Pontos and Atividades tabs, and the activity fragment's map gets a
 * marker titled with the activity checked into.
 */
package com.framework.tangerino.core.view.activity.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.Screens;
import com.framework.tangerino.core.model.business.AtividadeBusiness;
import com.framework.tangerino.core.model.business.CheckinBusiness;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.SentPunches;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.view.activity.lancamentos.LancamentosActivity;
import com.framework.tangerino.core.view.fragment.perfil.DetalheHistoricoAtividadeFragment;
import com.framework.tangerino.core.view.fragment.perfil.DetalheHistoricoPontoFragment;
import com.framework.tangerino.core.view.fragment.perfil.RecordingMap;

import org.junit.Test;

import java.util.Date;
import java.util.List;

/** The day detail, as the timesheet opens it (extra action.name.data, dd/MM/yyyy). */
public class TabsPerfilDetalheActivityTest extends AppTestCase {

    /**
     * Today's date in the dd/MM/yyyy form the date extra needs.
     */
    private static final String HOJE = DateHelper.formatDateToString(new Date(), DateHelper.WITHOUT_HOUR);

    @Test
    public void showsTheDaysPunchesOnTheListAndTheMapAndAnOpenOneOffersAnAdjustment() {
        // Turning the flag off on the server before login gives the detail without tabs.
        Screens.employee(server, 12).addProperty("checkinAtividade", false);
        login(PIN_FUNCIONARIO);
        // Sends an earlier pair for today at one place; the returned array holds its two times in
        // milliseconds.
        long[] par = SentPunches.pairEarlierToday(12L, "-23.5505", "-46.6333");
        // A third punch, at the current time and at another place, stays unpaired and is the open
        // one.
        SentPunches.send(12L, "-23.5611", "-46.6560", System.currentTimeMillis());

        TabsPerfilDetalheActivity detalhe = open(TabsPerfilDetalheActivity.class,
                new Intent(app, TabsPerfilDetalheActivity.class).putExtra("action.name.data", HOJE));
        RecyclerView pontos = detalhe.findViewById(R.id.recyclerViewPonto);
        // Two rows: the earlier pair and the open punch.
        waitUntil("the day's punches", () -> pontos.getChildCount() == 2);
        List<String> shown = texts(detalhe.getWindow().getDecorView());
        // Both times of the pair must appear, formatted as hour and minute.
        assertTrue(shown.toString(), shown.containsAll(List.of(DateHelper.formatDateToString(new Date(par[0]), DateHelper.HOUR_MINUTE),
                DateHelper.formatDateToString(new Date(par[1]), DateHelper.HOUR_MINUTE))));

        // Play services would hand the map to the fragment: each punch gets its marker.
        RecordingMap map = new RecordingMap();
        ((DetalheHistoricoPontoFragment) detalhe.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onMapReady(map.map);
        // Two markers, and the second sits at the open punch's latitude of -23.5611.
        assertEquals(2, map.markers.size());
        assertEquals(-23.5611, map.markers.get(1).getPosition().latitude, 1e-9);

        // The open punch offers to ask for an adjustment.
        View alerta = pontos.getChildAt(1).findViewById(R.id.btnAlert);
        // The open punch's row shows the adjustment alert.
        assertEquals(View.VISIBLE, alerta.getVisibility());
        alerta.performClick();
        clickDialogButton(dialog(), app.getString(R.string.general_sim));
        // Accepting with the localised "yes" must lead to LancamentosActivity.
        started(detalhe, LancamentosActivity.class);
    }

    @Test
    public void withActivitiesOnShowsPunchesAndCheckinsInTabs() {
        login(PIN_FUNCIONARIO);
        // Only the entry time of the pair is checked below.
        long entrada = SentPunches.pairEarlierToday(12L, "-23.5505", "-46.6333")[0];
        Location local = new Location("gps");
        local.setLatitude(-23.5700);
        local.setLongitude(-46.6400);
        CheckinBusiness checkins = inject(CheckinBusiness.class);
        // Looks up the employer's activity named Produção; get(0) takes the first match.
        Atividade producao = inject(AtividadeBusiness.class).getAtividadeByName(inject(EmpregadorBusiness.class).findSelectedEmpregador(), "Produção").get(0);
        // Checks in to Produção at a place of its own, then syncs that check-in before the detail
        // opens.
        checkins.open(producao, local);
        checkins.synCheckin(checkins.getLastCheckinByFuncionario(inject(FuncionarioBusiness.class).findLoggedFuncionario()));

        TabsPerfilDetalheActivity detalhe = open(TabsPerfilDetalheActivity.class,
                new Intent(app, TabsPerfilDetalheActivity.class).putExtra("action.name.data", HOJE));
        // The activities tab is built by the pager, so its list may be missing at first; the wait
        // lasts until it exists and holds the single check-in.
        waitUntil("the tabs", () -> detalhe.findViewById(R.id.recyclerViewAtividade) != null
                && ((RecyclerView) detalhe.findViewById(R.id.recyclerViewAtividade)).getChildCount() == 1);
        List<String> shown = texts(detalhe.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Pontos", "Atividades", "Produção",
                DateHelper.formatDateToString(new Date(entrada), DateHelper.HOUR_MINUTE))));

        RecordingMap map = new RecordingMap();
        Fragment pager = detalhe.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ((DetalheHistoricoAtividadeFragment) pager.getChildFragmentManager().getFragments().get(1)).onMapReady(map.map);
        // Child fragment 1 of the pager is the activities tab, and its first marker is titled with
        // the activity.
        assertEquals("Produção", map.markers.get(0).getTitle());
        // -23.57 is the latitude of the check-in location set above.
        assertEquals(-23.57, map.markers.get(0).getPosition().latitude, 1e-9);
    }
}
