/*
 * Prepares camera captures that write the full image into a new JPEG in the app's external
 * pictures directory. createImageFile makes the file and stores it in static fields. The two
 * intent builders call it and attach a FileProvider URI for that file as EXTRA_OUTPUT; one starts
 * the camera itself and the other returns the intent. After the result comes back, getFile gives
 * the file the camera wrote to, and each new intent replaces it.
 */
package com.framework.library.util.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoHelper {
    private static File file;
    private static String currentPhotoPath;
    private static final Locale locale = new Locale("pt", "BR");

    private static void createImageFile(Context context) throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile adds a random part between prefix and suffix, so two captures in the same
        // second still get distinct names.
        file = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        currentPhotoPath = file.getAbsolutePath();
    }

    public static void dispatchTakePictureIntent(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                createImageFile(activity);
            } catch (IOException ex) {
                // Clearing file here stops the block below from attaching a file from an earlier
                // capture.
                file = null;
                ex.printStackTrace();
            }
            // Continue only if a File is available
            if (file != null) {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                Uri photoURI = FileProvider.getUriForFile(activity,
                        "com.framework.tangerino.fileprovider",
                        file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 0 is what the calling activity's onActivityResult receives.
                activity.startActivityForResult(takePictureIntent, 0);
            }
        }
    }

    /**
     * Returns the intent even when no camera app resolves or the file couldn't be made; the caller
     * starts it.
     */
    public static Intent getTakePicureIntent(Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                createImageFile(context);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if a File is available
            if (file != null) {
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.framework.tangerino.fileprovider",
                        file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }

        return takePictureIntent;
    }

    public static File getFile() {
        return file;
    }

    public static void setFile(File file) {
        PhotoHelper.file = file;
    }

    private static Uri getPhotoUrl() {
        File imgFile = new File(currentPhotoPath);
        return Uri.fromFile(imgFile);
    }
}
