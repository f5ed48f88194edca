package com.framework.library.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.framework.tangerino.core.view.custom.FaceOverlayView;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.io.IOException;

/**
 * Shows the preview of a legacy android.hardware.Camera opened by the activity, upright for the
 * current screen rotation. With facial recognition on and a listener given, face detection runs
 * too. The activity keeps owning the camera and releases it; changeCam hands it a new one.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Activity activity;
    private Camera camera;
    private Camera.FaceDetectionListener faceDetectionListener;
    private final LogTangerinoBusiness logTangerinoBusiness;
    private int currentCameraId;
    private final FaceOverlayView faceOverlayView;
    private final boolean reconhecimentoFacial;

    public CameraPreview(Activity activity, Camera camera, Camera.FaceDetectionListener faceDetectionListener) {
        this(activity, camera, faceDetectionListener, null, 0, null, false);
    }

    public CameraPreview(Activity activity, Camera camera, Camera.FaceDetectionListener faceDetectionListener,
                         LogTangerinoBusiness logTangerinoBusiness, int currentCameraId,
                         FaceOverlayView faceOverlayView, boolean reconhecimentoFacial) {
        super(activity);
        this.activity = activity;
        this.camera = camera;
        this.faceDetectionListener = faceDetectionListener;
        this.logTangerinoBusiness = logTangerinoBusiness;
        this.currentCameraId = currentCameraId;
        this.faceOverlayView = faceOverlayView;
        this.reconhecimentoFacial = reconhecimentoFacial;
        getHolder().addCallback(this);
    }

    public int getCurrentCameraId() {
        return currentCameraId;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null || camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // The preview was not running yet.
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity stops and releases the camera in onPause.
    }

    /**
     * Stops and releases the given camera, opens the one facing the other way (the next one when
     * all face alike) and shows its preview. A null listener keeps the face detection listener
     * given at construction. Returns the camera now in use, which the caller must release.
     */
    public Camera changeCam(Camera current, Camera.FaceDetectionListener listener) throws IOException {
        if (listener != null) {
            faceDetectionListener = listener;
        }
        if (current != null) {
            current.stopPreview();
            current.release();
        }

        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(currentCameraId, info);
        int currentFacing = info.facing;
        int nextId = (currentCameraId + 1) % count;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing != currentFacing) {
                nextId = i;
                break;
            }
        }

        camera = Camera.open(nextId);
        currentCameraId = nextId;
        CameraUtils.setCurrentCameraid(nextId);
        setDisplayOrientation();
        camera.setPreviewDisplay(getHolder());
        camera.startPreview();
        startFaceDetection();
        return camera;
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            setDisplayOrientation();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            startFaceDetection();
        } catch (Exception e) {
            logError(e);
        }
    }

    private void setDisplayOrientation() {
        int orientation = CameraUtils.getDisplayOrientation(CameraUtils.getDisplayRotation(activity), currentCameraId);
        camera.setDisplayOrientation(orientation);
        if (faceOverlayView != null) {
            faceOverlayView.setDisplayOrientation(orientation);
        }
    }

    private void startFaceDetection() {
        if (!reconhecimentoFacial || faceDetectionListener == null) {
            return;
        }
        try {
            if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
                camera.setFaceDetectionListener(faceDetectionListener);
                camera.startFaceDetection();
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    private void logError(Exception e) {
        e.printStackTrace();
        if (logTangerinoBusiness != null) {
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
        }
    }
}
