package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.business.SentPunches;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.core.model.service.sync.SincronizacaoService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

/** The main screen's punch: btnPonto → (camera) → ConfirmacaoPontoActivity → the sync it starts → the stand-in server. */
public class MainActivityTest extends AppTestCase {

    /** The employee's position, as the location services would give it. */
    @Before
    public void atWork() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5505);
        here.setLongitude(-46.6333);
        here.setAccuracy(8);
        here.setTime(System.currentTimeMillis());
        MainActivity.location = here;
    }

    private ActivityController<MainActivity> mainScreen;

    /** Closed as the system would, so it leaves the app's bus (one for the JVM) to the next test. */
    @After
    public void closeMain() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    /** Opened as the system does, with the day's total from a fast server in before the window's first layout. */
    private MainActivity openMain() {
        return openMain(login(PIN_FUNCIONARIO));
    }

    private MainActivity openMain(Intent mainIntent) {
        mainScreen = Robolectric.buildActivity(MainActivity.class, mainIntent).create().start().postCreate(null).resume();
        MainActivity main = mainScreen.get();
        waitUntil("the day's total", () -> main.getSupportActionBar().getSubtitle() != null);
        mainScreen.visible().topActivityResumed(true);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * From the start of the punch: the confirmation screen MainActivity opens, the sync it starts (run here as the
     * system runs a started service), until the server holds the punch and the main screen has its state again.
     * The punch is sent dated minutesBack earlier.
     */
    private void confirm(MainActivity main, int minutesBack) {
        int before = server.punches().size();
        Intent confirmar = started(main, ConfirmacaoPontoActivity.class);
        mainScreen.pause();
        ConfirmacaoPontoActivity confirmacao = open(ConfirmacaoPontoActivity.class, confirmar);
        mainScreen.stop();
        PontoBusiness pontos = inject(PontoBusiness.class);
        for (Ponto ponto : pontos.findPontoNotSynced()) {
            ponto.setData(new Date(ponto.getData().getTime() - minutesBack * 60000L));
            pontos.createOrUpdate(ponto);
        }
        main.getSupportActionBar().setSubtitle(null);
        Intent sync = shadowOf(app).getNextStartedService();
        while (!SincronizacaoService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(SincronizacaoService.class, sync).create().startCommand(0, 1);
        waitUntil("the punch on the server", () -> server.punches().size() == before + 1);
        waitUntil("the server's state on the main screen", () -> main.getSupportActionBar().getSubtitle() != null);
        confirmacao.findViewById(R.id.buttonSair).performClick();
        mainScreen.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    private JsonObject employeeOnServer() {
        return server.employees().stream().filter(f -> f.get("codigo").getAsLong() == 12).findFirst().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void punchesInAndOutReachTheServerAndTheMainScreen() {
        MainActivity main = openMain();
        // The day's total from the server at the first open after the login, while the login's sync still runs.
        assertEquals(main.getString(R.string.activity_main_horas_trabalhadas_param, "00:00"), String.valueOf(main.getSupportActionBar().getSubtitle()));
        assertEquals(main.getString(R.string.activity_main_registrar_entrada), text(main, R.id.labelBtnPonto));

        main.findViewById(R.id.btnPonto).performClick();
        // Dated two minutes back before it is sent: the screen's open punch then comes from the server's
        // (buscaUltimoPonto), and the exit below is past the minute.
        confirm(main, 2);
        JsonObject entrada = server.punches().get(0);
        assertEquals(12, entrada.get("funcionarioId").getAsLong());
        assertEquals("-23.5505", entrada.get("localizacaoLatitude").getAsString());
        // The open pane shows the server's punch-in, and its chronometer counts from it.
        String inicio = entrada.get("horaInicio").getAsString().substring(11, 16);
        waitUntil("the server's punch-in", () -> text(main, R.id.txtHoraPontoAberto).equals(inicio));
        long corrido = SystemClock.elapsedRealtime() - ((Chronometer) main.findViewById(R.id.chronometerHorasTrabalhadasPontoAberto)).getBase();
        assertTrue(String.valueOf(corrido), corrido >= 120000 && corrido < 180000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.containerPontoAberto).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.containerPontoFechado).getVisibility());
        assertEquals(main.getString(R.string.activity_main_registrar_saida), text(main, R.id.labelBtnPonto));

        main.findViewById(R.id.btnPonto).performClick();
        confirm(main, 0);
        waitUntil("the closed punch", () -> main.findViewById(R.id.containerPontoFechado).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.containerPontoAberto).getVisibility());
        assertEquals(main.getString(R.string.activity_main_registrar_entrada), text(main, R.id.labelBtnPonto));
        assertEquals(main.getString(R.string.activity_main_horas_trabalhadas_param, "00:02"), main.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void aRequiredPhotoIsTakenAndUploadedWithThePunch() {
        employeeOnServer().addProperty("exigeFoto", true);
        // A front camera with full Camera2 support.
        CameraCharacteristics frontal = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(frontal).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", frontal);
        MainActivity main = openMain();

        main.findViewById(R.id.btnPonto).performClick();
        Intent foto = started(main, CameraPontoActivity.class);
        CameraPontoActivity camera = open(CameraPontoActivity.class, foto);
        camera.findViewById(R.id.btnCapture).performClick();
        waitUntil("the picture saved", camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(main).receiveResult(foto, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        confirm(main, 0);

        String fotoUrl = server.punches().get(0).get("fotoURL").getAsString();
        byte[] enviada = server.files().get("app-resources/" + fotoUrl.substring(fotoUrl.indexOf("photos/")));
        assertTrue(fotoUrl, enviada != null && (enviada[0] & 0xff) == 0xff && (enviada[1] & 0xff) == 0xd8);
    }

    @Test
    public void refusesAPunchUnderAMinuteAfterTheLastAndForADismissedEmployee() {
        MainActivity main = openMain();
        main.findViewById(R.id.btnPonto).performClick();
        confirm(main, 0);

        main.findViewById(R.id.btnPonto).performClick();
        assertRefused(main.getString(R.string.activity_main_tempo_minimo_ponto));

        // Dismissed on the server: the employer's sync (as Configurações runs it) brings it, and the screen reads it on resume.
        employeeOnServer().addProperty("demitido", true);
        inject(SyncBusiness.class).syncEmpregadores();
        mainScreen.pause().resume();
        main.findViewById(R.id.btnPonto).performClick();
        assertRefused(main.getString(R.string.message_demitido));
    }

    @Test
    public void theMainScreensSyncKeepsAnotherEmployeesOpenPunch() {
        Intent mainIntent = login(PIN_FUNCIONARIO);
        // Ana punched in on this phone before; Bruno's last punch on the server is closed.
        Funcionario ana = inject(FuncionarioBusiness.class).findFuncionarioByPin(PIN_GESTOR);
        UltimoPontoAberto aberto = new UltimoPontoAberto();
        aberto.setFuncionario(ana);
        aberto.setDataInicioPonto(new Date(System.currentTimeMillis() - 3600000));
        PontoBusiness pontos = inject(PontoBusiness.class);
        pontos.updateUltimoPonto(aberto);
        SentPunches.pairEarlierToday(12L, "-23.5505", "-46.6333");

        openMain(mainIntent);

        assertNotNull(pontos.findUltimoPontoLocal(ana));
    }

    @Test
    public void theShortcutPunchesOnceThoughTheScreenIsRecreated() {
        mainScreen = Robolectric.buildActivity(MainActivity.class, login(PIN_FUNCIONARIO).setAction("action.registra.ponto")).setup();
        started(mainScreen.get(), ConfirmacaoPontoActivity.class);
        // Past the minute between punches, as when the phone is turned a while later.
        PontoBusiness pontos = inject(PontoBusiness.class);
        Funcionario bruno = inject(FuncionarioBusiness.class).findLoggedFuncionario();
        UltimoPontoAberto aberto = pontos.findUltimoPontoLocal(bruno);
        aberto.setDataInicioPonto(new Date(aberto.getDataInicioPonto().getTime() - 2 * 60000L));
        pontos.updateUltimoPonto(aberto);

        mainScreen.recreate();
        ThreadPoolExecutor tarefas = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil("the screen's background work", () -> tarefas.getActiveCount() == 0 && tarefas.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();

        // A second punch would have closed the open one.
        assertNotNull(pontos.findUltimoPontoLocal(bruno));
    }

    private static void assertRefused(String message) {
        waitUntil("the refusal: " + message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
    }
}
