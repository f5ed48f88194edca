package com.framework.library.util;

import android.os.Bundle;

import com.framework.app.TangerinoApp;
import com.framework.tangerino.core.model.wsclient.dto.CadastroContaDTO;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events of the app, logged through the FirebaseAnalytics instance the application
 * creates at start. Nothing is logged while that instance does not exist.
 */
public class FirebaseAnalyticsController {

    /**
     * A new trial account: logged as a sign-up with the company size band and person type, and no
     * personal data.
     */
    public static void trackNewTrials(CadastroContaDTO cadastro) {
        TangerinoApp app = TangerinoApp.getInstance();
        FirebaseAnalytics analytics = app != null ? app.firebaseAnalytics : null;
        if (analytics == null || cadastro == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "trial");
        params.putString("numero_funcionarios", cadastro.getNumeroFuncionarios());
        params.putLong("id_tipo_pessoa", cadastro.getIdTipoPessoa());
        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }
}
