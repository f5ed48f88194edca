/*
 * Covers CadastroFuncionarioActivity opened as the sign-up success screen would open it, with the
 * seeded employer stored locally first. The photo test follows a tap to Camera2Activity and
 * returns a one-image pick to that screen. It takes the attachment id that screen finishes with
 * and hands the result back to the registration screen, which uploads the photo before the name is
 * submitted. The server's last employee record and the success intent are then checked for the
 * name, PIN, photo and attachment id. The other test submits an empty name and expects an error,
 * with nothing started or created.
 */
package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.wsclient.EmpregadorWsClient;
import com.framework.tangerino.core.view.activity.core.Camera2Activity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** A manager registers an employee right after the sign-up, with a photo taken through the camera screen, and gets its PIN. */
public class CadastroFuncionarioActivityTest extends AppTestCase {

    @Test
    public void anEmployeeRegisteredWithAPhotoGetsAPinAndThePhotoIsUploaded() throws IOException {
        CadastroFuncionarioActivity activity = open(CadastroFuncionarioActivity.class, fromSignUpSuccess());
        activity.findViewById(R.id.containerImgFuncionario).performClick();
        // Idling lets the tap's posted work start the camera screen.
        ShadowLooper.idleMainLooper();
        Intent camera = nextStarted(activity);
        assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());

        // Nobody is logged in yet. The camera is a device: its app hands the picture back as a one-image pick.
        Camera2Activity camera2 = open(Camera2Activity.class, camera);
        // The Image wraps the path of a real JPEG, so the compression step can read it.
        ArrayList<Image> picked = new ArrayList<>(Collections.singletonList(new Image(picture())));
        // The pick is returned to the activity Camera2Activity itself started, as a one-element
        // list under the picker's EXTRA_IMAGES key.
        shadowOf(camera2).receiveResult(nextStarted(camera2), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, picked));
        // Camera2Activity saves the picture off the main thread and finishes when done, so the
        // test polls for that.
        waitUntil("the picture saved", camera2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera2).getResultCode());
        // The saved attachment's id comes back under action.name.id in the camera screen's result.
        long foto = shadowOf(camera2).getResultIntent().getLongExtra("action.name.id", 0);
        // Stored as the compressed copy, which BitmapHelper writes only when it can read the picture.
        assertTrue(inject(AnexoBusiness.class).findAnexoById(foto).getUrlLocal().endsWith("_c.jpg"));
        // The registration screen receives the intent it started the camera with, together with
        // the camera screen's own result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, shadowOf(camera2).getResultIntent());
        // The content view shows again once the upload ends, which is what the poll waits for.
        waitUntil("the photo uploaded", () -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);

        ((TextView) activity.findViewById(R.id.txtNome)).setText("Paula Reis");
        activity.findViewById(R.id.btnConcluir).performClick();
        Intent sucesso = nextStarted(activity);

        // The employee just registered is the last record on the server.
        JsonObject funcionario = server.employees().get(server.employees().size() - 1);
        assertEquals("Paula Reis", funcionario.get("nome").getAsString());
        assertEquals(funcionario.get("pin").getAsString(), sucesso.getStringExtra("action.name.nome.pin"));
        // The photo URL saved in the record must point at a file the server actually received.
        assertNotNull(server.fileAt(funcionario.get("fotoURL").getAsString()));
        // The success intent carries the attachment id as a string, not a long.
        assertEquals(String.valueOf(foto), sucesso.getStringExtra("action.anexo.id"));
    }

    @Test
    public void anEmployeeWithoutANameIsRefused() {
        CadastroFuncionarioActivity activity = open(CadastroFuncionarioActivity.class, fromSignUpSuccess());
        // Counted before the tap, so any record created by it would show.
        int funcionarios = server.employees().size();
        activity.findViewById(R.id.btnConcluir).performClick();
        ShadowLooper.idleMainLooper();

        TextInputLayout nome = activity.findViewById(R.id.nome_inputLayout);
        // String.valueOf turns the CharSequence error into a String for the comparison.
        assertEquals(activity.getString(R.string.activity_registro_empregador_mensagem_erro_nome), String.valueOf(nome.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(funcionarios, server.employees().size());
    }

    /**
     * The intent CadastroSucessoActivity.cadastrarFuncionario gives, here for the seeded employer, stored on the
     * phone as the sign-up (EmpregadorBusiness.createNewCompany) stores the new one.
     */
    private Intent fromSignUpSuccess() {
        // Stores the seeded employer locally, so the screen finds an employer on the phone as it
        // would after a real sign-up.
        inject(EmpregadorBusiness.class).createOrUpdate(new Empregador(inject(EmpregadorWsClient.class).getEmpregadorByCode(CODIGO_EMPREGADOR)));
        // The extras carry the responsible's PIN and the employer code. The keys are spelled
        // exactly as the screen reads them.
        return new Intent(app, CadastroFuncionarioActivity.class)
                .putExtra("action.name.nome.pin.resonsavel", PIN_GESTOR)
                .putExtra("action.name.nome.codigo.empregador", CODIGO_EMPREGADOR);
    }

    /**
     * Writes a 40 by 40 JPEG into the cache, so the picked path is a decodable file and the
     * compressed-copy check can pass.
     */
    private String picture() throws IOException {
        File file = new File(app.getCacheDir(), "foto.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }
}
