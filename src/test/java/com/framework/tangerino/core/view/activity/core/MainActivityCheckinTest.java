/*
 * Checks the logged employee in to an activity and opens its actions menu, then tests three
 * actions. Finishing sets the exit date of the server's check-in and hides the open-activity pane.
 * An empty comment is rejected with a field error, and a filled one is stored on the server. A
 * picture returned by the image picker to the attachment screen is uploaded by a manual sync,
 * linked to the check-in's id, with its bytes stored unchanged.
 */
package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.features.ImagePickerActivity;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Finishing, commenting on and attaching to the open check-in from MainActivity. */
public class MainActivityCheckinTest extends MainScreenTestCase {

    private MainActivity checkedIn() {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        // Every test starts from the actions menu of an open check-in to the activity named
        // Produção.
        checkIn(main, "Produção");
        click(main, R.id.btnAcoesAtividade);
        return main;
    }

    @Test
    public void finishingClosesTheCheckinOnTheServer() {
        MainActivity main = checkedIn();
        click(main, R.id.acaoAtividadeConcluir);
        clickDialogButton(dialog(), "Prosseguir");

        // The server's check-in counts as finished once its exit date is no longer JSON null.
        waitUntil("the exit on the server", () -> !server.checkins().get(0).get("dataSaidaString").isJsonNull());
        assertEquals(View.GONE, main.findViewById(R.id.containerAtividadeAberta).getVisibility());
    }

    @Test
    public void aCommentIsRequiredAndReachesTheServer() {
        MainActivity main = checkedIn();
        click(main, R.id.acaoAtividadeAdicionarComentario);
        View comment = dialog().getWindow().getDecorView();

        comment.findViewById(R.id.buttonSave).performClick();
        // Saving with an empty message sets an error on the input layout, and nothing is expected
        // on the server yet.
        assertNotNull(((TextInputLayout) comment.findViewById(R.id.inputLayoutMessage)).getError());

        ((EditText) comment.findViewById(R.id.editTextMessage)).setText("Forno 2 em manutenção");
        comment.findViewById(R.id.buttonSave).performClick();
        waitUntil("the comment on the server", () -> !server.checkins().get(0).get("comentario").isJsonNull());
        assertEquals("Forno 2 em manutenção", server.checkins().get(0).get("comentario").getAsString());
    }

    @Test
    public void aPictureAttachedIsUploadedByTheSync() throws Exception {
        MainActivity main = checkedIn();
        click(main, R.id.acaoAtividadeAdicionarAnexo);
        AnexoCheckinActivity anexos = open(AnexoCheckinActivity.class, started(main, AnexoCheckinActivity.class));

        click(anexos, R.id.btnAttach);
        Intent picker = started(anexos, ImagePickerActivity.class);
        File picture = new File(app.getFilesDir(), "forno.jpg");
        // These four bytes are written to the file and later compared byte for byte with what the
        // server stored.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), jpeg);
        ArrayList<Image> images = new ArrayList<>(List.of(new Image(picture.getPath())));
        // Delivers the picker's result as if the user had chosen the file, in the extra that the
        // attachment screen reads.
        shadowOf(anexos).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images));
        // Closing the attachment screen returns to MainActivity, whose sync button then sends the
        // queued attachment.
        anexos.finish();

        click(main, R.id.syncBtn);
        waitUntil("the attachment on the server", () -> server.attachments().size() == 1);
        JsonObject anexo = server.attachments().get(0);
        // The attachment is tied to the check-in by the id the server gave the check-in.
        assertEquals(server.checkins().get(0).get("id"), anexo.get("idCheckinAtividade"));
        assertArrayEquals(jpeg, server.fileAt(anexo.get("url").getAsString()));
    }
}
