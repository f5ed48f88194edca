/*
 * Turns a horizontal layout into a hold-to-record control: onTouchEvent starts a MediaRecorder on
 * press and stops it on release or cancel, and the outcome reaches the AudioListener as onStop,
 * onCancel or onError. The recorder, the output file and the start time are shared state that
 * startRecording sets and stopRecording reads. A null recorder means nothing is recording, so
 * stopRecording then returns at once. The chronometer and the oval's colour follow the same start
 * and stop, and detaching from the window ends a running recording as a cancel.
 */
package com.framework.library.component.audioRecord;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Press-and-hold record button: pressing starts an AAC recording to a new .m4a file, releasing
 * stops it and hands the AudioListener a RecordingItem. Releasing with the finger slid off the
 * button cancels and deletes the recording. The logic lives in onTouchEvent, so callers may set
 * their own OnTouchListener as long as it returns false. Needs the RECORD_AUDIO permission.
 */
public class AudioRecordButton extends LinearLayout {

    /**
     * Fill of the mic oval while idle; stopRecording restores it.
     */
    private static final int IDLE_COLOR = Color.rgb(0xE8, 0x64, 0x1B);
    /**
     * Fill while recording, set only once the recorder has started.
     */
    private static final int RECORDING_COLOR = Color.rgb(0xD3, 0x2F, 0x2F);

    private final ImageView micView;
    private final Chronometer chronometer;
    /**
     * micView uses this as its background, so setColor on it recolours the button without a new
     * drawable.
     */
    private final GradientDrawable micBackground = new GradientDrawable();
    private AudioListener audioListener;
    /**
     * Null whenever no recording runs, because releaseRecorder clears it after a failed start and
     * after every stop.
     */
    private MediaRecorder recorder;
    private File recordingFile;
    /**
     * Elapsed-realtime clock, so the length does not change if the wall clock is changed; it is
     * also the chronometer's base.
     */
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the children in code, with the chronometer left of the mic and hidden until a
     * recording starts.
     */
    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        chronometer = new Chronometer(context);
        chronometer.setVisibility(GONE);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.rightMargin = dp(12);
        addView(chronometer, timeParams);

        micView = new ImageView(context);
        micView.setImageResource(android.R.drawable.ic_btn_speak_now);
        micView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        micBackground.setShape(GradientDrawable.OVAL);
        micBackground.setColor(IDLE_COLOR);
        micView.setBackground(micBackground);
        addView(micView, new LayoutParams(dp(64), dp(64)));
    }

    public void setOnAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action sends extra fingers' down and up events to the default branch, so they
        // neither start nor stop a recording.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                // Returning true claims the gesture, so this view keeps receiving the MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to this view. For example, on a 200 px wide button a
                // release at x = -10 or x = 230 counts as outside and cancels.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                stopRecording(!inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // When a parent takes over the gesture, such as a scrolling list, the recording
                // ends as a cancel.
                stopRecording(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        // Uses the app-specific Music folder, or internal files when external storage is
        // unavailable and the call returns null.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        recordingFile = new File(dir, "audio_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordingFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            recordingFile.delete();
            if (audioListener != null) {
                audioListener.onError(e);
            }
            return;
        }
        // The UI switches to the recording look only after a successful start.
        startTime = SystemClock.elapsedRealtime();
        chronometer.setBase(startTime);
        chronometer.setVisibility(VISIBLE);
        chronometer.start();
        micBackground.setColor(RECORDING_COLOR);
    }

    private void stopRecording(boolean cancel) {
        if (recorder == null) {
            return;
        }
        chronometer.stop();
        chronometer.setVisibility(GONE);
        micBackground.setColor(IDLE_COLOR);
        // Measured before stop. A press held from 10000 to 12500 ms of elapsed time gives a length
        // of 2500.
        int length = (int) (SystemClock.elapsedRealtime() - startTime);
        Exception failure = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when no audio was captured yet, e.g. on a very short press.
            failure = e;
        }
        // Released whether or not stop threw, so the microphone is freed in every case.
        releaseRecorder();

        // Cancelled and failed recordings leave no file; only a successful one is kept for onStop.
        if (cancel || failure != null) {
            recordingFile.delete();
        }
        if (audioListener == null) {
            return;
        }
        // Cancel wins over failure, so a cancelled very short press reports onCancel, not onError.
        if (cancel) {
            audioListener.onCancel();
        } else if (failure != null) {
            audioListener.onError(failure);
        } else {
            // time is the wall-clock moment of stopping, while length comes from elapsed time.
            audioListener.onStop(new RecordingItem(recordingFile.getAbsolutePath(), length, System.currentTimeMillis()));
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A dialog closed mid-recording drops the recording.
        stopRecording(true);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 64 dp at density 1.5 gives 96 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
