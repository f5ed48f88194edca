/*
 * Tests the medical certificate screen, opened from the adjustments menu with the helpers of
 * LancamentoTestCase. The first test enters an inverted time range and expects the invalid date
 * alert with nothing sent. It then switches to whole days, attaches a picture, confirms, and
 * checks the single adjustment the server received. The second test picks dates with whole days
 * on, turns whole days off, and expects hour-type data on those same dates.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.tangerino.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** A medical certificate, refused when it ends before it starts, then sent for whole days with its picture. */
public class LancamentoAtestadoActivityTest extends LancamentoTestCase {

    @Test
    public void anEndBeforeTheStartIsRefusedAndWholeDaysAreSentWithThePicture() throws Exception {
        LancamentoAtestadoActivity screen = openFromMenu(R.id.viewAtestado, LancamentoAtestadoActivity.class);
        // From 10:00 to 09:00 on the same dates, the end comes one hour before the start.
        pickTime(screen.findViewById(R.id.viewHoraInicio), 10, 0);
        pickTime(screen.findViewById(R.id.viewHoraFim), 9, 0);
        screen.findViewById(R.id.buttonContinuar).performClick();
        alert(screen.getString(R.string.error_invalid_date));
        // While the validation fails, no adjustment reaches the server.
        assertTrue(server.adjustments().isEmpty());

        screen.findViewById(R.id.checkBoxDiaTodo).performClick();
        // pickDate counts months from 1, so this is 4 March 2024, and the end below is 6 March.
        pickDate(screen.findViewById(R.id.viewDataInicio), 2024, 3, 4);
        pickDate(screen.findViewById(R.id.viewDataFim), 2024, 3, 6);
        File picture = picture();
        screen.findViewById(R.id.btnAttach).performClick();
        // Answers the image picker started by the attach button as if the user had chosen the
        // JPEG.
        returnPicked(screen, picture);
        screen.findViewById(R.id.buttonContinuar).performClick();
        // Sending waits for this confirmation, and only "Sim" goes on to the request.
        clickDialogButton(alert(screen.getString(R.string.confirmar_envio_ponto_manua)), "Sim");
        alert(screen.getString(R.string.lancamento_atestado_enviado));

        assertEquals(1, server.adjustments().size());
        JsonObject sent = server.adjustments().get(0);
        assertEquals("ATESTADO", sent.get("lancamento").getAsString());
        assertEquals("DIAS", sent.get("tipo").getAsString());
        // Whole days run from 00:00:00 on the first day to 23:59:59 on the last, so 4 to 6 March
        // covers three full days.
        assertEquals("04/03/2024 00:00:00", sent.get("dataInicioStr").getAsString());
        assertEquals("06/03/2024 23:59:59", sent.get("dataFimStr").getAsString());
        // fotoURL points to where the server keeps the upload, and those bytes must match the file
        // on disk exactly.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.fileAt(sent.get("fotoURL").getAsString()));
    }

    @Test
    public void hoursAfterWholeDaysAreSentOnTheChosenDates() {
        LancamentoAtestadoActivity screen = openFromMenu(R.id.viewAtestado, LancamentoAtestadoActivity.class);
        screen.findViewById(R.id.checkBoxDiaTodo).performClick();
        pickDate(screen.findViewById(R.id.viewDataInicio), 2024, 3, 4);
        pickDate(screen.findViewById(R.id.viewDataFim), 2024, 3, 6);
        // The second click turns whole days off again, and the dates picked while it was on
        // remain.
        screen.findViewById(R.id.checkBoxDiaTodo).performClick();
        screen.findViewById(R.id.buttonContinuar).performClick();
        clickDialogButton(alert(screen.getString(R.string.confirmar_envio_ponto_manua)), "Sim");
        alert(screen.getString(R.string.lancamento_atestado_enviado));

        JsonObject sent = server.adjustments().get(0);
        assertEquals("HORAS", sent.get("tipo").getAsString());
        // Only the date part is compared, because this test never sets the hours.
        assertTrue(sent.toString(), sent.get("dataInicioStr").getAsString().startsWith("04/03/2024 "));
        assertTrue(sent.toString(), sent.get("dataFimStr").getAsString().startsWith("06/03/2024 "));
    }
}
