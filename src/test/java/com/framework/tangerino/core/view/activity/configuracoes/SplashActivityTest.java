package com.framework.tangerino.core.view.activity.configuracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.framework.app.TangerinoApp;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.PrimeiroAcessoActivity;
import com.framework.tangerino.core.view.activity.empresa.CodigoEmpregadorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The launcher's first screens on a fresh install, and the language the app applies (LanguageController). */
public class SplashActivityTest extends AppTestCase {

    private Intent launcher() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aFreshInstallAsksForTheLanguageAppliesItAndOpensTheFirstAccess() {
        SplashActivity splash = open(SplashActivity.class, launcher());
        Dialog choice = dialog();
        assertTrue(texts(choice.getWindow().getDecorView()).containsAll(Arrays.asList("Português", "English", "Español")));
        clickDialogButton(choice, "English");
        clickDialogButton(choice, app.getString(R.string.apply));

        Locale english = new Locale("en", "US");
        assertEquals("en_US", SharedPreferencesTangerino.getInstance().getAppLanguage());
        assertEquals(english, Locale.getDefault());
        assertEquals(english, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(english, splash.getResources().getConfiguration().getLocales().get(0));

        Intent next = nextStarted(splash);
        assertEquals(PrimeiroAcessoActivity.class.getName(), next.getComponent().getClassName());
        PrimeiroAcessoActivity primeiroAcesso = open(PrimeiroAcessoActivity.class, next);
        click(primeiroAcesso, "Tenho o código do empregador");
        assertEquals(CodigoEmpregadorActivity.class.getName(), nextStarted(primeiroAcesso).getComponent().getClassName());
    }

    @Test
    public void aStoredLanguageIsAppliedAtStartAndNotAskedAgain() {
        SharedPreferencesTangerino.getInstance().setAppLanguage("es_ES");
        ((TangerinoApp) app).configureLanguage();
        Locale spanish = new Locale("es", "ES");
        assertEquals(spanish, Locale.getDefault());
        assertEquals(spanish, app.getResources().getConfiguration().getLocales().get(0));

        SplashActivity splash = open(SplashActivity.class, launcher());
        assertEquals(PrimeiroAcessoActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }
}
