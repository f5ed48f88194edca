package com.framework.tangerino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.framework.tangerino.core.view.activity.lancamentos.LancamentoTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Hours compensation, refused while it ends before it starts, then sent as an hour range. */
public class LancamentoCompensacaoHorasTest extends LancamentoTestCase {

    @Test
    public void anEndBeforeTheStartIsRefusedAndAnHourRangeIsSent() {
        LancamentoCompensacaoHoras screen = openFromMenu(R.id.viewCompensacaoHoras, LancamentoCompensacaoHoras.class);
        pickTime(screen.findViewById(R.id.viewHoraInicio), 10, 0);
        // The end at 09:00 is before the start at 10:00 on the same dates, which must be refused.
        pickTime(screen.findViewById(R.id.viewHoraFim), 9, 0);
        screen.findViewById(R.id.buttonContinuar).performClick();
        alert(screen.getString(R.string.error_invalid_date));
        // The refusal happens on the screen, before any request is made.
        assertTrue(server.adjustments().isEmpty());

        // A pick of 2024, 3, 5 comes out as "05/03/2024" in the sent JSON: day, then month, then
        // year.
        pickDate(screen.findViewById(R.id.viewDataInicio), 2024, 3, 5);
        pickDate(screen.findViewById(R.id.viewDataFim), 2024, 3, 5);
        pickTime(screen.findViewById(R.id.viewHoraInicio), 8, 0);
        pickTime(screen.findViewById(R.id.viewHoraFim), 10, 30);
        ((TextView) screen.findViewById(R.id.justificativa_text)).setText("Consulta do filho");
        screen.findViewById(R.id.buttonContinuar).performClick();
        // Nothing is sent until the confirmation dialog is answered with "Sim".
        clickDialogButton(alert(screen.getString(R.string.confirmar_envio_compensacao_horas)), "Sim");
        alert(screen.getString(R.string.lancamento_compensacao_enviado));

        // Exactly one adjustment: the refused attempt added nothing.
        assertEquals(1, server.adjustments().size());
        JsonObject sent = server.adjustments().get(0);
        assertEquals("COMPENSACAO", sent.get("lancamento").getAsString());
        assertEquals("HORAS", sent.get("tipo").getAsString());
        assertEquals("Consulta do filho", sent.get("observacao").getAsString());
        // Only hours and minutes are checked; the seconds after "08:00:" are not fixed by the
        // picker.
        assertTrue(sent.toString(), sent.get("dataInicioStr").getAsString().startsWith("05/03/2024 08:00:"));
        assertTrue(sent.toString(), sent.get("dataFimStr").getAsString().startsWith("05/03/2024 10:30:"));
    }

    @Test
    public void theWholeDayTickedAfterTheHoursSendsTheWholeDay() {
        LancamentoCompensacaoHoras screen = openFromMenu(R.id.viewCompensacaoHoras, LancamentoCompensacaoHoras.class);
        pickDate(screen.findViewById(R.id.viewDataInicio), 2024, 3, 5);
        pickDate(screen.findViewById(R.id.viewDataFim), 2024, 3, 5);
        pickTime(screen.findViewById(R.id.viewHoraInicio), 8, 0);
        pickTime(screen.findViewById(R.id.viewHoraFim), 10, 30);
        // The box is ticked after the hours were picked, so it must override the 08:00 to 10:30
        // range.
        screen.findViewById(R.id.checkBoxDiaTodo).performClick();
        screen.findViewById(R.id.buttonContinuar).performClick();
        clickDialogButton(alert(screen.getString(R.string.confirmar_envio_compensacao_horas)), "Sim");
        alert(screen.getString(R.string.lancamento_compensacao_enviado));

        JsonObject sent = server.adjustments().get(0);
        assertEquals("DIAS", sent.get("tipo").getAsString());
        // The sent range runs from the first second of the date to its last, 00:00:00 to 23:59:59,
        // whatever hours were picked.
        assertEquals("05/03/2024 00:00:00", sent.get("dataInicioStr").getAsString());
        assertEquals("05/03/2024 23:59:59", sent.get("dataFimStr").getAsString());
    }
}
