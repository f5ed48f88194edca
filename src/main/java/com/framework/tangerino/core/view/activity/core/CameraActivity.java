/*
 * Opens a device camera through the legacy Camera API and shows its live preview with an optional
 * face overlay. It returns a captured photo as a saved attachment id. onResume opens the camera,
 * preferring a front-facing one, builds a fresh preview and overlay each time, and starts an
 * orientation listener; onPause tears all of these down and releases the camera, so the two must
 * stay paired. A shutter press routes JPEG bytes to mPicture, which rotates, saves, compresses and
 * registers the image on a background task, then finishes with RESULT_OK and the id under
 * "action.name.id". If a camera cannot be opened or switched, the activity finishes with result
 * code 22.
 */
package com.framework.tangerino.core.view.activity.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.CameraPreview;
import com.framework.library.util.CameraUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.view.custom.FaceOverlayView;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

/**
 * Implements the face detection callback, and onResume passes this activity into CameraPreview;
 * detected faces are drawn on mFaceView only for employees with facial recognition enabled.
 */
public class CameraActivity extends BaseActivity implements Camera.FaceDetectionListener {

    private String TAG;

    /**
     * Open camera handle. onPause releases it and sets it to null, which is what makes onResume
     * open a fresh one.
     */
    private Camera camera;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    /**
     * Logged-in employee, looked up again on every resume. It may be null; the null checks then
     * turn facial recognition off and give the attachment a null owner id.
     */
    private Funcionario funcionario;

    @BindView(R.id.cameraPreview)
    protected FrameLayout layoutCameraPreview;

    @BindView(R.id.btnChangeCam)
    protected ImageView btnChange;
    private FaceOverlayView mFaceView;
    private SimpleOrientationEventListener mOrientationEventListener;

    /**
     * Last rounded device orientation in degrees, kept by the sensor listener and used as the
     * rotation for the captured bitmap, except that camera id 0 forces 180.
     */
    private int mOrientation;
    /**
     * Id of the opened camera. It stays at its default of 0 when only one camera exists or when no
     * front camera opens.
     */
    private int currentCameraId;
    private int mOrientationCompensation;
    private CameraPreview cameraPreview;

    /**
     * Blocks a second takePicture call while one is in flight; it is reset on every resume and
     * pause.
     */
    private boolean clickCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            funcionario = findLoggedFuncionario();

            // Facial recognition needs Android N or later and the employee flag; for example, on
            // API 23 it is false whatever the flag says.
            boolean reconhecimentoFacial = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    && funcionario != null && funcionario.isReconhecimentoFacial();

            clickCamera = false;

            // A camera is opened only when none is held, and the chosen id is passed to
            // CameraUtils so the shared helpers work on the same camera.
            if (this.camera == null) {
                this.camera = getCameraInstance();
                CameraUtils.setCurrentCameraid(currentCameraId);
            }

            // No usable camera: finish with result code 22 before any of the view setup below, all
            // of which needs the camera.
            if (this.camera == null) {
                setResult(22);
                finish();
                return;
            }


            // The overlay and preview are rebuilt on each resume because onPause removes the
            // previous ones from their parents.
            mFaceView = new FaceOverlayView(this);

            mOrientationEventListener = new SimpleOrientationEventListener(this);
            mOrientationEventListener.enable();

            // Must run after mFaceView is created, since it clears and rotates that overlay.
            setDisplayOrientation();

            layoutCameraPreview.setVisibility(View.VISIBLE);
            cameraPreview = new CameraPreview(this, this.camera, this, logTangerinoBusiness, currentCameraId, mFaceView, reconhecimentoFacial);
            layoutCameraPreview.addView(cameraPreview);

