package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.atividades.AtividadesActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Base of the tests that start from the logged employee's MainActivity. */
public abstract class MainScreenTestCase extends AppTestCase {

    protected MainActivity openMain(String pin) {
        return open(MainActivity.class, login(pin));
    }

    /** Clicks a view, then lets ButterKnife's click debouncer (one click per main-looper turn) re-arm. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the next service of the class that the app started, as the system would: created, then its start command. */
    protected <T extends Service> T startService(Class<T> cls) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedService();
            assertNotNull("the app started no " + cls.getSimpleName(), next);
        } while (!cls.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildService(cls, next).create().startCommand(0, 1).get();
    }

    /** MainActivity's check-in button → AtividadesActivity, once its list is synced. */
    protected AtividadesActivity openAtividades(MainActivity main) {
        click(main, R.id.btnCheckin);
        AtividadesActivity screen = open(AtividadesActivity.class, started(main, AtividadesActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerViewAtividade);
        waitUntil("the activities synced", () -> list.getChildCount() == 3);
        return screen;
    }

    /** Taps an activity's row; with no punch open the screen asks first. */
    protected static void choose(AtividadesActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewAtividade);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                row.performClick();
                clickDialogButton(dialog(), "Prosseguir");
                return;
            }
        }
        throw new AssertionError("no activity " + name);
    }

    /** Opens a check-in of the activity from MainActivity and waits until the server holds it. */
    protected void checkIn(MainActivity main, String atividade) {
        int before = server.checkins().size();
        choose(openAtividades(main), atividade);
        waitUntil("the check-in on the server", () -> server.checkins().size() == before + 1);
        main.onResume();
    }
}
