/*
 * Walks the reimbursement flow against the fake server: the month's history from the drawer, the
 * expense type list, and a new expense with a camera receipt. The test checks the posted JSON and
 * the uploaded photo, then sees the expense listed and counted in the month's balance. It also
 * checks that a blank value is refused without sending, and that the history's date arrows go back
 * a day but not past today. Native graphics mode is used so the receipt bitmap is really encoded
 * to JPEG bytes.
 */
package com.framework.tangerino.reembolso.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.Drawer;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Reimbursements: the month's history from MainActivity's drawer, a new expense of a type with its receipt. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReembolsoTest extends AppTestCase {

    /** MainActivity of the logged employee, its drawer's reimbursement entry, then the expense type list. */
    private CadastrarReembolsoActivity novaDespesa() {
        // login gives the intent that opens MainActivity as the logged employee.
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        // Drawer.open taps the reimbursement entry and gives the intent MainActivity started for
        // the history screen.
        HistoricoReembolsoActivity historico = open(HistoricoReembolsoActivity.class,
                Drawer.open(main, R.id.nav_reembolsos, HistoricoReembolsoActivity.class));
        // The month's expenses and balance, and the expense types stored again.
        waitUntil("the month's balance", () -> historico.findViewById(R.id.saldo_layout).getVisibility() == View.VISIBLE);
        // This menu item starts the expense type list, whose intent is taken next.
        shadowOf(historico).clickMenuItem(R.id.menuDespesa);
        ListaTipoReembolsoActivity tipos = open(ListaTipoReembolsoActivity.class, nextStarted(historico));
        RecyclerView lista = tipos.findViewById(R.id.recyclerView);
        waitUntil("the expense types", () -> lista.getChildCount() > 0);
        // The fake server is expected to offer three expense types. On failure, the message lists
        // the row texts.
        assertEquals(texts(lista).toString(), 3, lista.getChildCount());
        // The second row is the type the later checks expect, "Transporte".
        lista.getChildAt(1).performClick();
        return open(CadastrarReembolsoActivity.class, nextStarted(tipos));
    }

    @Test
    public void anExpenseWithItsReceiptIsStoredAndListedInTheMonth() throws Exception {
        CadastrarReembolsoActivity cadastro = novaDespesa();
        assertEquals("Transporte", cadastro.getSupportActionBar().getTitle().toString());
        EditText valor = cadastro.findViewById(R.id.editTextValor);
        // The field is cleared first so the appended digits build the amount from nothing. "4590"
        // then reads as 45.90.
        valor.setText("");
        valor.append("4590");
        assertEquals("R$ 45,90", valor.getText().toString());
        ((EditText) cadastro.findViewById(R.id.editTextDescricao)).setText("Táxi até o cliente");

        // The camera is a device: its picture comes back as the picker's result.
        cadastro.findViewById(R.id.btnCamera).performClick();
        // The camera button's intent is taken rather than run, and its result is delivered by hand
        // below.
        Intent camera = nextStarted(cadastro);
        File foto = new File(app.getCacheDir(), "recibo.jpg");
        // A 64 by 48 blue picture is saved as a JPEG in the cache directory to stand as the
        // photographed receipt.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(foto)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Image> imagens = new ArrayList<>();
        imagens.add(new Image(foto.getPath()));
        // The photo comes back as a list of Image under the picker's EXTRA_IMAGES key, the form
        // the screen reads as a chosen receipt.
        shadowOf(cadastro).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, imagens));

        cadastro.findViewById(R.id.buttonSalvar).performClick();
        // The screen closes only once the expense is sent, so the server checks below can run at
        // once.
        waitUntil("the expense sent", cadastro::isFinishing);

        assertEquals(1, server.expenses().size());
        JsonObject despesa = server.expenses().get(0);
        assertEquals("Transporte", despesa.get("tipoDespesa").getAsString());
        assertEquals("45.90", despesa.get("valor").getAsString());
        // The expense is sent with the logged employee's id, 12.
        assertEquals(12, despesa.get("funcionarioId").getAsInt());
        String recibo = despesa.get("url").getAsString();
        // The receipt URL ends in the file name. The upload must be stored under
        // app-resources/photos/ with that name, and on failure the message lists what the server
        // holds.
        String nome = recibo.substring(recibo.lastIndexOf('/') + 1);
        assertNotNull(recibo + " among " + server.files().keySet(), server.files().get("app-resources/photos/" + nome));

        // Opened again without the drawer, the history loads the month from the server and now
        // includes the new expense.
        HistoricoReembolsoActivity historico = open(HistoricoReembolsoActivity.class);
        RecyclerView lista = historico.findViewById(R.id.recyclerView);
        waitUntil("the month's expenses", () -> lista.getChildCount() > 0);
        assertTrue(texts(lista).toString(), texts(lista).containsAll(List.of("Transporte", "R$ 45,90")));
        // With a single expense in the month, the balance equals its amount.
        assertEquals("R$ 45,90", ((TextView) historico.findViewById(R.id.balance_value)).getText().toString());
    }

    @Test
    public void anEmptyValueIsRefusedAndNothingIsSent() {
        CadastrarReembolsoActivity cadastro = novaDespesa();
        EditText valor = cadastro.findViewById(R.id.editTextValor);
        // A blank field, unlike the zero amount the field shows by default, is the case checked
        // here.
        valor.setText("");
        ((EditText) cadastro.findViewById(R.id.editTextDescricao)).setText("Almoço");

        cadastro.findViewById(R.id.buttonSalvar).performClick();

        // The error is waited for rather than read at once.
        waitUntil("the refusal", () -> valor.getError() != null);
        assertEquals(cadastro.getString(R.string.activity_reembolso_valida_valor), String.valueOf(valor.getError()));
        // A refused value keeps the form open and posts nothing.
        assertTrue(!cadastro.isFinishing() && server.expenses().isEmpty());
    }

    @Test
    public void theArrowsGoBackButNotPastToday() {
        login(PIN_FUNCIONARIO);
        HistoricoReembolsoActivity historico = open(HistoricoReembolsoActivity.class);
        TextView data = historico.findViewById(R.id.text_view_date);
        Calendar dia = Calendar.getInstance();
        // The history opens on today's date, formatted without the hour.
        assertEquals(DateHelper.formatDateToString(dia.getTime(), DateHelper.WITHOUT_HOUR), data.getText().toString());

        // Going forward from today is refused. A dialog explains why, and the shown date stays on
        // today.
        historico.findViewById(R.id.image_view_foward).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(historico.getString(R.string.activity_reembolso_info_date_calendar)));
        assertEquals(DateHelper.formatDateToString(dia.getTime(), DateHelper.WITHOUT_HOUR), data.getText().toString());

        historico.findViewById(R.id.image_view_back).performClick();
        // Going back moves the shown date one day earlier, and the history reloads for that day.
        dia.add(Calendar.DAY_OF_YEAR, -1);
        String ontem = DateHelper.formatDateToString(dia.getTime(), DateHelper.WITHOUT_HOUR);
        // Waiting also runs ButterKnife's click debounce reset, which the next test's clicks need.
        waitUntil("yesterday's history", () -> ontem.equals(data.getText().toString()));
    }
}
