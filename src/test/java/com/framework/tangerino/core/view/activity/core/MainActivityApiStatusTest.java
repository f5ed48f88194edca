/*
 * Drives the connectivity probe by advancing the main looper's clock 30 seconds at a time. The
 * stored web URL first points to an unreachable local port, and MainActivity must show the offline
 * banner and a red status icon. The URL then points back to the test server, and the banner must
 * hide while the icon turns green.
 */
package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.R;

import org.junit.Test;

import java.time.Duration;

/** The app's connectivity probe (every 30 s) and MainActivity's status icon and offline banner. */
public class MainActivityApiStatusTest extends MainScreenTestCase {

    private static void nextProbe() {
        // idleFor runs the tasks due within the next 30 seconds on the paused main looper, which
        // lets the next scheduled probe run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void theProbesBroadcastTurnsTheOfflineBannerOnAndOff() {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        View offline = main.findViewById(R.id.contentOffline);
        ImageView status = main.findViewById(R.id.apiStatus);

        // The server's address now leads to a closed port.
        SharedPreferencesTangerino.getInstance().setUrlWeb("http://127.0.0.1:1/app/ws/");
        nextProbe();
        // The probe's result reaches the screen asynchronously, so the test waits for the banner
        // before it reads the icon's drawable resource.
        waitUntil("the offline banner", () -> offline.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.background_circle_red, shadowOf(status.getDrawable()).getCreatedFromResId());

        SharedPreferencesTangerino.getInstance().setUrlWeb(server.webUrl());
        nextProbe();
        waitUntil("the banner gone", () -> offline.getVisibility() == View.GONE);
        assertEquals(R.drawable.background_circle_green, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
