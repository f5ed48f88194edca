/*
 * Takes a late punch request across three screens: the form, AnexoPontoAtrasoActivity for
 * attachments, and FilePickerActivity for the document. Robolectric does not carry results between
 * activities, so each step is done by hand. nextStarted gives the intent, open creates the next
 * screen, and shadowOf(...).receiveResult hands that screen's result back to its caller. At the
 * end the single adjustment is checked for its reason id and both attachments: the picture stored
 * with the request, and the PDF once its background upload arrives.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.AnexoPontoAtrasoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A late punch whose reason needs an attachment, refused without one, sent with a picture and a PDF. */
public class LancamentoPontoAtrasadoTest extends LancamentoTestCase {

    @Test
    public void aReasonThatNeedsAnAttachmentIsRefusedWithoutOneAndSentWithAPictureAndAPdf() throws Exception {
        LancamentoPontoAtrasado screen = openFromMenu(R.id.viewPontoManual, LancamentoPontoAtrasado.class);
        Spinner reasons = screen.findViewById(R.id.spinnerJustificativa);
        // The reasons come from the server in the background, so selecting one is only meaningful
        // once all four are in the adapter.
        waitUntil("the server's reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        reasons.setSelection(3); // "Consulta médica" needs an attachment
        screen.findViewById(R.id.buttonContinuar).performClick();
        // Without an attachment the form stops at this alert and nothing is sent.
        alert(screen.getString(R.string.anexo_justificativa));
        assertTrue(server.adjustments().isEmpty());

        screen.findViewById(R.id.bt_add_anexo).performClick();
        Intent toAttachments = nextStarted(screen);
        AnexoPontoAtrasoActivity attachments = open(AnexoPontoAtrasoActivity.class, toAttachments);
        File picture = picture();
        attachments.findViewById(R.id.btnAttach).performClick();
        returnPicked(attachments, picture);

        // A few bytes that start with the PDF header; they are later compared with what reaches
        // storage.
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs makes sure the public downloads folder exists before the file is written to it.
        downloads.mkdirs();
        Files.write(new File(downloads, "consulta.pdf").toPath(), pdf);
        attachments.findViewById(R.id.btnDoc).performClick();
        Intent toFiles = nextStarted(attachments);
        FilePickerActivity files = open(FilePickerActivity.class, toFiles);
        // The picker's list is reached as the first child of the content view, not by an id.
        ListView list = (ListView) ((ViewGroup) files.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil("the PDF listed", () -> list.getAdapter().getCount() == 1);
        // Clicking the only entry picks the PDF, and the picker's result code and intent are then
        // handed to the attachments screen.
        list.performItemClick(null, 0, 0);
        shadowOf(attachments).receiveResult(toFiles, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

        // Pressing up closes the attachments screen, and its result is handed to the form the same
        // way.
        shadowOf(attachments).clickMenuItem(android.R.id.home);
        shadowOf(screen).receiveResult(toAttachments, shadowOf(attachments).getResultCode(), shadowOf(attachments).getResultIntent());
        screen.findViewById(R.id.buttonContinuar).performClick();
        // Confirming the dialog sends the request.
        clickDialogButton(alert(screen.getString(R.string.confirmar_envio_atestado)), "Sim");
        alert(screen.getString(R.string.lancamento_ponto_enviado));

        assertEquals(1, server.adjustments().size());
        JsonObject sent = server.adjustments().get(0);
        assertEquals("PONTO_ATRASO", sent.get("lancamento").getAsString());
        // The request carries the reason's id from the server, not the spinner position 3.
        assertEquals(33, sent.get("idJustificativa").getAsInt());
        JsonArray anexos = sent.getAsJsonArray("anexos");
        assertEquals(2, anexos.size());
        // The picture is the first attachment, and its stored bytes must match the file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.fileAt(anexos.get(0).getAsJsonObject().get("url").getAsString()));
        // The PDF goes to S3 in the background, under the name its URL ends with.
        String pdfUrl = anexos.get(1).getAsJsonObject().get("url").getAsString();
        // Keeps only the last path segment and puts it under the documents folder; for example, a
        // URL ending in /abc.pdf gives app-resources/documentos/abc.pdf.
        String key = "app-resources/documentos/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
        // The upload finishes after the request has gone, so the test polls until the key appears.
        waitUntil("the PDF on S3", () -> server.files().containsKey(key));
        assertArrayEquals(pdf, server.files().get(key));
    }
}