            // The overlay is added as full-screen content above the layout, so it covers the
            // preview.
            addContentView(mFaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } catch (Exception e) {

            // Errors are logged under both the CAMERA and PONTO categories, and the activity stays
            // open.
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Order: stop the sensor, clear the faces, then stop and release the camera before
            // dropping the views. Release frees the device camera for other apps and for the next
            // onResume.
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            mFaceView.setFaces(null);
            clickCamera = false;
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
            layoutCameraPreview.setVisibility(View.GONE);
            layoutCameraPreview.removeView(cameraPreview);
            // The overlay was attached through addContentView, so it is removed from whatever
            // parent holds it.
            if (mFaceView.getParent() != null) {
                ((ViewGroup) mFaceView.getParent()).removeView(mFaceView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recupera a instancia da camera
     */
    public Camera getCameraInstance() {

        // With exactly one camera, id 0 is opened and the switch button is hidden. Otherwise
        // cameras are scanned in id order and the first front-facing one that opens wins; a failed
        // open moves on to the next. With zero cameras, or two back cameras, nothing opens and
        // null is returned.
        Camera c = null;
        try {

            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            if (numberOfCameras == 1) { // Se existir apenas uma camera

                c = Camera.open(0); // set camera default
                btnChange.setVisibility(View.GONE);
            } else {

                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            c = Camera.open(i); // set camera to front
                            currentCameraId = i;
                            break;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A null result is logged at info level before it is returned.
            if (c == null) {
                logTangerinoBusiness.logInfo(LogTipo.PONTO, "getCameraInstance retornando Null ", "CameraActivity :: getCameraInstance");
            }

        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.PONTO, e, null, "CameraActivity :: getCameraInstance");
            c = null;
        }

        return c; // returns null if camera is unavailable
    }

    /**
     * Without a camera, this finishes with RESULT_OK and no data. With a camera, it starts an
     * asynchronous JPEG capture that is delivered to mPicture.
     */
    public void onClickBtnCapture(View view) {

        try {
            if (this.camera != null) {

                if (clickCamera) {
                    return;
                }
                clickCamera = true;

                camera.takePicture(null, null, mPicture);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();

            logTangerinoBusiness.logInfo(LogTipo.CAMERA, e.getMessage(), "CAMERA_ERROR");
        }
    }

    /**
     * Receives the JPEG bytes and processes them on a background task. The activity finishes only
     * when a rotated bitmap is produced; otherwise it stays open and further presses are ignored
     * until clickCamera is reset on pause or resume.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            executeTask(new LoadingTaskExecutor() {

                @Override
                public void run() {

                    if (ObjectUtils.isNotNull(data)) {

                        // Camera id 0 overrides the sensor value with 180 degrees, so a photo from
                        // it is always rotated by 180 however the device is held.
                        if (cameraPreview.getCurrentCameraId() == 0) {
                            mOrientation = 180;
                        }

                        Bitmap rotateBitmap = BitmapHelper.rotateBitmap(mOrientation, data);

                        if (ObjectUtils.isNotNull(rotateBitmap)) {

                            Intent resultIntent = new Intent();

                            // The full bitmap is written to a file and a compressed copy is made
                            // with the facial recognition flag passed through. The compressed file
                            // becomes the attachment, and the uncompressed file is deleted after
                            // the result is set.
                            String arquivoBitmap = BitmapHelper.saveBitmapOnFile(rotateBitmap, logTangerinoBusiness);
                            String arquivoComprimido = BitmapHelper.compressImage(CameraActivity.this, arquivoBitmap, funcionario != null && funcionario.isReconhecimentoFacial());

                            Anexo anexo = anexoBusiness
                                    .setupAnexo(arquivoComprimido, true, TipoAnexoEnum.IMAGEM, funcionario != null ? funcionario.getId() : null);
                            resultIntent.putExtra("action.name.id", anexo.getId());

                            setResult(RESULT_OK, resultIntent);

                            BitmapHelper.deleteFile(arquivoBitmap);

                            finish();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    // Any failure in run shows a toast, logs under PONTO and finishes with result
                    // code 22.
                    Toast.makeText(context, R.string.camera_activity_error, Toast.LENGTH_SHORT).show();
                    logTangerinoBusiness.logError(LogTipo.PONTO, throwable);

                    setResult(22);
                    finish();
                }

            });
        }
    };

    @OnClick(R.id.btnChangeCam)
    public void onClickBtnChange(View view) {

        try {

            mFaceView.setFaces(null);
            // changeCam returns the camera now in use, which replaces the field so onPause
            // releases the right one; any failure finishes with result code 22.
            camera = cameraPreview.changeCam(camera, null);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.camera_change_error, Toast.LENGTH_LONG).show();

            setResult(22);
            finish();
        }

    }

    @OnClick(R.id.imageViewClose)
    public void onClickClose() {
        finish();
    }

    private void setDisplayOrientation() {

        try {
            mFaceView.setFaces(null);
            // Display orientation comes from the current screen rotation with 0 as the second
            // argument. It is applied to both the camera and the overlay so face rectangles line
            // up with the preview.
            int displayRotation = CameraUtils.getDisplayRotation(this);
            int displayOrientation = CameraUtils.getDisplayOrientation(displayRotation, 0);

            if (this.camera != null) {
                this.camera.setDisplayOrientation(displayOrientation);
                mFaceView.setDisplayOrientation(displayOrientation);
            }
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
            e.printStackTrace();
        }
    }


    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        try {

            // Faces are drawn only when the logged-in employee has facial recognition enabled.
            if (funcionario.isReconhecimentoFacial()) {
                mFaceView.setFaces(faces);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_camera;
    }


    /**
     * Tracks physical device rotation at the normal sensor rate; it is enabled in onResume and
     * disabled in onPause.
     */
    private class SimpleOrientationEventListener extends OrientationEventListener {

        SimpleOrientationEventListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The sensor reports ORIENTATION_UNKNOWN when the device lies flat, so the last known
            // value is kept.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }

            try {
                // We keep the last known orientation. So if the user first orient
                // the camera then point the camera to floor or sky, we still have
                // the correct orientation.
                mOrientation = CameraUtils.roundOrientation(orientation, mOrientation);
                // When the screen is unlocked, display rotation may change. Always
                // calculate the up-to-date orientationCompensation.
                int orientationCompensation = mOrientation + CameraUtils.getDisplayRotation(CameraActivity.this);

                if (mOrientationCompensation != orientationCompensation) {
                    mOrientationCompensation = orientationCompensation;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
