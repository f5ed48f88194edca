package com.framework.tangerino;

import android.content.Intent;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.core.view.activity.core.ConfirmacaoPontoActivity;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.google.gson.JsonObject;

import stubs.server.StubServer;

/** Steps through the app's screens that several job tests share. */
public final class Screens {

    /** The employee the stand-in server holds under that id (its codigo), to set a flag the next sync brings. */
    public static JsonObject employee(StubServer server, long id) {
        return server.employees().stream().filter(f -> f.get("codigo").getAsLong() == id).findFirst().get();
    }

    /** Opens MainActivity, punches through its button and sends the punch with its sync button. */
    public static MainActivity punchAndSync(StubServer server, Intent mainIntent) {
        MainActivity main = AppTestCase.open(MainActivity.class, mainIntent);
        AppTestCase.waitUntil("the hours bank cached", () -> !SharedPreferencesTangerino.getInstance().getSaldoBanco().isEmpty());
        int antes = server.punches().size();
        main.findViewById(R.id.btnPonto).performClick();
        AppTestCase.started(main, ConfirmacaoPontoActivity.class);
        main.findViewById(R.id.syncBtn).performClick();
        AppTestCase.waitUntil("the punch on the server", () -> server.punches().size() > antes);
        // The punch cleared the cached hours bank; MainActivity fetches it again once the punch is sent.
        AppTestCase.waitUntil("the hours bank cached again", () -> !SharedPreferencesTangerino.getInstance().getSaldoBanco().isEmpty());
        return main;
    }
}
