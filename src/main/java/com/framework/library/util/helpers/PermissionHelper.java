package com.framework.library.util.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells the caller which step of the runtime permission flow it is at. The caller makes the
 * request itself.
 */
public class PermissionHelper {

    private static final String PREFS = "permission_helper";

    public interface PermissionAskListener {
        /** Not asked yet: the caller requests it. */
        void onPermissionAsk();

        /** Denied once: the caller explains why and requests it again. */
        void onPermissionPreviouslyDenied();

        /** Denied with "don't ask again": only the app settings can grant it. */
        void onPermissionDisabled();

        void onPermissionGranted();
    }

    public static void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        if (Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.onPermissionPreviouslyDenied();
        } else {
            // Without a rationale the permission is either never asked or permanently denied; a
            // flag per permission tells the two apart.
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!prefs.getBoolean(permission, false)) {
                prefs.edit().putBoolean(permission, true).apply();
                listener.onPermissionAsk();
            } else {
                listener.onPermissionDisabled();
            }
        }
    }
}
