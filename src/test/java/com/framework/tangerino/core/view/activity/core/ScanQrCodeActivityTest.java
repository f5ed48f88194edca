/*
 * Tests QR-code login. PinActivity opens ScanQrCodeActivity, the test feeds the scan screen a
 * decoded Result through handleResult, and the scan screen's result is then delivered back to the
 * PIN screen by hand. The shadow replaces ZBarScannerView's static initialiser, constructor and
 * setFormats with empty bodies, so the view can be built on the JVM. Employee records on the
 * server get a qrCode and permiteQrCode before the join, so the codes arrive with the synced data.
 */
package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * QR login from the PIN screen. The scanner is a device: its handler gets the Result ZBar would hand it,
 * and the PIN screen gets the scan screen's result.
 */
@Config(shadows = ScanQrCodeActivityTest.ShadowZBarScannerView.class, instrumentedPackages = "me.dm7.barcodescanner")
public class ScanQrCodeActivityTest extends AppTestCase {

    /** ZBar's scanner view without its native decoder (ARM-only libraries): the test hands results to the handler. */
    @Implements(ZBarScannerView.class)
    public static class ShadowZBarScannerView extends ShadowViewGroup {
        /**
         * An empty body skips whatever the real class sets up when it is first loaded.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * The constructor does nothing, so no camera or decoder is set up. The view is only a
         * shell that receives handleResult calls.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        /**
         * Format choices are ignored, since nothing decodes images here.
         */
        @Implementation
        protected void setFormats(List<BarcodeFormat> formats) {
        }
    }

    @Test
    public void anEmployeesCodeLogsInFromThePinScreen() {
        // The employee at index 1 gets the code, so scanning that same code should log this
        // employee in.
        PinActivity pin = joinWithQrCode(1, "QR-BRUNO");
        scanFrom(pin, "QR-BRUNO");

        Intent main = nextStarted(pin);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra defaults to false, so this fails unless the login path set action.item to
        // true.
        assertTrue(main.getBooleanExtra("action.item", false));
    }

    @Test
    public void anUnknownCodeIsRefusedAndTheScannerGoesOn() {
        PinActivity pin = joinWithQrCode(1, "QR-BRUNO");
        pin.findViewById(R.id.viewQrCode).performClick();
        ScanQrCodeActivity scan = open(ScanQrCodeActivity.class, nextStarted(pin));

        // The test calls handleResult as ZBar's callback would, passing a code that no employee
        // holds.
        scan.handleResult(result("QR-OUTRO"));

        assertTrue(texts(dialog().getWindow().getDecorView()).contains(scan.getString(R.string.activity_pin_mensagem_erro_funcionario)));
        // The scan screen stays open, so another code can be scanned.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aDismissedEmployeesCodeIsBlocked() {
        // The employee at index 2 is expected to be marked dismissed. Its valid code should
        // therefore give the dismissed message instead of a login.
        PinActivity pin = joinWithQrCode(2, "QR-CARLOS");
        scanFrom(pin, "QR-CARLOS");

        assertTrue(texts(dialog().getWindow().getDecorView()).contains(pin.getString(R.string.message_demitido)));
        // No screen starts after the block.
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void anUnauthorisedPhoneAsksForTheScannedEmployee() {
        // With the employer's device rule set, a valid scan leads to the authorisation question
        // before any login.
        server.employers().get(0).addProperty("pontoAppDispositivoAutorizado", "AUTORIZADOS");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0e1a7d4e33"); // the phone's id
        PinActivity pin = joinWithQrCode(1, "QR-BRUNO");
        scanFrom(pin, "QR-BRUNO");
        clickDialogButton(dialog(), pin.getString(R.string.general_sim));

        Dialog nome = dialog();
        ((EditText) nome.findViewById(R.id.editTextMessage)).setText("Caixa 1");
        nome.findViewById(R.id.buttonSave).performClick();
        waitUntil("the device request", () -> !server.devices().isEmpty());

        // The request names, by id, the employee whose code was scanned. It is the same id the PIN
        // path sends for this employee.
        assertEquals(12L, server.devices().get(0).get("funcionarioId").getAsLong());
    }

    /** Gives the seeded employee at this index a QR code it may log in with, then joins the employer. */
    private PinActivity joinWithQrCode(int employee, String code) {
        JsonObject funcionario = server.employees().get(employee);
        funcionario.addProperty("qrCode", code);
        funcionario.addProperty("permiteQrCode", true);
        // The join must come after the edits, because the code reaches the phone with the sync the
        // join performs.
        return joinEmployer();
    }

    /** Opens the scanner from the PIN screen, scans the code and hands the scanner's result back. */
    private void scanFrom(PinActivity pin, String code) {
        pin.findViewById(R.id.viewQrCode).performClick();
        Intent scanIntent = nextStarted(pin);
        ScanQrCodeActivity scan = open(ScanQrCodeActivity.class, scanIntent);
        scan.handleResult(result(code));
        // The scan screen must finish with result code 130. The same code is passed to
        // receiveResult below.
        assertEquals(130, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());

        // Robolectric does not route results between activities by itself. The result is therefore
        // handed to the PIN screen together with the intent that started the scan.
        shadowOf(pin).receiveResult(scanIntent, 130, shadowOf(scan).getResultIntent());
        // Idling lets the work the PIN screen posts on receiving the result run before the test
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the Result a scan would deliver: the given text as contents, in the QRCODE format.
     */
    private static Result result(String contents) {
        Result result = new Result();
        result.setContents(contents);
        result.setBarcodeFormat(BarcodeFormat.QRCODE);
        return result;
    }
}
