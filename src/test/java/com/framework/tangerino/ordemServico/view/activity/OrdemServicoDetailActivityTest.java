/*
 * Picks the seeded work order 51 from the drawer's choice dialog on the main screen and opens its
 * detail. The detail is then sent either as not done with a justification or as done with a photo
 * added through the attachments tab, and the test checks what the stub server receives.
 * escolheOrdem returns the detail's intent unopened, so one case can alter the task inside it
 * before opening.
 */
package com.framework.tangerino.ordemServico.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.util.enums.StatusOrdemServicoEnum;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.Drawer;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Work orders: MainActivity's drawer lists the employee's orders; the detail sends done or not done. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdemServicoDetailActivityTest extends AppTestCase {

    /** The seeded order (id 51) picked in MainActivity's choice of the employee's work orders: the detail it starts. */
    private Intent escolheOrdem() {
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        Drawer.select(main, R.id.nav_ordens_servico);
        // The choice appears only after the orders load, so the test polls until the latest dialog
        // is an AlertDialog.
        waitUntil("the choice of work orders", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog escolha = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Entrega de encomenda", escolha.getListView().getAdapter().getItem(0));
        // Picks the first entry; the detail intent is then read from what the main screen started.
        escolha.getListView().performItemClick(null, 0, 0);
        return started(main, OrdemServicoDetailActivity.class);
    }

    private OrdemServicoDetailActivity abreOrdem() {
        OrdemServicoDetailActivity detalhe = open(OrdemServicoDetailActivity.class, escolheOrdem());
        List<String> textos = texts(detalhe.findViewById(R.id.pager));
        // The pager's texts must hold the order's description, place and priority; the list itself
        // is the failure message.
        assertTrue(textos.toString(), textos.containsAll(List.of("Levar 50 pães de queijo", "Mercado Central", "ALTA")));
        return detalhe;
    }

    @Test
    public void notDoneSendsTheJustification() {
        OrdemServicoDetailActivity detalhe = abreOrdem();
        // Not done opens the justification dialog fragment instead of sending.
        detalhe.findViewById(R.id.buttonNaoConcluido).performClick();
        View justificativa = dialogFragment(detalhe).getDialog().getWindow().getDecorView();
        justificativa.findViewById(R.id.buttonSave).performClick();
        // Saving with an empty comment sets the required-comment error on the input layout and
        // sends nothing.
        assertEquals(detalhe.getString(R.string.general_error_comentario),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) justificativa.findViewById(R.id.inputLayoutMessage)).getError()));
        assertTrue(server.workOrderExecutions().isEmpty());

        ((EditText) justificativa.findViewById(R.id.editTextMessage)).setText("Cliente ausente");
        justificativa.findViewById(R.id.buttonSave).performClick();
        // The detail finishing marks the send as complete.
        waitUntil("the execution sent", detalhe::isFinishing);

        JsonObject execucao = server.workOrderExecutions().get(0);
        assertEquals(51, execucao.get("id").getAsInt());
        assertEquals("Cliente ausente", execucao.get("comentario").getAsString());
        assertEquals(StatusOrdemServicoEnum.NAO_CONCLUIDA.getValue(), execucao.get("statusTarefa").getAsInt());
        // RESULT_OK is the result left for the screen that started the detail.
        assertEquals(Activity.RESULT_OK, shadowOf(detalhe).getResultCode());
    }

    @Test
    public void doneSendsTheExecutionAndThePhotoAttached() throws Exception {
        OrdemServicoDetailActivity detalhe = abreOrdem();
        ViewPager pager = detalhe.findViewById(R.id.pager);
        // Page 1 is the attachments tab; its fragment view exists only once the pager creates it,
        // hence the wait for its fab.
        pager.setCurrentItem(1);
        waitUntil("the attachments tab", () -> pager.findViewById(R.id.fab) != null);
        // Clicks the Câmera option; the intent it starts is answered below with the image list the
        // picker returns.
        clickText(pager, "Câmera");
        Intent camera = nextStarted(detalhe);
        File foto = new File(app.getCacheDir(), "entrega.jpg");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            // A 32×32 bitmap compressed as JPEG at quality 90 gives a real image file to attach.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Image> imagens = new ArrayList<>();
        imagens.add(new Image(foto.getPath()));
        shadowOf(detalhe).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, imagens));

        detalhe.findViewById(R.id.buttonConcluido).performClick();
        waitUntil("the execution sent", detalhe::isFinishing);

        JsonObject execucao = server.workOrderExecutions().get(0);
        assertEquals(StatusOrdemServicoEnum.CONCLUIDA.getValue(), execucao.get("statusTarefa").getAsInt());
        // Exactly one attachment, tied to task 51, whose URL resolves to a file stored on the stub
        // server.
        assertEquals(1, server.attachments().size());
        assertEquals(51, server.attachments().get(0).get("idTarefa").getAsInt());
        assertTrue(server.fileAt(server.attachments().get(0).get("url").getAsString()) != null);
    }

    /** A task stored before the app kept questionnaire ids (a column an upgrade added) has none: it opens without the menu item. */
    @Test
    public void anOrderWithoutAQuestionnaireIdOpensWithoutItsMenuItem() {
        // The intent is taken before the detail opens, so the serialized task in its action.item
        // extra can lose its questionnaire id first.
        Intent ordem = escolheOrdem();
        Tarefa tarefa = (Tarefa) ordem.getSerializableExtra("action.item");
        tarefa.setQuizId(null);
        OrdemServicoDetailActivity detalhe = open(OrdemServicoDetailActivity.class, ordem.putExtra("action.item", tarefa));
        assertFalse(shadowOf(detalhe).getOptionsMenu().findItem(R.id.menuQuestionario).isVisible());
    }

    private static DialogFragment dialogFragment(OrdemServicoDetailActivity activity) {
        // A one-element array holds the fragment because the lambda cannot assign a local. The
        // wait also requires the fragment's dialog, so getDialog is not null for the caller.
        DialogFragment[] found = new DialogFragment[1];
        waitUntil("the justification dialog", () ->
                (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AtividadeComentarioDialog")) != null
                        && found[0].getDialog() != null);
        return found[0];
    }

    /**
     * Walks the tree depth-first and clicks every TextView whose text equals the given one, not
     * just the first.
     */
    private static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
