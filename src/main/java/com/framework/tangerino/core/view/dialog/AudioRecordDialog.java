/*
 * Shows a press-to-record audio button and turns each finished recording into an unsynchronized
 * audio attachment dated now. A touch listener swaps the hint text on press and release. The audio
 * listener drops recordings shorter than 1000 length units and passes the rest to onAudioAdd,
 * which does nothing here. The constructor is protected, so callers outside the package reach it
 * only through subclasses that override onAudioAdd.
 */
package com.framework.tangerino.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.framework.library.component.audioRecord.AudioListener;
import com.framework.library.component.audioRecord.AudioRecordButton;
import com.framework.library.component.audioRecord.RecordingItem;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;

import java.util.Date;

public class AudioRecordDialog extends Dialog {

    protected AudioRecordDialog(final Context context) {
        super(context);

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_audio_player);

        AudioRecordButton mRecordButton = findViewById(R.id.audio_record_button);
        TextView mPressTxt = findViewById(R.id.press_txt);
        // Returning false leaves the event unconsumed, so the button's own touch handling that
        // drives recording still runs.
        mRecordButton.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mPressTxt.setText(getContext().getResources().getString(R.string.recording_player));
                    break;

                case MotionEvent.ACTION_UP:
                    mPressTxt.setText(getContext().getResources().getString(R.string.record_player));
                    break;
            }
            return false;

        });

        mRecordButton.setOnAudioListener(new AudioListener() {
            @Override
            public void onStop(RecordingItem recordingItem) {
                // Example: a recording with length 800 returns here, so no attachment is built and
                // onAudioAdd is not called.
                if (recordingItem.getLength() < 1000){
                    return;
                }

                Anexo anexo = new Anexo();
                anexo.setUrlLocal(recordingItem.getFilePath());
                anexo.setType(TipoAnexoEnum.AUDIO);
                anexo.setSincronizado(false);
                anexo.setDate(new Date());

                onAudioAdd(anexo);
            }

            @Override
            public void onError(Exception e) {
                Log.d("AudioAnexo", "Error: " + e.getMessage());
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Hook called once per kept recording with a fully built attachment; the default ignores it.
     */
    protected void onAudioAdd(Anexo anexo){}

}
