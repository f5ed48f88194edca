/*
 * Records audio clips, lists them in the dialog and uploads each kept clip to Amazon S3. On stop,
 * the dialog keeps only clips of at least 1000 length units. A kept clip becomes an Audio with the
 * current date and local path. It goes to onSaveAudioLocal, is appended to the adapter and is
 * uploaded with public-read access by a TransferUtility built from keys in a JSON asset. When the
 * transfer completes, the Audio gets its remote URL and onSaveAudioAmazon fires, so subclasses see
 * each clip twice: local first, remote later. OK dismisses, then calls onClickOk.
 */
package com.framework.tangerino.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.framework.library.component.audioRecord.AudioListener;
import com.framework.library.component.audioRecord.AudioRecordButton;
import com.framework.library.component.audioRecord.RecordingItem;
import com.framework.library.util.FileUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.core.model.entity.AwsKeys;
import com.framework.tangerino.core.view.adapter.AudioAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.Date;
import java.util.List;

public class AudioRecorderPontoDialog extends Dialog {

    /**
     * Backs the RecyclerView; the recording listener appends each kept clip to its data set.
     */
    private AudioAdapter adapter;

    public AudioRecorderPontoDialog(final Context context, String title, List<Audio> audios) {
        super(context);

        setContentView(R.layout.dialog_audio);

        if (title != null){
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setText(title);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerViewAudio);
        this.adapter = new AudioAdapter(context, recyclerView, audios);

        AudioRecordButton mRecordButton = findViewById(R.id.audio_record_button);
        mRecordButton.setOnAudioListener(new AudioListener() {
            @Override
            public void onStop(RecordingItem recordingItem) {
                // Short clips are discarded before any hook, list change or upload happens.
                if (recordingItem.getLength() < 1000){
                    return;
                }

                System.out.println("#audio time " + recordingItem.getTime());
                System.out.println("#audio length " + recordingItem.getLength());
                final Audio audio = new Audio();
                audio.setDataGravacao(new Date());
                audio.setUrlLocal(recordingItem.getFilePath());
                System.out.println("#audio onSaveAudioLocal");
                // Called before the upload starts, so the Audio has only its date and local path
                // at this point.
                onSaveAudioLocal(audio);

                // notifyDataSetChanged redraws the whole list, so the new clip shows at once,
                // before the upload finishes.
                adapter.getDataSet().add(audio);
                adapter.notifyDataSetChanged();

                System.out.println("#audio " + recordingItem.getFilePath());
                Toast.makeText(context, R.string.audio__recorder_dialog_send_picture, Toast.LENGTH_SHORT).show();

                try{
                    // The keys are parsed with Gson into AwsKeys. Any exception from here through
                    // starting the upload is caught below and only printed, so the clip stays
                    // local and onSaveAudioAmazon never fires.
                    String json = FileUtils.AssetJSONFile("aws/sk.json", context);
                    AwsKeys keys = new Gson().fromJson(json, AwsKeys.class);

                    BasicAWSCredentials credentials = new BasicAWSCredentials(keys.getAwsAK(), keys.getAwsSK());
                    AmazonS3 s3Client = new AmazonS3Client(credentials);
                    s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
                    AmazonS3Business.configureEndpoint(s3Client);

                    TransferUtility transferUtility = new TransferUtility(s3Client, context);
                    final File file = new File(recordingItem.getFilePath());

                    // The object key is a fixed folder plus the file name, so two recordings with
                    // the same file name map to the same object.
                    TransferObserver uploadObserver = transferUtility.upload("app-resources", "anexoAudio/" + file.getName(), file, CannedAccessControlList.PublicRead);

                    uploadObserver.setTransferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int i, TransferState transferState) {
                            // Only COMPLETED is handled; other states such as FAILED or CANCELED
                            // leave urlAmazon unset and call no hook.
                            if (TransferState.COMPLETED.equals(transferState)){
                                // The remote URL is built from the same file name used in the
                                // object key, not read back from the transfer.
                                audio.setUrlAmazon("https://app-resources.s3.example/anexoAudio/" + file.getName());
                                System.out.println("#audio onSaveAudioAmazon " + audio.getUrlAmazon());
                                onSaveAudioAmazon(audio);
                            }
                        }

                        @Override
                        public void onProgressChanged(int i, long l, long l1) {
                            // Integer percent of bytes sent; for example, 250 of 1000 gives 25.
                            // The l1 > 0 guard avoids dividing by zero when the total is zero.
                            int percentage = l1 > 0 ? (int) (l * 100 / l1) : 0;
                            System.out.println("#upload progress " + percentage);
                        }

                        @Override
                        public void onError(int i, Exception e) {
                            System.out.println("#upload " + e.getMessage());
                            e.printStackTrace();
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("MainActivity", "Error: " + e.getMessage());
            }

            @Override
            public void onCancel() {

            }
        });

        // Returning false keeps the button's own touch handling, which does the recording, active.
        mRecordButton.setOnTouchListener((view, motionEvent) -> {
            return false;
        });

        // dismiss runs first, so onClickOk runs while the dialog is already closing.
        findViewById(R.id.btnOk).setOnClickListener(v -> {
            dismiss();
            onClickOk();
        });

    }

    /**
     * Empty hooks for subclasses; the recording listener above shows when each one is called.
     */
    protected void onClickOk(){}

    protected void onSaveAudioLocal(Audio audio){}

    protected void onSaveAudioAmazon(Audio audio){}

}
