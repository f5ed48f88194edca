package com.framework.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.framework.tangerino.core.view.activity.core.Camera2Activity;
import com.framework.tangerino.core.view.activity.core.CameraActivity;
import com.framework.tangerino.core.view.activity.core.CameraPontoActivity;

import java.util.concurrent.Callable;

/**
 * Camera helpers: display orientation for the legacy Camera API, and the permission-checked start
 * of the camera screens.
 */
public class CameraUtils {

    /**
     * Request code of the camera screens. They return RESULT_OK with the stored attachment id in
     * "action.name.id", or 22 when the camera fails. The camera permission request uses it too.
     */
    public static final int REQUEST_CAPTURE = 21;
    private static final int REQUEST_STORAGE = 23;

    /** Degrees past a 45-degree boundary before the rounded orientation changes. */
    private static final int ORIENTATION_HYSTERESIS = 5;

    private static int currentCameraId;

    public static void setCurrentCameraid(int cameraId) {
        currentCameraId = cameraId;
    }

    /**
     * 0, 90, 180 or 270, the rotation of the screen from its natural orientation.
     */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The clockwise rotation to give Camera.setDisplayOrientation so the preview stands upright
     * for a screen rotated by the given degrees. A front camera's preview is mirrored, so its
     * rotation runs the other way.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Snaps a device orientation to 0, 90, 180 or 270. The previous value is kept until the new
     * reading is clearly past the boundary, so a tilt near 45 degrees does not flicker.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * Starts the camera screen for result {@link #REQUEST_CAPTURE}, or asks for the camera
     * permission; the caller's onRequestPermissionsResult calls this again once it is granted.
     * Devices with full Camera2 support get CameraPontoActivity, which honours the two flags;
     * others with a camera the legacy API opens get CameraActivity, and the rest the system camera
     * app through Camera2Activity.
     */
    public static void captureImageWithPermission(Activity activity, boolean hiddenTitle, boolean hiddenChangeCamera) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAPTURE);
            return;
        }

        Intent intent;
        if (Utils.checkCamera2Support(activity)) {
            intent = new Intent(activity, CameraPontoActivity.class);
            intent.putExtra("hiddenTitle", hiddenTitle);
            intent.putExtra("hiddenChangeCamera", hiddenChangeCamera);
        } else if (Camera.getNumberOfCameras() > 0) {
            intent = new Intent(activity, CameraActivity.class);
        } else {
            intent = new Intent(activity, Camera2Activity.class);
        }
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Runs the callback when storage may be written, or asks for the permission; the caller's
     * onRequestPermissionsResult goes on once it is granted. From Android 13 the permission can no
     * longer be granted and is not needed, so the callback runs at once.
     */
    public static void verificaPermissaoStorage(Activity activity, Callable<?> callback) {
        if (Build.VERSION.SDK_INT >= 33
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
