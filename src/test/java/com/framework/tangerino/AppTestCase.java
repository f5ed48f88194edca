package com.framework.tangerino;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.framework.library.di.Injector;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.framework.tangerino.core.view.activity.empresa.CodigoEmpregadorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Base of the job tests: the app (TestApp) on Robolectric, pointed at the stand-in server, with helpers that drive
 * its screens as a person would and wait for the background tasks, which post their results to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seeded in stubs/server/seed.json. */
    protected static final String CODIGO_EMPREGADOR = "PAD01", PIN_GESTOR = "1111", PIN_FUNCIONARIO = "2222", PIN_DEMITIDO = "3333";

    protected final StubServer server = TestApp.server();
    protected final Application app = RuntimeEnvironment.getApplication();

    /** An instance as the app's Injector makes it (one per type), with its @Inject fields filled. */
    protected <T> T inject(Class<T> type) {
        Holder<T> holder = new Holder<>();
        try {
            holder.value = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Injector.injectFields(holder.value, app);
        return holder.value;
    }

    private static class Holder<T> {
        T value;
    }

    /** A person who has allowed what the app asks for; a test of a refusal revokes it. */
    @Before
    public void allowPermissions() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** ButterKnife lets one click through per main-loop pass, with a static guard: leave the loop idle for the next test. */
    @After
    public void idleMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started by " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            // A permission request is not a screen of the app.
            while (next[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The next screen of the given class the activity starts, passing over the others started before it (a document to sign). */
    public static Intent started(Activity from, Class<?> cls) {
        Intent next;
        do {
            next = nextStarted(from);
        } while (next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app, cls));
    }

    /** The dialog shown last, once it shows. */
    protected static Dialog dialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Every text shown in the view tree, for assertions. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the button of a dialog whose text is the given one. */
    protected static void clickDialogButton(Dialog dialog, String text) {
        List<View> found = new ArrayList<>();
        findButtons(dialog.getWindow().getDecorView(), text, found);
        assertTrue("no button " + text + " in " + texts(dialog.getWindow().getDecorView()), !found.isEmpty());
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void findButtons(View v, String text, List<View> out) {
        if (v instanceof Button && text.equalsIgnoreCase(((Button) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findButtons(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** Joins the seeded employer by its code (CodigoEmpregadorActivity) and returns the PIN screen it opens. */
    protected PinActivity joinEmployer() {
        CodigoEmpregadorActivity codigo = open(CodigoEmpregadorActivity.class);
        ((TextView) codigo.findViewById(R.id.txtCodigoEmpregador)).setText(CODIGO_EMPREGADOR);
        codigo.findViewById(R.id.buttonEntrar).performClick();
        Intent pin = nextStarted(codigo);
        return open(PinActivity.class, pin);
    }

    /** Types a PIN on the PIN screen's keypad. */
    protected static void typePin(PinActivity pinActivity, String pin) {
        int[] keys = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
                R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};
        for (char c : pin.toCharArray()) {
            pinActivity.findViewById(keys[c - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Joins the seeded employer and logs in with the PIN; returns the intent of the MainActivity it opens. */
    protected Intent login(String pin) {
        PinActivity pinActivity = joinEmployer();
        typePin(pinActivity, pin);
        return nextStarted(pinActivity);
    }
}
