/*
 * Stand-in for the com.google.android.cameraview CameraView (a build of it with extra listeners),
 * which no registry here serves. The camera is a device, so this view only lets the app run: it
 * shows a plain dark preview area, keeps the open/closed state and the facing, and takePicture()
 * hands the listener a solid-colour JPEG of the view's size (640x480 before layout), on the main
 * thread, after the focus-locked callback.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public interface OnPictureBytesAvailableListener {
        void onPictureBytesAvailable(byte[] bytes, int rotationDegrees);
    }

    public interface OnFocusLockedListener {
        void onFocusLocked();
    }

    public interface OnTurnCameraFailListener {
        void onTurnCameraFail(Exception e);
    }

    public interface OnCameraErrorListener {
        void onCameraError(Exception e);
    }

    private boolean opened;
    private int facing = FACING_BACK;
    private OnPictureBytesAvailableListener pictureListener;
    private OnFocusLockedListener focusLockedListener;
    private OnTurnCameraFailListener turnCameraFailListener;
    private OnCameraErrorListener cameraErrorListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
    }

    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    /** Turns to the other camera; the stand-in device always has both. */
    public void switchCamera() {
        setFacing(facing == FACING_FRONT ? FACING_BACK : FACING_FRONT);
    }

    public void takePicture() {
        if (!opened) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        post(() -> {
            if (focusLockedListener != null) {
                focusLockedListener.onFocusLocked();
            }
            if (pictureListener != null) {
                pictureListener.onPictureBytesAvailable(captureFrame(), 0);
            }
        });
    }

    /** A solid frame, grey from the back camera and light blue from the front one. */
    private byte[] captureFrame() {
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(facing == FACING_FRONT ? Color.rgb(0x9E, 0xC5, 0xE8) : Color.rgb(0x80, 0x80, 0x80));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        return out.toByteArray();
    }

    public void setOnPictureBytesAvailableListener(OnPictureBytesAvailableListener listener) {
        this.pictureListener = listener;
    }

    public void setOnFocusLockedListener(OnFocusLockedListener listener) {
        this.focusLockedListener = listener;
    }

    /** Kept for the app's callbacks; the stand-in's switch cannot fail. */
    public void setOnTurnCameraFailListener(OnTurnCameraFailListener listener) {
        this.turnCameraFailListener = listener;
    }

    /** Kept for the app's callbacks; the stand-in device reports no error. */
    public void setOnCameraErrorListener(OnCameraErrorListener listener) {
        this.cameraErrorListener = listener;
    }
}
