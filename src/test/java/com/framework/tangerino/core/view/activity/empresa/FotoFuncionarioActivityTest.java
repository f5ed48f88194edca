/*
 * Exercises FotoFuncionarioActivity on a Robolectric phone with one front camera and an
 * accelerometer, both registered before each test. One test checks that a pause removes the camera
 * preview and the sensor listener, and that a resume restores both. Another grants the camera
 * permission through onRequestPermissionsResult and expects the preview rather than a gallery
 * pick. The last revokes the employer's token on the server and checks that two taken pictures and
 * a gallery image each end with the error toast while the screen stays open.
 */
package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.widget.FrameLayout;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The employee photo screen: the front camera's preview, kept across a pause, and a failed upload. */
public class FotoFuncionarioActivityTest extends AppTestCase {

    @Before
    public void frontCameraAndAccelerometer() {
        // Camera id 0 reports as front-facing, so the screen has a front camera to open.
        Camera.CameraInfo frontal = new Camera.CameraInfo();
        frontal.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, frontal);
        // The accelerometer gives the screen a sensor to register its listener on.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void aPauseReleasesTheCameraAndItsPreviewAndTheReturnOpensThemAgain() {
        // setup runs create, start and resume, so the preview and the listener are in place
        // straight away.
        ActivityController<FotoFuncionarioActivity> screen = Robolectric.buildActivity(FotoFuncionarioActivity.class).setup();
        FrameLayout preview = screen.get().findViewById(R.id.cameraPreview);
        assertEquals(1, preview.getChildCount());
        assertEquals(1, shadowOf(sensors()).getListeners().size());

        // Pausing must free the camera, leaving the preview frame empty and no sensor listener
        // registered.
        screen.pause();
        assertEquals(0, preview.getChildCount());
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());

        // The resume must rebuild exactly one preview and one listener, with no duplicates left
        // from before the pause.
        screen.resume();
        assertEquals(1, preview.getChildCount());
        assertEquals(1, shadowOf(sensors()).getListeners().size());
        // Once resumed, taking a picture must not finish the screen.
        screen.get().findViewById(R.id.btnTirarFoto).performClick();
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void theCameraGrantedWhileStorageIsAllowedStartsTheCameraNotTheGallery() {
        // Denying first makes the screen ask for the camera when it opens.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FotoFuncionarioActivity screen = open(FotoFuncionarioActivity.class);
        // The permission is granted before the callback is invoked by hand with the granted
        // answer, so a recheck by the screen also passes.
        grant(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Drains every intent the screen started; none of them may be a gallery pick.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), Intent.ACTION_PICK.equals(i.getAction()));
        }
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.cameraPreview)).getChildCount());
    }

    @Test
    public void aPictureOrAPickedImageThatIsNotSentSaysSoAndLetsTheEmployeeTryAgain() throws Exception {
        // A logged-in employee is needed so that the upload is attempted.
        login(PIN_FUNCIONARIO);
        // The server no longer knows the employer's token, so it refuses the upload.
        server.employers().get(0).addProperty("userTokenApplication", "revogado");
        FotoFuncionarioActivity screen = open(FotoFuncionarioActivity.class);
        String erro = screen.getString(R.string.foto_funcionario_activity_error);
        screen.findViewById(R.id.btnTirarFoto).performClick();
        // The failure arrives asynchronously as a toast, so the test polls for the exact error
        // text.
        waitUntil("the error", () -> erro.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Resetting the toasts makes the next wait see a new error rather than the earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.btnTirarFoto).performClick();
        waitUntil("the second picture's error", () -> erro.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // A real 40 by 30 JPEG in the cache gives the gallery path a file it can read.
        File imagem = new File(app.getCacheDir(), "galeria.jpg");
        try (FileOutputStream out = new FileOutputStream(imagem)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).clickMenuItem(R.id.action_galeria);
        Intent galeria = nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, galeria.getAction());
        // The picked image comes back as a file URI in the result's data.
        shadowOf(screen).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem)));
        waitUntil("the picked image's error", () -> erro.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
