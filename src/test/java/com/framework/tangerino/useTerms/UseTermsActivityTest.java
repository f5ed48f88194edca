/*
 * Tests the terms-of-use screen that MainActivity starts for an employee whose record on the fake
 * server has termoUsoAceito false. Accepting posts the acceptance, shows a success dialog and
 * closes the screen. The test also captures standard output during the request to check that
 * nothing mentioning the terms is printed. After a pause and resume, MainActivity must not start
 * the screen again. Rejecting, once confirmed, closes the screen and leaves the flag false on the
 * server.
 */
package com.framework.tangerino.useTerms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.Screens;
import com.framework.tangerino.core.view.activity.core.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The terms of use, asked by MainActivity of an employee who has not accepted them. */
public class UseTermsActivityTest extends AppTestCase {

    @Test
    public void acceptingStoresItOnTheServerAndIsNotAskedAgain() {
        // The flag is changed before login so the employee data synced at login carries it.
        Screens.employee(server, 12).addProperty("termoUsoAceito", false);
        // A controller is kept, instead of the bare activity, so the test can pause and resume
        // MainActivity later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, login(PIN_FUNCIONARIO)).setup();
        UseTermsActivity termos = open(UseTermsActivity.class, started(main.get(), UseTermsActivity.class));

        ((CheckBox) termos.findViewById(R.id.cbx_use_terms)).setChecked(true);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to a buffer while the request runs. The finally block puts System.out back
        // even when the wait fails, so later tests don't write into the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            termos.findViewById(R.id.acceptBT).performClick();
            waitUntil("the acceptance on the server", () -> Screens.employee(server, 12).get("termoUsoAceito").getAsBoolean());
        } finally {
            System.setOut(out);
        }
        // A release build writes no request or reply to the device's log.
        assertFalse(printed.toString(), printed.toString().contains("termoUso"));
        waitUntil("the success dialog", () -> texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.use_terms_accept_success)));
        clickDialogButton(dialog(), app.getString(android.R.string.ok));
        assertTrue(termos.isFinishing());

        // Back on the main screen, the employee synced at acceptance is not asked again.
        main.pause().resume();
        // Each call takes the next intent MainActivity started, until none remain. No intent may
        // open the terms screen again.
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(UseTermsActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void rejectingClosesTheTerms() {
        Screens.employee(server, 12).addProperty("termoUsoAceito", false);
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        UseTermsActivity termos = open(UseTermsActivity.class, started(main, UseTermsActivity.class));

        termos.findViewById(R.id.rejectBT).performClick();
        // Rejecting first asks for confirmation. The screen closes only after the "yes" button.
        clickDialogButton(dialog(), app.getString(R.string.general_sim));
        assertTrue(termos.isFinishing());
        // A rejection is not stored as acceptance on the server.
        assertFalse(Screens.employee(server, 12).get("termoUsoAceito").getAsBoolean());
    }
}
