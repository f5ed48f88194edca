/*
 * Checks that the what's-new dialog appears on the first opening of the main screen and, once
 * dismissed with its continue button, does not appear again on a second opening with the same
 * login intent.
 */
package com.framework.tangerino.core.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.MainScreenTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** The "what's new" dialog on MainActivity, once per app version. */
public class NovidadesDialogTest extends MainScreenTestCase {

    /**
     * Robolectric's list of shown dialogs keeps every dialog shown in the test, so the count at
     * the end covers both openings.
     */
    private static List<Dialog> shown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NovidadesDialog).collect(Collectors.toList());
    }

    @Test
    public void isShownOnTheFirstMainScreenOnly() {
        Intent mainIntent = login(PIN_FUNCIONARIO);
        open(MainActivity.class, mainIntent);
        Dialog novidades = shown().get(0);
        novidades.findViewById(R.id.buttonContinuar).performClick();
        assertFalse(novidades.isShowing());

        open(MainActivity.class, mainIntent);
        assertEquals(1, shown().size());
    }
}
