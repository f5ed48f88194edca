/*
 * Follows the tracking of a monitored employee across a punch-in and punch-out, and the prompt for
 * background location. Before each test, the seeded employee with code 12 is flagged for
 * monitoring on the server. Location fixes are pushed by reflection into the static listener
 * LocationRastreamento holds. Network loss is simulated through the connectivity shadow, and the
 * last-sent time is moved back to open the batch window. The open punch is backdated an hour
 * before the punch-out, and the test then expects the tracking service to be stopped.
 */
package com.framework.tangerino.core.model.service.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.util.location.LocationRastreamento;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.core.model.dao.RastreamentoDAO;
import com.framework.tangerino.core.view.activity.RequestBackgroundPermission;
import com.framework.tangerino.core.view.activity.core.ConfirmacaoPontoActivity;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.MainScreenTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Tracking of a monitored employee (Bruno, monitored on the server) from punch-in to punch-out. */
public class RastreamentoServiceTest extends MainScreenTestCase {

    @Before
    public void monitorBruno() {
        // get() throws when no employee with codigo 12 is seeded, failing setup early.
        server.employees().stream().filter(f -> f.get("codigo").getAsLong() == 12).findFirst().get()
                .addProperty("monitoramento", true);
    }

    /** There is no location service here: the fix goes to the listener the service registered with it. */
    private static void fix(double latitude) throws Exception {
        // The listener is a static field read with get(null); fixes are sent only after
        // startService, once the service is running.
        Field listener = LocationRastreamento.class.getDeclaredField("aLocationResult");
        listener.setAccessible(true);
        Location location = new Location("fused");
        location.setLatitude(latitude);
        // Only latitude varies between fixes, so it identifies each stored and sent sample.
        location.setLongitude(-46.6);
        ((LocationRastreamento.LocationResult) listener.get(null)).gotLocation(location);
    }

    @Test
    public void thePunchInStartsTrackingWhoseFixesAreStoredThenSentAsABatchUntilThePunchOut() throws Exception {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        click(main, R.id.btnPonto);
        open(ConfirmacaoPontoActivity.class, started(main, ConfirmacaoPontoActivity.class));
        // The tracking service is run explicitly once the punch-in confirmation has opened.
        startService(RastreamentoService.class);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be restored after the offline phase.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, fixes are only stored and the server must receive nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RastreamentoDAO stored = new RastreamentoDAO();
        for (double latitude : new double[]{-23.51, -23.52, -23.53}) {
            fix(latitude);
        }
        waitUntil("three fixes stored", () -> stored.findRastreamentos().size() == 3);
        assertTrue(server.tracking().isEmpty());

        // Online again, five minutes after the last batch: all but the newest fix go.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Six minutes back is past the five-minute gap between batches, so the next fix sends one.
        SharedPreferencesTangerino.getInstance().setLastSentRastreamento(new Date(System.currentTimeMillis() - 6 * 60_000));
        fix(-23.54);
        // Three samples arrive, the ones stored offline; the fix just taken, -23.54, stays on the
        // device as the newest.
        waitUntil("the batch on the server", () -> server.tracking().size() == 3);
        List<Double> sent = server.tracking().stream().map(t -> t.get("latitude").getAsDouble()).collect(Collectors.toList());
        assertEquals(List.of(-23.51, -23.52, -23.53), sent);
        assertTrue(server.tracking().stream().allMatch(t -> t.get("idFuncionario").getAsLong() == 12));
        waitUntil("the sent fixes deleted", () -> stored.findRastreamentos().size() == 1);

        // The punch-out, an hour later, stops the tracking.
        PontoBusiness pontos = inject(PontoBusiness.class);
        UltimoPontoAberto aberto = pontos.findUltimoPontoLocal(inject(FuncionarioBusiness.class).findLoggedFuncionario());
        // The open punch is moved an hour into the past before the punch-out is made.
        aberto.setDataInicioPonto(new Date(System.currentTimeMillis() - 3600_000));
        pontos.updateUltimoPonto(aberto);
        click(main, R.id.btnPonto);
        open(ConfirmacaoPontoActivity.class, started(main, ConfirmacaoPontoActivity.class));
        // The punch-out must stop RastreamentoService, seen as the next stopped service on the
        // application shadow.
        assertEquals(RastreamentoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutBackgroundLocationMainActivityAsksForItFirst() {
        // With background location denied, MainActivity is expected to start
        // RequestBackgroundPermission after login.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = openMain(PIN_FUNCIONARIO);
        ActivityController<RequestBackgroundPermission> screen =
                Robolectric.buildActivity(RequestBackgroundPermission.class, started(main, RequestBackgroundPermission.class)).setup();
        RequestBackgroundPermission ask = screen.get();
        click(ask, R.id.btn_accept);
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);

        grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Pausing and resuming makes the screen check again, find the permission now granted, and
        // finish.
        screen.pause().resume();
        assertTrue(ask.isFinishing());
    }
}
