package com.framework.tangerino.core.view.activity.core;

import android.app.Activity;
import android.content.Intent;

import com.framework.tangerino.AppTestCase;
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
        return AppTestCase.started(main, screen);
    }
}
