/*
 * Covers SplashActivity as the launcher. On a fresh install it offers three languages; applying
 * one stores its code, sets the JVM default locale and the locale of the app's and the activity's
 * configuration, and routes on to first access in that language. A stored language is applied by
 * the application at start, and no dialog appears. The later tests start the app through launch(),
 * which answers any language dialog. They check routing by stored employer, logged employee and
 * kiosk flag, and check that a server minimum version above the app's version code forces the
 * update screen.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.framework.app.TangerinoApp;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.AtualizacaoActivity;
import com.framework.tangerino.core.view.activity.PrimeiroAcessoActivity;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.framework.tangerino.core.view.activity.empresa.CodigoEmpregadorActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher screen: the language on first run (applied by LanguageController), the version gate against the server,
 * then the route.
 */
public class SplashActivityTest extends AppTestCase {


    private Intent launcher() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry is not SplashActivity, so these tests start
        // the app the way the home screen does.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aFreshInstallAsksForTheLanguageAppliesItAndOpensTheFirstAccessInIt() {
        // Each row holds the dialog's label, the stored code as language_country, and the
        // first-access button's text in that language; for example, "en_US" splits into language
        // "en" and country "US".
        String[][] choices = {{"Português", "pt_BR", "Tenho o código do empregador"},
                {"English", "en_US", "I have the employer code"}, {"Español", "es_ES", "Tengo el código del empleador"}};
        for (String[] choice : choices) {
            // Clearing the stored language at the start of each round makes the splash treat it as
            // a fresh install again.
            SharedPreferencesTangerino.getInstance().setAppLanguage("");
            SplashActivity splash = open(SplashActivity.class, launcher());
            Dialog dialog = dialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Português", "English", "Español")));
            // The language is picked by its label and then confirmed with the apply button, both
            // on the same dialog.
            clickDialogButton(dialog, choice[0]);
            clickDialogButton(dialog, app.getString(R.string.apply));

            String[] code = choice[1].split("_");
            Locale locale = new Locale(code[0], code[1]);
            assertEquals(choice[1], SharedPreferencesTangerino.getInstance().getAppLanguage());
            assertEquals(locale, Locale.getDefault());
            assertEquals(locale, app.getResources().getConfiguration().getLocales().get(0));
            assertEquals(locale, splash.getResources().getConfiguration().getLocales().get(0));

            Intent next = nextStarted(splash);
            assertEquals(PrimeiroAcessoActivity.class.getName(), next.getComponent().getClassName());
            PrimeiroAcessoActivity primeiroAcesso = open(PrimeiroAcessoActivity.class, next);
            // Finding the button by its translated text shows that first access was inflated in
            // the chosen locale.
            click(primeiroAcesso, choice[2]);
            assertEquals(CodigoEmpregadorActivity.class.getName(), nextStarted(primeiroAcesso).getComponent().getClassName());
        }
    }

    @Test
    public void aStoredLanguageIsAppliedAtStartAndNotAskedAgain() {
        // Storing Spanish and then running the application's configureLanguage reproduces a start
        // with a saved choice.
        SharedPreferencesTangerino.getInstance().setAppLanguage("es_ES");
        ((TangerinoApp) app).configureLanguage();
        Locale spanish = new Locale("es", "ES");
        assertEquals(spanish, Locale.getDefault());
        assertEquals(spanish, app.getResources().getConfiguration().getLocales().get(0));

        SplashActivity splash = open(SplashActivity.class, launcher());
        assertEquals(PrimeiroAcessoActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // No dialog was created at all, so the stored language was not asked for again.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the text, so a missing or duplicated label fails, with the
        // text as the message.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }


    /** Starts the app as the launcher does, answers the language choice of a first run, and returns the screen it opens. */
    private Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launcher);
        Dialog language = ShadowDialog.getLatestDialog();
        // The isShowing check skips a dialog that already exists but has been dismissed.
        if (language != null && language.isShowing()) {
            clickDialogButton(language, app.getString(R.string.apply));
        }
        return nextStarted(splash);
    }

    private void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void routesToFirstAccessPinOrMainByTheStoredEmployerAndLoggedEmployee() {
        // No employer stored routes to first access; a joined employer routes to the PIN screen;
        // an employee logged in by PIN routes to MainActivity.
        assertOpens(PrimeiroAcessoActivity.class, launch());

        PinActivity pin = joinEmployer();
        assertOpens(PinActivity.class, launch());

        typePin(pin, PIN_FUNCIONARIO);
        // Consumes the screen started by the PIN login, so the following launch reads the splash's
        // own next screen.
        nextStarted(pin);
        assertOpens(MainActivity.class, launch());

        // A kiosk's shared device always asks the PIN, even with an employee logged in.
        SharedPreferencesTangerino.getInstance().setKioskMode(true);
        assertOpens(PinActivity.class, launch());
    }

    @Test
    public void aMinimumVersionAboveTheAppsForcesTheUpdate() {
        // A minimum equal to the app's version code lets the app through; one code higher routes
        // to the update screen.
        server.setMinimumVersion(BuildConfig.VERSION_CODE);
        assertOpens(PrimeiroAcessoActivity.class, launch());

        server.setMinimumVersion(BuildConfig.VERSION_CODE + 1);
        Intent update = launch();
        assertOpens(AtualizacaoActivity.class, update);
        AtualizacaoActivity atualizacao = open(AtualizacaoActivity.class, update);
        // The "later" button is hidden so the update cannot be postponed, and the description
        // shows the minimum-version text.
        assertEquals(View.GONE, atualizacao.findViewById(R.id.btnMaisTarde).getVisibility());
        assertEquals(app.getString(R.string.activity_atualizacao_versao_minima),
                ((TextView) atualizacao.findViewById(R.id.txtDescricao)).getText().toString());
    }
}
