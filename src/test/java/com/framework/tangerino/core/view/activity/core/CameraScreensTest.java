/*
 * Logs the employee in and opens each of the two camera activities directly; the legacy one must
 * inflate its preview view, and the other must only open and get a window.
 */
package com.framework.tangerino.core.view.activity.core;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;

import org.junit.Test;

/** The camera screens CameraUtils chooses between open on their layouts, for the logged employee. */
public class CameraScreensTest extends AppTestCase {

    @Test
    public void theLegacyAndTheSystemCameraScreensOpen() {
        login(PIN_FUNCIONARIO);
        CameraActivity camera = open(CameraActivity.class, new Intent(app, CameraActivity.class));
        assertNotNull(camera.findViewById(R.id.cameraPreview));
        Camera2Activity camera2 = open(Camera2Activity.class, new Intent(app, Camera2Activity.class));
        assertNotNull(camera2.getWindow().getDecorView());
    }
}
