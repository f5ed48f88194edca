/*
 * Takes an employee photo with the camera, preferring a front-facing one, or picks an image from
 * the gallery, and turns it into a stored attachment. Each captured or picked image is uploaded
 * through AmazonS3Business. On success an Anexo is saved with the image bytes, the returned URL
 * and the synced flag, and its id is sent back under "ID_ANEXO" with RESULT_OK. The camera is
 * opened from the permission check in onCreate, from the permission result or from onResume, and
 * released in onPause. Permission callbacks tell the two flows apart by request code: 1 means
 * gallery, and any other code means camera.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.CameraPreview;
import com.framework.library.util.CameraUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.log.utils.LogTipo;

public class FotoFuncionarioActivity extends BaseActivity {

    @Inject
    private AnexoBusiness anexoBusiness;
    @BindView(R.id.cameraPreview)
    protected FrameLayout layoutCameraPreview;
    @Inject
    private AmazonS3Business amazonS3Business;

    /**
     * Also used as the request code for the first camera permission request. Since 100 is not 1,
     * that result goes down the camera branch of onRequestPermissionsResult.
     */
    private static final int GALLERY_REQUEST = 100;
    private Camera camera;
    private CameraPreview preview;
    /**
     * Last rounded orientation from the sensor listener; it starts at 0 and each new reading is
     * rounded against it.
     */
    private int mOrientation;
    private int mOrientationCompensation;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Blocks a second capture while one is pending. It is reset on pause, when the camera starts
     * and when an upload fails.
     */
    private boolean clickCamera = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_foto_funcionario;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // When the permission is already granted this opens the camera right away. Failures
            // here are only printed, so the screen still opens.
            validaPermissaoCamera();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setElevation(0);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            clickCamera = false;
            super.onPause();

            // release the camera immediately on pause event
            if (camera != null) {
                // Stops the preview before release, and sets the field to null so that onResume
                // knows to open the camera again.
                camera.stopPreview();
                camera.release();
                camera = null;
            }

            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }

            // Removes the old preview so that the next initCamera, which adds a new CameraPreview,
            // does not stack two views in the frame.
            layoutCameraPreview.removeView(preview);
            preview = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera released on pause opens again once the screen is back.
        if (camera == null && !isFinishing() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.foto_funcionario_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are ignored; the current permission state decides. The storage request
        // (code 1) opens the gallery once granted, and any other request starts the camera once
        // the camera is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                initCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_galeria) {
            // The gallery item goes through the storage permission check first; openGallery runs
            // only when access is granted.
            validaPermissaoGaleria();
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            // Finishes without calling setResult, so the caller gets the default cancelled result.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick for GALLERY_REQUEST is handled; a cancelled pick or any other
        // code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST) {
                try {
                    // Decodes the picked URI to a bitmap for the upload. After the upload the same
                    // URI is decoded again to produce the bytes that are stored.
                    Bitmap bitmap = BitmapHelper.uriToBitmap(this, data.getData());
                    amazonS3Business.uploadFile(bitmap, new AmazonS3Business.OnUploadProgressCompleted() {
                        @Override
                        public void onUploadProgressCompleted(String url) {
                            executeTask(new LoadingTaskExecutor() {
                                // The attachment is created when the executor is built, inside the
                                // upload callback, and filled in by run.
                                Anexo anexo = new Anexo();

                                @Override
                                public void run() {
                                    try {
                                        anexo.setData(BitmapHelper.bitmapToByteArray(BitmapHelper.uriToBitmap(FotoFuncionarioActivity.this, data.getData())));
                                        anexo.setUrl(url);
                                        anexo.setSincronizado(true);
                                        anexoBusiness.createOrUpdate(anexo);
                                        // Reads the id after createOrUpdate and returns it to the
                                        // caller.
                                        finishFromResult(anexo.getId());

                                    } catch (
                                            Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUploadProgressError() {
                            // An upload failure from the gallery only shows a toast; the screen
                            // stays open for another try.
                            Toast.makeText(context, R.string.foto_funcionario_activity_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.frameContainer)
    public void onClickTiraFoto() {
        // With no open camera a tap cancels the screen; with a capture already pending the tap is
        // ignored.
        if (camera != null) {
            if (clickCamera) return;
            clickCamera = true;
            // Shutter and raw callbacks are null, so only the JPEG callback, mPicture, receives
            // the picture data.
            camera.takePicture(null, null, mPicture);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private SimpleOrientationEventListener getOrientationEventListener() {
        return new SimpleOrientationEventListener(this);
    }

    private void initCamera() {
        try {
            clickCamera = false;
            // Reuses a camera that is still open and only opens one when the field is null.
            if (camera == null)
                camera = getCameraInstance();

            if (camera == null) {
                // Finishes with result code 21 when no camera could be opened.
                setResult(21);
                finish();
            }

            // A new listener is created and enabled on every initCamera call; onPause disables it.
            mOrientationEventListener = getOrientationEventListener();
            mOrientationEventListener.enable();

            // Sets the display orientation before the preview view is created and added.
            setDisplayOrientation();

            preview = new CameraPreview(this, camera, null);
            layoutCameraPreview.addView(preview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With exactly one camera, opens index 0 whatever way it faces. Otherwise it walks every
     * camera and opens each front-facing one it finds, so with a back camera at 0 and a front
     * camera at 1 it returns camera 1. It returns null when there is no front camera, and also
     * returns null if the camera info query throws. A RuntimeException while opening one camera is
     * printed, and the loop goes on.
     */
    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            // Search for the front facing camera
            if (numberOfCameras == 1) {

                camera = Camera.open(0);

            } else {
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            camera = Camera.open(i);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return camera;
    }

    private void validaPermissaoCamera() {
        // PermissionHelper picks one of four paths. When already granted, the camera opens
        // directly. When asking for the first time, the request uses code 100, and only on API 23
        // or later. After an earlier denial, an alert leads to a request with code 0. When
        // disabled, the user is sent to the system settings. Codes 100 and 0 both reach initCamera
        // in onRequestPermissionsResult.
        PermissionHelper.checkPermission(this, Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                if (Build.VERSION.SDK_INT >= 23)
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, GALLERY_REQUEST);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(FotoFuncionarioActivity.this, getString(R.string.permissao_camera),
                        (dialog, which) -> {
                            // Aciona uma solicitação de acesso à câmera
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                            }
                        });
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(FotoFuncionarioActivity.this, getString(R.string.permissao_camera_settings), (dialog, which) -> {
                    // Solicitação de permissão feita nas configurações do Android,
                    // pois foi escolido o botão Não perguntar novamente
                    Utils.solicitaPermissaoSettings(FotoFuncionarioActivity.this.context);
                });
            }

            @Override
            public void onPermissionGranted() {
                // já tem acesso a câmera, vai então abrir a câmera
                initCamera();
            }
        });
    }

    private void validaPermissaoGaleria() {
        // Every request here uses code 1, which is the code onRequestPermissionsResult maps to
        // opening the gallery.
        PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(FotoFuncionarioActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(FotoFuncionarioActivity.this, getString(R.string.permissao_galeria),
                        (dialog, which) -> {
                            // Aciona uma solicitação de acesso à galeria
                            ActivityCompat.requestPermissions(FotoFuncionarioActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        });
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(FotoFuncionarioActivity.this, getString(R.string.permissao_galeria_settings), (dialog, which) -> {
                    // Solicitação de permissão feita nas configurações do Android,
                    // pois foi escolido o botão Não perguntar novamente
                    Utils.solicitaPermissaoSettings(FotoFuncionarioActivity.this);
                });
            }

            @Override
            public void onPermissionGranted() {
                // já tem acesso a galeria, vai então abrir a galeria para selecionar a foto
                openGallery();
            }
        });
    }

    /**
     * Receives the JPEG bytes and uploads them inside a loading task. On success the original
     * bytes, not a re-encoded bitmap, are stored with the URL. A failure before the upload starts
     * cancels and closes the screen.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapHelper.byteArrayToBitmap(data);
                        amazonS3Business.uploadFile(bitmap, new AmazonS3Business.OnUploadProgressCompleted() {
                            @Override
                            public void onUploadProgressCompleted(String url) {
                                Anexo anexo = new Anexo();
                                anexo.setData(data);
                                anexo.setUrl(url);
                                anexo.setSincronizado(true);
                                anexoBusiness.createOrUpdate(anexo);
                                finishFromResult(anexo.getId());
                            }

                            @Override
                            public void onUploadProgressError() {
                                // The preview stopped for the capture: it starts again so the
                                // user can take another picture.
                                runOnUiThread(() -> {
                                    Toast.makeText(context, R.string.foto_funcionario_activity_error, Toast.LENGTH_SHORT).show();
                                    if (FotoFuncionarioActivity.this.camera != null) {
                                        FotoFuncionarioActivity.this.camera.startPreview();
                                    }
                                    clickCamera = false;
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Errors from the task itself show the same toast and are logged under the
                    // PONTO log type.
                    Toast.makeText(context, R.string.foto_funcionario_activity_error, Toast.LENGTH_SHORT).show();
                    logTangerinoBusiness.logError(LogTipo.PONTO, t);
                }
            });
        }
    };

    private void setDisplayOrientation() {
        try {
            int rotation = CameraUtils.getDisplayRotation(this);
            // Converts the current display rotation to degrees for the preview. Nothing is applied
            // when no camera is open.
            int degrees = CameraUtils.getDisplayOrientation(rotation, 0);
            if (camera != null) {
                camera.setDisplayOrientation(degrees);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        // Lets the user pick any image; the choice comes back to onActivityResult under
        // GALLERY_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    private void finishFromResult(Long anexoId) {
        Intent intent = new Intent();
        // The attachment id is stored as a Long extra under "ID_ANEXO", next to RESULT_OK.
        intent.putExtra("ID_ANEXO", anexoId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Tracks device orientation while the camera is active. Each reading is rounded against the
     * previous value, and the display rotation is added to it.
     */
    private class SimpleOrientationEventListener extends OrientationEventListener {

        SimpleOrientationEventListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // We keep the last known orientation. So if the user first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
            try {
                mOrientation = CameraUtils.roundOrientation(orientation, mOrientation);
                // When the screen is unlocked, display rotation may change. Always
                // calculate the up-to-date orientationCompensation.
                int orientationCompensation = mOrientation + CameraUtils.getDisplayRotation(FotoFuncionarioActivity.this);
                if (mOrientationCompensation != orientationCompensation) {
                    mOrientationCompensation = orientationCompensation;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
