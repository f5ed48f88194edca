/*
 * Stand-in for the com.jaiselrahman filepicker library, which no registry here serves: a plain
 * list (built in code) of the files on external storage, in Downloads and in the app's external
 * files folder that match the Configurations of the "CONFIGS" extra. A tap returns RESULT_OK with
 * the chosen file in the "MEDIA_FILES" extra (an ArrayList of MediaFile). Needs a manifest entry.
 */
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FilePickerActivity extends Activity {

    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private static final int RC_STORAGE = 1;
    /** Folders deeper than this under a root are not searched. */
    private static final int MAX_DEPTH = 4;
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm");

    private Configurations configs;
    private ArrayAdapter<String> adapter;
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // One tap returns exactly one file and maxSelection from the configurations is never read,
        // unlike the library, which lets the user tick several files, up to that maximum, before
        // returning them.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<MediaFile> chosen = new ArrayList<>();
            chosen.add(new MediaFile(files.get(position).getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, chosen));
            finish();
        });
        setContentView(list);

        if (configs.isCheckPermission() && Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_STORAGE);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission only the folders the app can still read are listed.
        if (requestCode == RC_STORAGE) {
            loadFiles();
        }
    }

    /**
     * Files are found by walking three folders, at most four levels deep, rather than through the
     * system media index the library queries, so media stored outside these folders is not listed.
     */
    private void loadFiles() {
        final List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        roots.add(Environment.getExternalStorageDirectory());
        roots.add(getExternalFilesDir(null));
        new Thread(() -> {
            Map<String, File> found = new LinkedHashMap<>();
            for (File root : roots) {
                collect(root, 0, found);
            }
            final List<File> result = new ArrayList<>(found.values());
            Collections.sort(result, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            runOnUiThread(() -> show(result));
        }).start();
    }

    private void show(List<File> result) {
        files.clear();
        files.addAll(result);
        adapter.clear();
        for (File file : result) {
            adapter.add(file.getName() + "\n" + file.getParent());
        }
        adapter.notifyDataSetChanged();
    }

    private void collect(File dir, int depth, Map<String, File> found) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    collect(child, depth + 1, found);
                }
            } else if (accept(child)) {
                found.put(canonicalPath(child), child);
            }
        }
    }

    private boolean accept(File file) {
        if (configs.isSkipZeroSizeFiles() && file.length() == 0) {
            return false;
        }
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (configs.isShowImages() && IMAGE_EXTENSIONS.contains(extension)) {
            return true;
        }
        if (configs.isShowVideos() && VIDEO_EXTENSIONS.contains(extension)) {
            return true;
        }
        if (!configs.isShowFiles()) {
            return false;
        }
        if (configs.getSuffixes().length == 0) {
            return true;
        }
        for (String suffix : configs.getSuffixes()) {
            if (suffix.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    private static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
