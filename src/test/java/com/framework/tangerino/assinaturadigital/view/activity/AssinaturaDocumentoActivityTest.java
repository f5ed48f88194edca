/*
 * Drives the signature screen for a pending document through the real login path and checks what
 * the server ends up holding. Each test logs in with the employee PIN, then opens the
 * AssinaturaDocumentoActivity that MainActivity started, so both depend on login leading to that
 * screen. The signing test sends once with an empty pad to get the instruction dialog, then draws
 * a stroke and sends again. The contest test sends an empty reason before a filled one. Every
 * result is read back from the first signature record stored on the server.
 */
package com.framework.tangerino.assinaturadigital.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.Drawer;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The seeded pending document (id 61), which MainActivity opens on login: signed on the pad, or contested. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssinaturaDocumentoActivityTest extends AppTestCase {

    /**
     * The signature screen is opened with the intent MainActivity itself started after login, so
     * it runs as a real login would reach it.
     */
    private AssinaturaDocumentoActivity documentoPendente() {
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        return open(AssinaturaDocumentoActivity.class, started(main, AssinaturaDocumentoActivity.class));
    }

    /**
     * Reads the first signature record held by the server; callers use it only after waiting for
     * the screen to finish, so the status is final.
     */
    private JsonObject documento() {
        return server.signatures().get(0);
    }

    @Test
    public void theSignatureDrawnIsUploadedAndTheDocumentSigned() {
        AssinaturaDocumentoActivity assinatura = documentoPendente();
        // Sending before anything is drawn must not upload; it shows the digital-signature
        // instruction dialog instead.
        assinatura.findViewById(R.id.btnEnviar).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(assinatura.getString(R.string.instruction_digital_signature)));
        dialog().dismiss();

        View pad = assinatura.findViewById(R.id.padAssinatura);
        // Event times start from the current uptime so the gesture looks live, and each point
        // comes 20 ms after the previous one.
        long t = SystemClock.uptimeMillis();
        float[][] traco = {{20, 40}, {60, 90}, {120, 60}, {200, 110}};
        for (int i = 0; i < traco.length; i++) {
            // Point 0 is DOWN, point 3 is UP and points 1 and 2 are MOVE, giving one continuous
            // four-point stroke.
            int acao = i == 0 ? MotionEvent.ACTION_DOWN : i == traco.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, acao, traco[i][0], traco[i][1], 0));
        }
        assinatura.findViewById(R.id.btnEnviar).performClick();
        // The screen finishing marks the end of the upload and status change, so the asserts below
        // wait for it.
        waitUntil("the signature sent", assinatura::isFinishing);

        assertEquals("ASSINADO", documento().get("status").getAsString());
        String url = documento().get("documentSignature").getAsString();
        // Takes the name between the last slash and the last dot; for example ".../photos/abc.png"
        // gives "abc", which must match a PNG stored under app-resources/photos.
        String nome = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        assertNotNull(url + " among " + server.files().keySet(), server.files().get("app-resources/photos/" + nome + ".png"));
    }

    @Test
    public void aContestationNeedsAReasonAndIsStored() {
        AssinaturaDocumentoActivity assinatura = documentoPendente();
        assinatura.findViewById(R.id.btnContestar).performClick();
        // Sending with the reason field empty must raise the required-observation message and
        // leave the document PENDENTE.
        clickDialogButton(motivo(), assinatura.getString(R.string.general_enviar));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("A observação é obrigatória!"));
        assertEquals("PENDENTE", documento().get("status").getAsString());

        // A second contest opens a new reason dialog for the filled-in attempt.
        assinatura.findViewById(R.id.btnContestar).performClick();
        Dialog motivo = motivo();
        findEditText(motivo.getWindow().getDecorView()).setText("O total de horas de maio está errado");
        clickDialogButton(motivo, assinatura.getString(R.string.general_enviar));
        waitUntil("the contestation sent", assinatura::isFinishing);

        assertEquals("CONTESTADO", documento().get("status").getAsString());
        assertEquals("O total de horas de maio está errado", documento().get("contestation").getAsString());
    }

    /** The dialog asking for the reason, with its text field. */
    private static Dialog motivo() {
        // Waits until dialog() is showing and contains an EditText, so a dialog without a text
        // field does not pass as the reason dialog.
        waitUntil("the reason dialog", () -> dialog().isShowing() && findEditText(dialog().getWindow().getDecorView()) != null);
        return dialog();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText in child order, or null
     * when there is none; the wait in motivo treats null as not ready yet.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
