/*
 * Stand-in for the com.google.android.cameraview library (a build of it with extra listeners),
 * which no registry here serves. The camera is a device: this stand-in has a single camera
 * implementation, so the flag that would force the old Camera API is only recorded.
 */
package com.google.android.cameraview;

public class CameraViewConfig {

    /** Set by the app at start-up to ask for the android.hardware.Camera implementation. */
    public static boolean isForceCamera1 = false;

    private CameraViewConfig() {
    }
}
