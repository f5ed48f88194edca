/*
 * Drives PinActivity through three login paths against the test server: a known employee's PIN, a
 * PIN the phone learns only from a sync offered after repeated misses, and a PIN typed on a phone
 * the employer requires to be authorised. Each test joins or logs in through the base class
 * helpers. It then checks the next started activity, the dialogs shown, and what the server or the
 * local store holds. Server records are edited in place so the app sees the change on its next
 * request.
 */
package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.wsclient.FuncionarioWsClient;
import com.framework.tangerino.core.model.wsclient.dto.FuncionarioDTO;
import com.google.gson.JsonObject;

import org.junit.Test;

/** PIN login on the keypad, checked against the employees on the phone, then the device authorisation. */
public class PinActivityTest extends AppTestCase {

    @Test
    public void theEmployeesPinLogsInAndOpensTheMainScreen() {
        // login returns the intent the PIN screen started, so its component names the screen that
        // opens next.
        Intent main = login(PIN_FUNCIONARIO);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // findLoggedFuncionario reads back from the local store the employee the PIN logged in.
        assertEquals("Bruno Souza", inject(FuncionarioBusiness.class).findLoggedFuncionario().getNome());
    }

    @Test
    public void wrongPinsAreRefusedAndTheThirdMissOffersASyncThatFindsANewEmployee() {
        // The join syncs the employer's employees before the new one is created below, so the
        // phone does not know the new PIN.
        PinActivity activity = joinEmployer();
        // Registered from the manager's phone after this one synced: its PIN is not known here yet.
        String pin = inject(FuncionarioWsClient.class).createNewFuncionario(novo("Lia Campos"), CODIGO_EMPREGADOR);

        // The first two misses show the unknown-employee message and are dismissed. The third miss
        // offers a sync, which is accepted with the Yes button.
        typePin(activity, pin);
        assertTrue(shown(dialog(), activity.getString(R.string.activity_pin_mensagem_erro_funcionario)));
        dialog().dismiss();
        typePin(activity, pin);
        dialog().dismiss();
        typePin(activity, pin);
        clickDialogButton(dialog(), activity.getString(R.string.general_sim));
        // The sync runs in the background. Polling until the local store finds the PIN keeps the
        // next attempt from racing it.
        waitUntil("the sync", () -> inject(FuncionarioBusiness.class).findFuncionarioByPin(pin) != null);

        // This is the same PIN, now known locally, so the screen goes on to MainActivity.
        typePin(activity, pin);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void anUnregisteredDeviceAsksForAuthorisationAndLogsInOnceTheEmployerAllowsIt() {
        // With the employer's device rule set, a known PIN on this phone leads to the permission
        // question instead of MainActivity.
        server.employers().get(0).addProperty("pontoAppDispositivoAutorizado", "AUTORIZADOS");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0e1a7d4e33"); // the phone's id
        PinActivity activity = joinEmployer();
        typePin(activity, PIN_FUNCIONARIO);
        Dialog pedir = dialog();
        assertTrue(shown(pedir, activity.getString(R.string.general_error_permission)));
        clickDialogButton(pedir, activity.getString(R.string.general_sim));

        // The name dialog is prefilled with the employee's name. Replacing it checks that the
        // typed name, not the default, is what gets sent.
        Dialog nome = dialog();
        EditText nomeDispositivo = nome.findViewById(R.id.editTextMessage);
        assertEquals("Bruno Souza", nomeDispositivo.getText().toString());
        nomeDispositivo.setText("Caixa 1");
        nome.findViewById(R.id.buttonSave).performClick();
        waitUntil("the device request", () -> !server.devices().isEmpty());

        JsonObject device = server.devices().get(0);
        assertEquals("Caixa 1", device.get("nome").getAsString());
        assertEquals("5f2b9c0e1a7d4e33", device.get("deviceId").getAsString());
        assertEquals(12L, device.get("funcionarioId").getAsLong());
        // While the request is unanswered, no screen has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The employer's approval is made directly on the server's stored device record.
        device.addProperty("autorizado", true);
        // The screen clears the typed PIN once the request is answered, a moment after the server holds it.
        waitUntil("the PIN cleared", () -> activity.findViewById(R.id.dot1).getVisibility() != View.VISIBLE);
        typePin(activity, PIN_FUNCIONARIO);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static FuncionarioDTO novo(String nome) {
        FuncionarioDTO dto = new FuncionarioDTO();
        dto.setNome(nome);
        return dto;
    }

    /**
     * Searches every text under the dialog's window, so a message matches wherever the layout puts
     * it.
     */
    private static boolean shown(Dialog dialog, String text) {
        return texts(dialog.getWindow().getDecorView()).contains(text);
    }
}
