package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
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

/** Job 9: a manager registers an employee, with a photo taken through the camera screen, and gets its PIN. */
public class CadastroFuncionarioActivityTest extends AppTestCase {

    @Test
    public void anEmployeeRegisteredWithAPhotoGetsAPinAndThePhotoIsUploaded() throws IOException {
        CadastroFuncionarioActivity activity = open(CadastroFuncionarioActivity.class, fromSignUpSuccess());
        activity.findViewById(R.id.containerImgFuncionario).performClick();
        ShadowLooper.idleMainLooper();
        Intent camera = nextStarted(activity);
        assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());

        // The camera is a device: the picture is stored as the camera screens store it, and its id handed back.
        Anexo foto = inject(AnexoBusiness.class).setupAnexo(picture(), true, TipoAnexoEnum.IMAGEM, null);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("action.name.id", foto.getId()));
        waitUntil("the photo uploaded", () -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);

        ((TextView) activity.findViewById(R.id.txtNome)).setText("Paula Reis");
        activity.findViewById(R.id.btnConcluir).performClick();
        Intent sucesso = nextStarted(activity);

        JsonObject funcionario = server.employees().get(server.employees().size() - 1);
        assertEquals("Paula Reis", funcionario.get("nome").getAsString());
        assertEquals(funcionario.get("pin").getAsString(), sucesso.getStringExtra("action.name.nome.pin"));
        assertNotNull(server.fileAt(funcionario.get("fotoURL").getAsString()));
        assertEquals(String.valueOf(foto.getId()), sucesso.getStringExtra("action.anexo.id"));
    }

    @Test
    public void anEmployeeWithoutANameIsRefused() {
        CadastroFuncionarioActivity activity = open(CadastroFuncionarioActivity.class, fromSignUpSuccess());
        int funcionarios = server.employees().size();
        activity.findViewById(R.id.btnConcluir).performClick();
        ShadowLooper.idleMainLooper();

        TextInputLayout nome = activity.findViewById(R.id.nome_inputLayout);
        assertEquals(activity.getString(R.string.activity_registro_empregador_mensagem_erro_nome), String.valueOf(nome.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(funcionarios, server.employees().size());
    }

    /**
     * The intent CadastroSucessoActivity.cadastrarFuncionario gives, here for the seeded employer, stored on the
     * phone as the sign-up (EmpregadorBusiness.createNewCompany) stores the new one.
     */
    private Intent fromSignUpSuccess() {
        inject(EmpregadorBusiness.class).createOrUpdate(new Empregador(inject(EmpregadorWsClient.class).getEmpregadorByCode(CODIGO_EMPREGADOR)));
        return new Intent(app, CadastroFuncionarioActivity.class)
                .putExtra("action.name.nome.pin.resonsavel", PIN_GESTOR)
                .putExtra("action.name.nome.codigo.empregador", CODIGO_EMPREGADOR);
    }

    private String picture() throws IOException {
        File file = new File(app.getCacheDir(), "foto.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }
}
