/*
 * Walks the company sign-up wizard page by page through its ViewPager fragments, filling fields
 * and pressing each page's continue button. It then follows the success screens to register an
 * employee, and logs that employee in through the employer-code and PIN screens. The new company
 * is read back as the last record on the test server. Its employer code and the responsible's PIN
 * are compared with what the success screen shows. A second test checks that a short password
 * keeps the wizard on its last page with an error and creates no company.
 */
package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.framework.tangerino.core.view.adapter.CadastrarEmpresaAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The three-page sign-up wizard creates the company, the success screen shows its code and the
 * responsible's PIN, an employee is registered from there, and the new company is joined by its code and logged
 * into with that employee's PIN.
 */
public class CadastrarEmpresaActivityTest extends AppTestCase {

    @Test
    public void aCompanySignedUpThroughTheWizardRegistersAnEmployeeWhoLogsInByTheCompanyCode() {
        // openWizard leaves the pager on page 1 after filling the responsible's name on page 0.
        CadastrarEmpresaActivity wizard = openWizard();
        fillNameAndPhone(wizard);
        type(page(wizard, 2), R.id.txtSenha, "segredo1");
        // Continue on page 2 submits the whole sign-up.
        click(page(wizard, 2), R.id.continuar);

        Intent sucessoIntent = nextStarted(wizard);
        // The sign-up appends the company, so the newest server record is the one just created.
        JsonObject empresa = server.employers().get(server.employers().size() - 1);
        assertEquals("Forno Novo", empresa.get("nome").getAsString());
        // The server generates the code and PIN, so they are read from the record rather than
        // fixed in the test.
        String codigo = empresa.get("senhaFuncionario").getAsString();
        String pinResponsavel = empresa.get("pinNovoFuncionario").getAsString();
        CadastroSucessoActivity sucesso = open(CadastroSucessoActivity.class, sucessoIntent);
        // The greeting joins the responsible's name from page 0 with the generated code.
        assertEquals("Maria Souza, o código da sua empresa é: " + codigo, text(sucesso, R.id.txtCodigoEmpregador));
        assertEquals("Seu PIN: " + pinResponsavel, text(sucesso, R.id.txtPinFuncionario));

        click(sucesso.getWindow().getDecorView(), R.id.btnCadastrarFuncionarios);
        CadastroFuncionarioActivity cadastro = open(CadastroFuncionarioActivity.class, nextStarted(sucesso));
        type(cadastro.getWindow().getDecorView(), R.id.txtNome, "João Pereira");
        click(cadastro.getWindow().getDecorView(), R.id.btnConcluir);
        CadastroFuncionarioSucessoActivity funcionarioSucesso = open(CadastroFuncionarioSucessoActivity.class, nextStarted(cadastro));
        // The employee's PIN is known only from this screen's extra, and it is used below to log
        // in.
        String pin = funcionarioSucesso.getIntent().getStringExtra("action.name.nome.pin");
        assertEquals("PIN do funcionário: " + pin, text(funcionarioSucesso, R.id.txtPinFuncionario));

        // Opening the code screen directly checks that the new company can be joined by the code
        // the server generated.
        CodigoEmpregadorActivity codigoActivity = open(CodigoEmpregadorActivity.class);
        type(codigoActivity.getWindow().getDecorView(), R.id.txtCodigoEmpregador, codigo);
        click(codigoActivity.getWindow().getDecorView(), R.id.buttonEntrar);
        PinActivity pinActivity = open(PinActivity.class, nextStarted(codigoActivity));
        typePin(pinActivity, pin);
        assertEquals(MainActivity.class.getName(), nextStarted(pinActivity).getComponent().getClassName());
    }

    @Test
    public void aPasswordUnderFiveCharactersIsRefused() {
        CadastrarEmpresaActivity wizard = openWizard();
        fillNameAndPhone(wizard);
        // Counted after pages 0 and 1 are filled, so only the final submit can change the count.
        int empresas = server.employers().size();
        // Four characters, one under the five the check requires.
        type(page(wizard, 2), R.id.txtSenha, "1234");
        click(page(wizard, 2), R.id.continuar);

        TextInputLayout senha = page(wizard, 2).findViewById(R.id.senha_inputLayout);
        // getError returns a CharSequence, so String.valueOf makes it comparable with the resource
        // string.
        assertEquals(wizard.getString(R.string.activity_registro_empregador_mensagem_erro_senha_pequena), String.valueOf(senha.getError()));
        assertEquals(empresas, server.employers().size());
    }

    /** The wizard as ValidarEmpresaActivity opens it, after saving the checked e-mail. */
    private CadastrarEmpresaActivity openWizard() {
        // The e-mail saved here appears on page 2, and fillNameAndPhone checks for it there.
        SharedPreferencesTangerino.getInstance().setEmailCadastro("maria@fornonovo.example");
        CadastrarEmpresaActivity wizard = open(CadastrarEmpresaActivity.class);
        type(page(wizard, 0), R.id.txtNomeResponsavel, "Maria Souza");
        click(page(wizard, 0), R.id.continuar);
        return wizard;
    }

    private void fillNameAndPhone(CadastrarEmpresaActivity wizard) {
        View nome = page(wizard, 1);
        type(nome, R.id.txtNome, "Forno Novo");
        ((Spinner) nome.findViewById(R.id.spinnerNumeroFuncionarios)).setSelection(1);
        ShadowLooper.idleMainLooper();
        type(nome, R.id.txtDdd, "11");
        type(nome, R.id.txtTelefone, "987654321");
        click(nome, R.id.continuar);
        // Finding the saved e-mail on page 2 shows that the continue on page 1 did its work.
        assertTrue(texts(page(wizard, 2)).contains("maria@fornonovo.example"));
    }

    /**
     * Returns the root view of the fragment the adapter holds at this position. Every page has a
     * continuar button, so an activity-wide findViewById would return only the first one.
     */
    private static View page(CadastrarEmpresaActivity wizard, int position) {
        ViewPager pager = wizard.findViewById(R.id.pager);
        return ((CadastrarEmpresaAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs the work it posts and lets the next click through.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
