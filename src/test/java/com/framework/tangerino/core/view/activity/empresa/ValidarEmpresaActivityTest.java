/*
 * Drives the company e-mail check through typeEmail, which types an address and presses continue,
 * then reads the dialog the screen raises. A new address passes through the success dialog's OK to
 * CadastrarEmpresaActivity, and the address is kept in SharedPreferencesTangerino. An address the
 * server already holds leads to a recovery request, seen in the server's logs, and then to a
 * success message.
 */
package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** The company e-mail is checked before the sign-up; an e-mail already registered is offered a password recovery. */
public class ValidarEmpresaActivityTest extends AppTestCase {

    @Test
    public void aNewEmailGoesOnToTheSignUpWizard() {
        // This address is not among the server's registered e-mails, so the check lets the sign-up
        // go on.
        ValidarEmpresaActivity activity = typeEmail("nova@empresa.example");

        Dialog ok = dialog();
        assertTrue(texts(ok.getWindow().getDecorView()).contains(activity.getString(R.string.validacao_empregador_sucess)));
        clickDialogButton(ok, "OK");

        assertEquals(CadastrarEmpresaActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The wizard gets the address through shared preferences rather than through the intent,
        // so this is checked separately.
        assertEquals("nova@empresa.example", SharedPreferencesTangerino.getInstance().getEmailCadastro());
    }

    @Test
    public void aRegisteredEmailIsOfferedAPasswordRecovery() {
        ValidarEmpresaActivity activity = typeEmail("contato@padaria.example");

        clickDialogButton(dialog(), activity.getString(R.string.recover_password));

        // The recovery request runs in the background, so the test polls the server's logs until
        // an entry with origem recuperarSenha shows up.
        waitUntil("the recovery request", () -> server.logs().stream().anyMatch(l -> "recuperarSenha".equals(str(l, "origem"))));
        List<JsonObject> logs = server.logs();
        // The newest log entry is taken to be the recovery request, and its login must equal the
        // typed address.
        assertEquals("contato@padaria.example", str(logs.get(logs.size() - 1), "login"));
        // The result dialog also appears only after the response arrives, so this wait needs its
        // own poll.
        waitUntil("the recovery message", () -> texts(dialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.sucesso_recover_password)));
    }

    private ValidarEmpresaActivity typeEmail(String email) {
        ValidarEmpresaActivity activity = open(ValidarEmpresaActivity.class);
        // The id belongs to the TextInputLayout, so the text is set on the EditText inside it.
        EditText field = ((TextInputLayout) activity.findViewById(R.id.email_empresa)).getEditText();
        field.setText(email);
        activity.findViewById(R.id.bt_continuar).performClick();
        return activity;
    }

    private static String str(JsonObject o, String key) {
        // Returns null both for a missing key and for a JSON null, so a check such as
        // "recuperarSenha".equals(str(l, "origem")) never throws.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
