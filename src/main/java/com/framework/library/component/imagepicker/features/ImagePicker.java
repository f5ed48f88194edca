package com.framework.library.component.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.framework.library.component.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.framework.library.component.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of the image picker screen (ImagePickerActivity): a gallery of the device's images,
 * optionally grouped by folder, with selection up to a limit. The result comes back to the
 * activity or fragment it was created for, with request code {@link #RC_IMAGE_PICKER} and the
 * images in {@link #EXTRA_IMAGES}; read it with shouldHandle and getImages.
 */
public abstract class ImagePicker {

    public static final int RC_IMAGE_PICKER = 2000;
    public static final String EXTRA_IMAGES = "imagepicker.images";

    private boolean folderMode;
    private int theme;
    private String folderTitle;
    private String imageTitle;
    private boolean multi;
    private int limit = Integer.MAX_VALUE;
    private boolean log;

    public static ImagePicker create(final Activity activity) {
        return new ImagePicker() {
            @Override
            protected Context getContext() {
                return activity;
            }

            @Override
            protected void startForResult(Intent intent) {
                activity.startActivityForResult(intent, RC_IMAGE_PICKER);
            }
        };
    }

    public static ImagePicker create(final Fragment fragment) {
        return new ImagePicker() {
            @Override
            protected Context getContext() {
                return fragment.getActivity();
            }

            @Override
            protected void startForResult(Intent intent) {
                fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
            }
        };
    }

    public static ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    protected abstract Context getContext();

    protected abstract void startForResult(Intent intent);

    /** Shows the device's folders first, then the images of the chosen one. */
    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public ImagePicker theme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Title over the folder list. */
    public ImagePicker toolbarFolderTitle(String title) {
        this.folderTitle = title;
        return this;
    }

    /** Title over the images. */
    public ImagePicker toolbarImageTitle(String title) {
        this.imageTitle = title;
        return this;
    }

    /** Several images are picked and confirmed; otherwise a tap returns the one image. */
    public ImagePicker multi() {
        this.multi = true;
        return this;
    }

    /** The most images a multi pick may hold. */
    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Logs the picked paths. */
    public ImagePicker enableLog(boolean log) {
        this.log = log;
        return this;
    }

    // The settings below concern a camera tile inside the gallery, which this picker does not
    // offer (every caller turns it off); photos are taken through cameraOnly(). The up arrow takes
    // its colour from the theme.

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker imageFullDirectory(String fullDirectory) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_FOLDER_MODE, folderMode);
        intent.putExtra(ImagePickerActivity.EXTRA_THEME, theme);
        intent.putExtra(ImagePickerActivity.EXTRA_FOLDER_TITLE, folderTitle);
        intent.putExtra(ImagePickerActivity.EXTRA_IMAGE_TITLE, imageTitle);
        intent.putExtra(ImagePickerActivity.EXTRA_LIMIT, multi ? limit : 1);
        intent.putExtra(ImagePickerActivity.EXTRA_MULTI, multi);
        intent.putExtra(ImagePickerActivity.EXTRA_LOG, log);
        startForResult(intent);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = data != null ? data.<Image>getParcelableArrayListExtra(EXTRA_IMAGES) : null;
        return images != null ? images : new ArrayList<Image>();
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }
}
