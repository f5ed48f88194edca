/*
 * Checks the new-expense form against the fake server. Digits typed into the value field are
 * formatted as reais, and a zero value is refused with an error on the field. The amount is sent
 * as a plain decimal string. The second test points the web address at a closed port so the send
 * fails and the form stays open. It then puts the fake server's address back and sends again.
 * Between two clicks on Salvar the main looper has to be idled, otherwise the second click is
 * dropped.
 */
package com.framework.tangerino.reembolso.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.reembolso.model.business.TipoReembolsoBusiness;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;
import com.framework.tangerino.reembolso.model.wsclient.ReembolsoWsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The new-expense screen: the value typed as money (MoneyTextWatcher) and the amount the screen reads from it. */
public class CadastrarReembolsoActivityTest extends AppTestCase {

    /** Logs in and fetches the expense types; returns the first. */
    private TipoReembolso loginWithExpenseTypes() {
        // The expense types are fetched for the logged employee and stored locally, so the screen
        // and the test read the same list. The first stored type is the one used.
        login(PIN_FUNCIONARIO);
        inject(ReembolsoWsClient.class).buscaTipoDespesas(inject(FuncionarioBusiness.class).findLoggedFuncionario());
        return inject(TipoReembolsoBusiness.class).buscaTiposDespesa().get(0);
    }

    private CadastrarReembolsoActivity newExpense(TipoReembolso tipo) {
        // The type travels in the "action.item.new" extra, which makes the screen a new expense of
        // that type.
        return open(CadastrarReembolsoActivity.class, new Intent(app, CadastrarReembolsoActivity.class).putExtra("action.item.new", tipo));
    }

    @Test
    public void formatsTheTypedDigitsAsMoneyAndSendsTheAmountTheyShow() {
        TipoReembolso tipo = loginWithExpenseTypes();
        CadastrarReembolsoActivity screen = newExpense(tipo);
        EditText valor = screen.findViewById(R.id.editTextValor);
        ((EditText) screen.findViewById(R.id.editTextDescricao)).setText("Almoço com cliente");

        // With no digits typed, the field already shows a zero amount.
        assertEquals("R$ 0,00", valor.getText().toString());
        screen.findViewById(R.id.buttonSalvar).performClick();
        // Saving a zero amount sets this error on the value field and sends nothing.
        assertEquals(screen.getString(R.string.activity_reembolso_valida_valor), valor.getError().toString());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame

        // Each digit is appended on its own so the formatter runs once per digit. Digits enter on
        // the right as cents, so 1, 2, 3, 4, 5, 6 end as 1234.56, shown with a dot for thousands
        // and a comma for decimals.
        for (char digit : "123456".toCharArray()) {
            valor.append(String.valueOf(digit));
        }
        assertEquals("R$ 1.234,56", valor.getText().toString());
        screen.findViewById(R.id.buttonSalvar).performClick();

        waitUntil("the expense on the server", () -> !server.expenses().isEmpty());
        // The server gets the amount with a decimal point, not the formatted text on screen.
        assertEquals("1234.56", server.expenses().get(0).get("valor").getAsString());
        assertEquals(tipo.getTipoDespesa(), server.expenses().get(0).get("tipoDespesa").getAsString());
        waitUntil("the screen closed", screen::isFinishing);
        // Counted after the screen closes, so exactly one post was made for one click.
        assertEquals(1, server.expenses().size());
    }

    @Test
    public void anExpenseTheServerNeverGotKeepsTheScreenOpenToSendItAgain() {
        CadastrarReembolsoActivity screen = newExpense(loginWithExpenseTypes());
        ((EditText) screen.findViewById(R.id.editTextValor)).append("2500");
        ((EditText) screen.findViewById(R.id.editTextDescricao)).setText("Táxi");

        // The server's address now leads to a closed port.
        SharedPreferencesTangerino.getInstance().setUrlWeb("http://127.0.0.1:1/app/ws/");
        // With nothing listening at that address, the send fails and the app shows its connection
        // error dialog.
        screen.findViewById(R.id.buttonSalvar).performClick();
        waitUntil("the connection error", () -> ShadowDialog.getLatestDialog() != null
                && texts(dialog().getWindow().getDecorView()).contains(screen.getString(R.string.general_erro_de_conexao)));
        // On failure the form stays open with its values, ready to send again.
        assertFalse(screen.isFinishing());
        dialog().dismiss();

        // The fake server's address is restored so the same form can now reach it.
        SharedPreferencesTangerino.getInstance().setUrlWeb(server.webUrl());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        screen.findViewById(R.id.buttonSalvar).performClick();
        // Exactly one expense arrives, so the failed attempt left nothing behind on the server.
        waitUntil("the expense on the server", () -> server.expenses().size() == 1);
        waitUntil("the screen closed", screen::isFinishing);
    }
}
