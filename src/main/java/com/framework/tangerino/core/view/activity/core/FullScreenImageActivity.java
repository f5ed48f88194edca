/*
 * Shows one image full screen, taken from the action.url intent extra, with an up button, but only
 * after write-external-storage permission is held. onCreate calls checkExternalPermission. Its
 * PermissionHelper callbacks load the image at once when permission is already granted, or request
 * it with request code 0. They can also show a non-cancellable alert that asks again or opens the
 * app settings. onRequestPermissionsResult loads the image when code 0 returns and the permission
 * is granted.
 */
package com.framework.tangerino.core.view.activity.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;

public class FullScreenImageActivity extends BaseActivity {

    @BindView(R.id.imageView) protected ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButtonActionBar();
        checkExternalPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the current permission state rather than grantResults; when it is still denied
        // nothing loads and the image view stays empty.
        if (requestCode == 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImage();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the action-bar up arrow, acts as back, and every item is reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void checkExternalPermission() {
        PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(FullScreenImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(FullScreenImageActivity.this, getString(R.string.permissao_galeria), (dialog, which) -> ActivityCompat
                    .requestPermissions(FullScreenImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(FullScreenImageActivity.this, getString(R.string.permissao_galeria_settings), (dialog, which) -> Utils
                    .solicitaPermissaoSettings(FullScreenImageActivity.this));
            }

            @Override
            public void onPermissionGranted() {
                loadImage();
            }
        });
    }

    private void loadImage() {
        try {
            // Without the extra nothing is loaded; an exception thrown while starting the Glide
            // load is printed, not rethrown.
            if (getIntent().hasExtra("action.url")) {
                String urlPhoto = getIntent().getStringExtra("action.url");
                Glide.with(context).load(urlPhoto).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_fullscreen;
    }
}
