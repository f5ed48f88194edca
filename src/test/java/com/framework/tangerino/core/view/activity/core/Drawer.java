package com.framework.tangerino.core.view.activity.core;

import static com.framework.tangerino.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.framework.tangerino.R;
import com.google.android.material.navigation.NavigationView;

/** MainActivity's drawer as a person uses it, for the tests of the screens it opens. */
public final class Drawer {

    private Drawer() {
    }

    /** Taps the drawer entry. */
    public static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the drawer entry and returns the intent of the screen of this class it opens. */
    public static Intent open(MainActivity main, int item, Class<? extends Activity> screen) {
        select(main, item);
        return started(main, screen);
    }

    /** The next screen of this class the activity starts, passing over others (e.g. the pending document to sign). */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitUntil(screen.getSimpleName() + " started", () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && screen.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }
}
