/*
 * Runs in one of two modes, chosen by EXTRA_CAMERA_ONLY. Camera-only mode shows no layout: it
 * hands the camera app a content URI for a new file, keeps that file's path in capturePath across
 * recreation, and in onActivityResult either returns the file if it is non-empty or deletes it and
 * cancels. Gallery mode builds a folder list, a thumbnail grid and a confirm button, then fills
 * them from MediaStore on a background thread. showFolders and showFolder swap the visible view,
 * and onImageClick either finishes at once or toggles the selection map that the grid and title
 * read. Both modes return images through finishWith.
 */
package com.framework.library.component.imagepicker.features;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.framework.library.component.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker screen, built in code. In gallery mode it lists the device's images (by folder in
 * folder mode) and returns the chosen ones; in camera-only mode it has the camera app take one
 * photo into a file of the app and returns it. Either way the result holds an ArrayList of Image
 * in ImagePicker.EXTRA_IMAGES. The camera needs the FileProvider "<package>.fileprovider" over
 * the app's external Pictures folder.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Public, unlike the other keys, because ImagePickerCameraOnly in another package sets it.
     */
    public static final String EXTRA_CAMERA_ONLY = "imagepicker.cameraOnly";
    /**
     * Package-private keys, written by ImagePicker.start.
     */
    static final String EXTRA_FOLDER_MODE = "imagepicker.folderMode";
    static final String EXTRA_THEME = "imagepicker.theme";
    static final String EXTRA_FOLDER_TITLE = "imagepicker.folderTitle";
    static final String EXTRA_IMAGE_TITLE = "imagepicker.imageTitle";
    static final String EXTRA_LIMIT = "imagepicker.limit";
    static final String EXTRA_MULTI = "imagepicker.multi";
    static final String EXTRA_LOG = "imagepicker.log";

    private static final String TAG = "ImagePicker";
    /**
     * Bundle key that keeps capturePath while the camera app is in front and this activity may be
     * recreated.
     */
    private static final String STATE_CAPTURE_PATH = "capturePath";
    /**
     * Request code of the camera intent; results with any other code are ignored.
     */
    private static final int RC_CAPTURE = 1;
    /**
     * Number of grid columns, and also the divisor for the square thumbnail size.
     */
    private static final int COLUMNS = 3;
    private static final int SELECTED_COLOR = Color.rgb(0x1B, 0x6F, 0xE8);

    private boolean folderMode;
    private boolean multi;
    /**
     * Upper bound on the size of selected; ImagePicker sends 1 when multi is off.
     */
    private int limit;
    private String folderTitle;
    private String imageTitle;

    /** Images by folder name, newest first. */
    private final Map<String, List<Image>> folders = new LinkedHashMap<>();
    /**
     * Filled folder by folder, so outside folder mode the grid is grouped by folder rather than
     * strictly newest first, for example all Camera images and then all Screenshots.
     */
    private final List<Image> allImages = new ArrayList<>();
    /**
     * What the grid shows, copied from one folder's list or from allImages, so the adapter reads a
     * single list.
     */
    private final List<Image> shownImages = new ArrayList<>();
    /**
     * Keyed by path so a second tap on the same file removes it; insertion order is the order the
     * done button returns.
     */
    private final Map<String, Image> selected = new LinkedHashMap<>();
    /**
     * Null while the folder list shows, or outside folder mode, while the all-images grid shows.
     */
    private String currentFolder;

    private ListView folderList;
    private GridView grid;
    private Button doneButton;
    private ImageAdapter imageAdapter;
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // 0 means no theme was given and the manifest theme stays; setTheme has to come before
        // super.onCreate to apply.
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        if (intent.getBooleanExtra(EXTRA_CAMERA_ONLY, false)) {
            if (savedInstanceState != null) {
                // Recreated while the camera app was open: its result is still to come.
                capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            } else {
                startCapture();
            }
            // Camera-only mode stops here, so the gallery fields and views stay unset.
            return;
        }

        folderMode = intent.getBooleanExtra(EXTRA_FOLDER_MODE, false);
        multi = intent.getBooleanExtra(EXTRA_MULTI, false);
        limit = intent.getIntExtra(EXTRA_LIMIT, 1);
        folderTitle = intent.getStringExtra(EXTRA_FOLDER_TITLE);
        imageTitle = intent.getStringExtra(EXTRA_IMAGE_TITLE);
        buildGallery();
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written in both modes; in gallery mode it is null.
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    // ---- camera only ----

    private void startCapture() {
        try {
            // The app-specific Pictures folder has to be covered by the FileProvider paths, or
            // getUriForFile throws into the catch below.
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            capturePath = file.getAbsolutePath();
            // The camera app gets a content URI rather than a path, since it cannot write into
            // this app's folder by path.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(capture, RC_CAPTURE);
        } catch (Exception e) {
            // No camera app, no external storage or no file provider: nothing can be taken.
            Log.e(TAG, "Cannot start the camera", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_CAPTURE) {
            return;
        }
        // capturePath is null if the activity was recreated without a saved path.
        File file = capturePath != null ? new File(capturePath) : null;
        // A missing file also has length 0, so an OK result with nothing written is treated as a
        // cancel.
        if (resultCode == RESULT_OK && file != null && file.length() > 0) {
            List<Image> images = new ArrayList<>();
            images.add(new Image(file.getAbsolutePath()));
            finishWith(images);
        } else {
            if (file != null) {
                // Removes the empty placeholder, so a cancelled shot leaves no file.
                file.delete();
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    // ---- gallery ----

    private void buildGallery() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        folderList = new ListView(this);
        // Row positions match the key order of folders, because showFolders builds its rows from
        // the same map iteration.
        folderList.setOnItemClickListener((parent, view, position, id) ->
                showFolder(new ArrayList<>(folders.keySet()).get(position)));
        // The list and grid each take weight 1 of the height. Only one is visible at a time and a
        // GONE view takes no space, so the visible one fills it.
        root.addView(folderList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        imageAdapter = new ImageAdapter();
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(shownImages.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setEnabled(false);
        // A single pick finishes on tap, so the confirm button is shown only in multi mode.
        doneButton.setVisibility(multi ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(v -> finishWith(new ArrayList<>(selected.values())));
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Shows the empty state until loadImages delivers.
        showFolders();
    }

    private void loadImages() {
        new Thread(() -> {
            // The MediaStore query and the file-existence checks run off the main thread.
            final Map<String, List<Image>> found = queryImages();
            runOnUiThread(() -> {
                // Skips the update if the screen is already closing.
                if (isFinishing()) {
                    return;
                }
                folders.clear();
                folders.putAll(found);
                allImages.clear();
                for (List<Image> images : found.values()) {
                    allImages.addAll(images);
                }
                // A folder opened during loading is shown again with the fresh data instead of
                // jumping back to the list.
                if (folderMode && currentFolder != null) {
                    showFolder(currentFolder);
                } else {
                    showFolders();
                }
            });
        }).start();
    }

    private Map<String, List<Image>> queryImages() {
        Map<String, List<Image>> found = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query may return null, which ends the loop at once.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are dropped, so each Image points to a file
                // that existed at query time.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Falls back to the parent directory's name when MediaStore has no bucket name, so
                // DCIM/Camera/a.jpg gives Camera.
                String folder = cursor.getString(1) != null ? cursor.getString(1) : new File(path).getParentFile().getName();
                List<Image> images = found.get(folder);
                if (images == null) {
                    images = new ArrayList<>();
                    found.put(folder, images);
                }
                images.add(new Image(path));
            }
        } catch (SecurityException e) {
            // Without the storage permission the gallery stays empty.
            Log.e(TAG, "Cannot read the images", e);
        }
        return found;
    }

    /** The folder list in folder mode, else every image. */
    private void showFolders() {
        currentFolder = null;
        if (!folderMode) {
            showImages(allImages);
            return;
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, List<Image>> folder : folders.entrySet()) {
            // Row text is the name plus the count, as in Camera (42).
            rows.add(folder.getKey() + " (" + folder.getValue().size() + ")");
        }
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        folderList.setVisibility(View.VISIBLE);
        grid.setVisibility(View.GONE);
        updateTitle();
    }

    private void showFolder(String folder) {
        currentFolder = folder;
        // A folder that disappeared in a reload shows an empty grid.
        List<Image> images = folders.get(folder);
        showImages(images != null ? images : new ArrayList<Image>());
    }

    private void showImages(List<Image> images) {
        shownImages.clear();
        shownImages.addAll(images);
        // The adapter reads shownImages directly, so it is notified after every change.
        imageAdapter.notifyDataSetChanged();
        folderList.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);
        updateTitle();
    }

    private void onImageClick(Image image) {
        if (!multi) {
            List<Image> images = new ArrayList<>();
            images.add(image);
            finishWith(images);
            return;
        }
        // remove returns the old entry when the image was selected, which unselects it; otherwise
        // the image is added only below the limit. With limit 3 and three chosen, a fourth new tap
        // does nothing, while tapping a chosen one frees a slot.
        if (selected.remove(image.getPath()) == null && selected.size() < limit) {
            selected.put(image.getPath(), image);
        }
        imageAdapter.notifyDataSetChanged();
        doneButton.setEnabled(!selected.isEmpty());
        updateTitle();
    }

    private void updateTitle() {
        // The folder title goes over the folder list and the image title over the grid; a missing
        // title falls back to the folder name.
        String title = folderMode && currentFolder == null ? folderTitle : imageTitle;
        if (title == null) {
            title = currentFolder;
        }
        if (multi) {
            // Multi mode appends the count, as in Camera (2/5), or just (2/5) when there is no
            // title.
            title = (title != null ? title + " " : "") + "(" + selected.size() + "/" + limit + ")";
        }
        // With no title at all, the activity keeps its current title.
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from an opened folder returns to the folder list instead of leaving.
        if (folderMode && currentFolder != null) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishWith(List<Image> images) {
        if (getIntent().getBooleanExtra(EXTRA_LOG, false)) {
            for (Image image : images) {
                Log.d(TAG, "Picked " + image.getPath());
            }
        }
        Intent result = new Intent();
        // putParcelableArrayListExtra needs an ArrayList, hence the copy of any List.
        result.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, new ArrayList<>(images));
        setResult(RESULT_OK, result);
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Square thumbnails; a chosen one is framed and dimmed. */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownImages.size();
        }

        @Override
        public Image getItem(int position) {
            return shownImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImagePickerActivity.this);
            // Square cells: a third of the screen width, so a 1080 px wide screen gives 360 px
            // rows, while the width comes from the stretched column.
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Image image = getItem(position);
            // Selection is looked up by path, matching the keys of selected.
            boolean chosen = selected.containsKey(image.getPath());
            int frame = chosen ? dp(6) : 0;
            view.setPadding(frame, frame, frame, frame);
            view.setBackgroundColor(chosen ? SELECTED_COLOR : Color.TRANSPARENT);
            view.setAlpha(chosen ? 0.75f : 1f);
            // Glide decodes and crops the file off the main thread and replaces any earlier load
            // on a recycled view.
            Glide.with(ImagePickerActivity.this).load(new File(image.getPath())).centerCrop().into(view);
            return view;
        }
    }
}
