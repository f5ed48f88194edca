package com.framework.tangerino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.framework.library.language.LanguageController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the manifest's LAUNCHER activity under Robolectric, with the stand-in server in the same JVM (TestApp), and
 * prints each screen and dialog it reaches with its visible texts, answering a dialog with its last button as a person
 * taking the default would. Not a test: AppMain runs it, and surefire's default includes leave it out.
 * -Dapp.logged=PIN first joins the seeded employer and logs in with that PIN, so the start finds a logged employee.
 * -Dapp.click=idName clicks a view of the last screen and prints again; -Dapp.screenshot=file.png saves the last screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestCase {

    private final List<Dialog> answered = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        System.out.println("== stand-in server at " + server.baseUrl());
        String logged = System.getProperty("app.logged", "");
        if (!logged.isEmpty()) {
            // An install that has been used: its language chosen, the employer joined and the employee logged in.
            new LanguageController(app).setLanguage("pt_BR");
            login(logged);
            System.out.println("== logged in with PIN " + logged);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        String click = System.getProperty("app.click", "");
        if (!click.isEmpty()) {
            activity.findViewById(activity.getResources().getIdentifier(click, "id", app.getPackageName())).performClick();
            activity = follow(activity);
        }
        String png = System.getProperty("app.screenshot", "");
        if (!png.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 470), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png);
        }
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== launched " + cls.getName());
        dump(activity.getWindow().getDecorView(), 1);
        return follow(activity);
    }

    /** Waits (up to 10 s) for the screen to open a dialog or another screen, and follows it. */
    private Activity follow(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !answered.contains(dialog)) {
                answered.add(dialog);
                System.out.println("== dialog");
                dump(dialog.getWindow().getDecorView(), 1);
                Button last = lastButton(dialog.getWindow().getDecorView());
                if (last != null) {
                    System.out.println("== answered: " + last.getText());
                    last.performClick();
                }
                end = System.currentTimeMillis() + 10000;
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return start(next);
            }
            Thread.sleep(50);
        }
        return activity;
    }

    private static Button lastButton(View v) {
        Button last = v instanceof Button && v.isShown() ? (Button) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = lastButton(((ViewGroup) v).getChildAt(i));
                last = b != null ? b : last;
            }
        }
        return last;
    }

    static void dump(View v, int depth) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made in code has no name
            }
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
