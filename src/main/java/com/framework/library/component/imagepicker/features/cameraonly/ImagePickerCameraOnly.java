package com.framework.library.component.imagepicker.features.cameraonly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.features.ImagePickerActivity;

/**
 * Takes one photo with the device's camera app. The result comes back like a gallery pick
 * (ImagePicker.shouldHandle / getFirstImageOrNull), holding the photo's file. The caller must
 * hold the CAMERA permission.
 */
public class ImagePickerCameraOnly {

    public void start(Activity activity) {
        activity.startActivityForResult(intent(activity), ImagePicker.RC_IMAGE_PICKER);
    }

    public void start(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.requireContext()), ImagePicker.RC_IMAGE_PICKER);
    }

    private Intent intent(Context context) {
        return new Intent(context, ImagePickerActivity.class).putExtra(ImagePickerActivity.EXTRA_CAMERA_ONLY, true);
    }
}
