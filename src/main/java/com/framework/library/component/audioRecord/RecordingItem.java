package com.framework.library.component.audioRecord;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A finished recording of AudioRecordButton.
 */
@Getter
@AllArgsConstructor
public class RecordingItem {

    /** The .m4a file. */
    private String filePath;

    /** Duration in milliseconds. */
    private int length;

    /** When the recording stopped, in epoch milliseconds. */
    private long time;
}
