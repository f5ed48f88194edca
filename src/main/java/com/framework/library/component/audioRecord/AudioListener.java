package com.framework.library.component.audioRecord;

/**
 * Listener used to listen the stop/cancel event
 */
public interface AudioListener {
    /**
     * Delivers the finished recording; onCancel and onError deliver no item.
     */
    void onStop(RecordingItem recordingItem);
    void onCancel();
    void onError(Exception exception);
}
