/*
 * Sends one on-call request from the menu, picking only the date and the end time, and checks the
 * single adjustment the server records.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.tangerino.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** An on-call period on one day, from the default 08:00 to a chosen end. */
public class LancamentoSobreAvisoTest extends LancamentoTestCase {

    @Test
    public void sendsTheOnCallPeriod() {
        LancamentoSobreAviso screen = openFromMenu(R.id.viewSobreAviso, LancamentoSobreAviso.class);
        // Months count from 1, so this is 5 March 2024; the start time is never picked, so its
        // 08:00 default is kept.
        pickDate(screen.findViewById(R.id.viewData), 2024, 3, 5);
        pickTime(screen.findViewById(R.id.viewHoraFim), 12, 30);
        screen.findViewById(R.id.buttonSend).performClick();
        alert(screen.getString(R.string.lancamento_sobreaviso_enviado));

        assertEquals(1, server.adjustments().size());
        JsonObject sent = server.adjustments().get(0);
        assertEquals("SOBREAVISO", sent.get("lancamento").getAsString());
        // 12 is the id of the seeded employee that openFromMenu logs in.
        assertEquals(12, sent.get("idFuncionario").getAsInt());
        // The comparison stops at the minutes, because the pickers do not set the seconds.
        assertTrue(sent.toString(), sent.get("dataInicioStr").getAsString().startsWith("05/03/2024 08:00:"));
        assertTrue(sent.toString(), sent.get("dataFimStr").getAsString().startsWith("05/03/2024 12:30:"));
    }
}
