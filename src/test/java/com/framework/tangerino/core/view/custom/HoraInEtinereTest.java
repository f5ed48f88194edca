/*
 * Drives the commute timer on the main screen of a manager login and checks the one-minute rule
 * both ways. A commute shorter than a minute is refused. A longer one is posted to the stub server
 * as an IN_ETINERE adjustment and its local row is removed. A new commute cannot start within a
 * minute of the last one's end.
 */
package com.framework.tangerino.core.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.framework.tangerino.R;
import com.framework.tangerino.core.model.dao.InEtinereDAO;
import com.framework.tangerino.core.model.entity.InEtinere;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.MainScreenTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Date;

/** The commute timer inside MainActivity (the manager, Ana, may record commutes). */
public class HoraInEtinereTest extends MainScreenTestCase {

    /**
     * Expects the refusal dialog with the one-minute error, then dismisses it so the next click
     * reaches the activity and not the open dialog.
     */
    private void assertRefused(MainActivity main) {
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(main.getString(R.string.error_one_minute_inetinere)));
        dialog().dismiss();
    }

    @Test
    public void aCommuteOfAtLeastAMinuteIsSentAndItsRowDeleted() {
        MainActivity main = openMain(PIN_GESTOR);
        click(main, R.id.bt_start_etinere);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_stop_etinere).getVisibility());
        click(main, R.id.bt_stop_etinere);
        // Stopping right after starting is under a minute, so the stop is refused and the commute
        // row stays stored, which the lookup below relies on.
        assertRefused(main);

        // The commute started an hour ago.
        InEtinereDAO dao = new InEtinereDAO();
        InEtinere commute = dao.findAll().get(0);
        // Backdates the start by 3,600,000 ms instead of waiting; it is saved before the second
        // stop so that click reads the older start.
        commute.setDataStart(new Date(System.currentTimeMillis() - 3600_000));
        dao.createOrUpdate(commute);
        click(main, R.id.bt_stop_etinere);

        waitUntil("the commute on the server", () -> server.adjustments().size() == 1);
        JsonObject sent = server.adjustments().get(0);
        assertEquals("IN_ETINERE", sent.get("lancamento").getAsString());
        assertEquals(11, sent.get("funcionarioId").getAsLong());
        // Start is about now minus 3,600,000 ms and end is the click time, so the span should be
        // an hour, give or take the 60,000 ms delta.
        assertEquals(3600_000, sent.get("fim").getAsLong() - sent.get("inicio").getAsLong(), 60_000);
        waitUntil("the sent row deleted", () -> dao.findAll().isEmpty());

        // A new commute must wait a minute after the last one ended.
        click(main, R.id.bt_start_etinere);
        assertRefused(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_start_etinere).getVisibility());
    }
}
