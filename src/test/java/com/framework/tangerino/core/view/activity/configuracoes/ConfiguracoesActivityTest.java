/*
 * Exercises the settings screen: kiosk mode, punch reminders, removal of an employer, and the FAQ
 * entry. Most tests log the employee in by PIN and reach settings through MainActivity's drawer.
 * proximoInicio relaunches SplashActivity to see where a cold start now routes; it answers the
 * first-run language dialog when no language is stored and skips any document-signing screen
 * started meanwhile. The reminder tests first run a manual sync so that an alarm exists, then
 * check whether toggling the switch cancels it.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.assinaturadigital.view.activity.AssinaturaDocumentoActivity;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.view.activity.PrimeiroAcessoActivity;
import com.framework.tangerino.core.view.activity.core.Drawer;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.PinActivity;

import org.junit.Test;

/** Settings, from MainActivity's drawer and from the PIN screen's menu. */
public class ConfiguracoesActivityTest extends AppTestCase {

    /**
     * Opens settings with the intent the drawer entry actually produced, so a change to the
     * drawer's target breaks this path.
     */
    private ConfiguracoesActivity configuracoesDoFuncionario() {
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        return open(ConfiguracoesActivity.class, Drawer.open(main, R.id.nav_configuracoes, ConfiguracoesActivity.class));
    }

    /** The screen the app opens on its next start (SplashActivity, the launcher). */
    private String proximoInicio() {
        SplashActivity splash = open(SplashActivity.class);
        // An empty stored language marks a first run, which shows the language dialog; the splash
        // starts its next screen only after "apply".
        if (SharedPreferencesTangerino.getInstance().getAppLanguage().isEmpty()) {
            clickDialogButton(dialog(), splash.getString(R.string.apply));
        }
        Intent next = nextStarted(splash);
        // MainActivity, still open behind, may open the pending document to sign meanwhile.
        while (AssinaturaDocumentoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted(splash);
        }
        return next.getComponent().getClassName();
    }

    @Test
    public void kioskModeSendsTheNextStartToThePinScreen() {
        ConfiguracoesActivity configuracoes = configuracoesDoFuncionario();
        Switch quiosque = configuracoes.findViewById(R.id.switchQuiosque);
        quiosque.performClick();

        // Turning kiosk mode on shows an explaining dialog and relabels the option to its
        // disabling text; the test reads the first text inside kiosk_label.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(configuracoes.getString(R.string.enable_kiosk_message)));
        assertEquals(configuracoes.getString(R.string.desabilitar_modo_quiosque), texts(configuracoes.findViewById(R.id.kiosk_label)).get(0));
        assertEquals(PinActivity.class.getName(), proximoInicio());

        // The second click turns kiosk mode off, so a cold start returns to MainActivity for the
        // employee who is still logged in.
        quiosque.performClick();
        assertEquals(MainActivity.class.getName(), proximoInicio());
    }

    /** "Sync now" fetches the employee's schedule, which schedules the next punch reminder. */
    private AlarmManager lembreteAgendado(ConfiguracoesActivity configuracoes) {
        AlarmManager alarmes = app.getSystemService(AlarmManager.class);
        // No alarm may exist before the sync, so an alarm found afterwards can only have been
        // scheduled by it.
        assertNull(shadowOf(alarmes).peekNextScheduledAlarm());
        configuracoes.findViewById(R.id.containerSync).performClick();
        // The action bar is hidden while the sync runs.
        waitUntil("the sync", () -> configuracoes.getSupportActionBar().isShowing());
        assertNotNull(shadowOf(alarmes).peekNextScheduledAlarm());
        return alarmes;
    }

    @Test
    public void turningRemindersOffCancelsTheScheduledAlarmWhereTheEmployerAllowsIt() {
        // The employee at index 1 on the server gets the permission; without it the switch is
        // blocked, as the next test shows.
        server.employees().get(1).addProperty("permiteDesabilitarLembretePonto", true);
        ConfiguracoesActivity configuracoes = configuracoesDoFuncionario();
        AlarmManager alarmes = lembreteAgendado(configuracoes);

        ((Switch) configuracoes.findViewById(R.id.switchLembretes)).performClick();
        // The switch asks for confirmation, and the alarm is cancelled only after "yes".
        clickDialogButton(dialog(), configuracoes.getString(R.string.general_sim));

        assertNull(shadowOf(alarmes).peekNextScheduledAlarm());
        assertTrue(SharedPreferencesTangerino.getInstance().getLembretes());
    }

    @Test
    public void remindersStayOnWhereTheEmployerDoesNotAllowTurningThemOff() {
        ConfiguracoesActivity configuracoes = configuracoesDoFuncionario();
        AlarmManager alarmes = lembreteAgendado(configuracoes);
        Switch lembretes = configuracoes.findViewById(R.id.switchLembretes);
        lembretes.performClick();

        assertTrue(texts(dialog().getWindow().getDecorView()).contains(configuracoes.getString(R.string.configuracoes_boqueado_desabilitar_permissao)));
        // After the blocked click, both the switch and the stored preference must be off, and the
        // alarm from the sync must still be scheduled.
        assertFalse(lembretes.isChecked() || SharedPreferencesTangerino.getInstance().getLembretes());
        assertNotNull(shadowOf(alarmes).peekNextScheduledAlarm());
    }

    @Test
    public void deletingTheLastEmployerGoesBackToFirstAccess() {
        // Joining an employer leaves the app on the PIN screen, whose settings icon opens settings
        // without any login.
        PinActivity pin = joinEmployer();
        pin.findViewById(R.id.imageViewButtonConfiguracoes).performClick();
        ConfiguracoesActivity configuracoes = open(ConfiguracoesActivity.class, nextStarted(pin));
        RecyclerView empregadores = configuracoes.findViewById(R.id.recyclerViewEmpregador);
        // The employer list fills asynchronously; exactly one row means the employer removed below
        // is the last one.
        waitUntil("the employer list", () -> empregadores.getChildCount() == 1);
        assertTrue(texts(empregadores).contains("Padaria Modelo"));

        empregadores.getChildAt(0).findViewById(R.id.imageViewRemove).performClick();
        clickDialogButton(dialog(), configuracoes.getString(R.string.prosseguir));

        // With no employer left, settings starts first access at once, the database holds no
        // employer, and a cold start also routes to first access.
        assertEquals(PrimeiroAcessoActivity.class.getName(), nextStarted(configuracoes).getComponent().getClassName());
        assertTrue(inject(EmpregadorBusiness.class).findAllEmpregadores().isEmpty());
        assertEquals(PrimeiroAcessoActivity.class.getName(), proximoInicio());
    }

    @Test
    public void theFaqOpens() {
        // Settings is opened with no login, and the FAQ screen is identified by its action-bar
        // title.
        ConfiguracoesActivity configuracoes = open(ConfiguracoesActivity.class);
        configuracoes.findViewById(R.id.containerFaq).performClick();
        Intent faq = nextStarted(configuracoes);
        assertEquals("Perguntas frequentes", open(FaqActivity.class, faq).getSupportActionBar().getTitle().toString());
    }
}
