/*
 * Takes a clock-in photo with the CameraView library and returns it as a saved attachment id.
 * onCreate reads the logged-in employee and configures the view: the front camera, listeners for
 * picture bytes, focus lock and failures, and intent flags that hide the title or the switch
 * button. The camera starts in onResume and stops in onPause and onStop. Picture bytes go to
 * sendDataToMain, which rotates, saves, compresses and registers the image on a background task.
 * It finishes with RESULT_OK and the id under "action.name.id", or with result code 22 on error.
 */
package com.framework.tangerino.core.view.activity.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.view.custom.CustomTextViewRegular;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.android.cameraview.CameraView;
import com.wang.avi.AVLoadingIndicatorView;

public class CameraPontoActivity extends BaseActivity {

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    @Inject
    private PontoBusiness pontoBusiness;

    /**
     * May be null; the attachment then gets a null owner id.
     */
    private Funcionario funcionario;

    @BindView(R.id.camera_view)
    protected CameraView cameraView;

    @BindView(R.id.content)
    protected View contentView;

    @BindView(R.id.messagePonto)
    protected TextView messagePonto;

    @BindView(R.id.btnChangeCam)
    protected ImageView btnChangeCam;

    @BindView(R.id.loadingView)
    protected AVLoadingIndicatorView loadingView;

    @BindView(R.id.txtLoading)
    protected TextView txtLoading;

    @BindView(R.id.tip_camera)
    protected CustomTextViewRegular msgUser;

    @BindView(R.id.shutter_effect)
    protected View shutterEffect;

    private static boolean capturing;

    private long startTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        funcionario = funcionarioBusiness.findLoggedFuncionario();

        cameraSettings();
    }

    @Override
    protected void onResume() {

        try {
            // Falls back to a direct lookup if the bound field is null. The camera is started
            // before super.onResume.
            if (cameraView == null) {
                cameraView = findViewById(R.id.camera_view);
            }

            cameraView.start();

        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    protected void onPause(){
        try {

            // Stopped here and again in onStop; the next start happens in onResume.
            cameraView.stop();

        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
            e.printStackTrace();
        }
         super.onPause();
    }

    @Override
    protected void onStop() {

        try {

            cameraView.stop();

        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
            e.printStackTrace();
        }

        super.onStop();
    }

    @OnClick(R.id.btnCapture)
    public void onClickBtnCapture(View view) {
        // A picture is requested only from an opened camera. Otherwise, or if takePicture throws,
        // an alert is shown whose button finishes with result code 22.
        if (cameraView.isCameraOpened()) {
            try {
                cameraView.takePicture();
            } catch (RuntimeException e) {
                logTangerinoBusiness.logError(LogTipo.CAMERA, e);
                e.printStackTrace();
                onErrorTakePicture();
            }
        } else {
            onErrorTakePicture();
        }
    }

    private void onErrorTakePicture() {
        Utils.showAlert(this, getResources().getString(R.string.erro_carregamento_camera), (dialogInterface, i) -> {

            setResult(22);
            finish();

        });
    }


    @OnClick(R.id.btnChangeCam)
    public void onClickBtnChange(View view) {
        cameraView.switchCamera();
    }

    /**
     * Both the close icon and the loading cancel button finish without setting a result.
     */
    @OnClick({R.id.imageViewClose, R.id.btn_cancel_loading})
    public void onClickClose() {
        finish();
    }

    /**
     * Called once from onCreate; the listeners set here stay on cameraView across pauses and
     * resumes.
     */
    private void cameraSettings() {

        cameraView.setFacing(CameraView.FACING_FRONT);

        cameraView.setOnPictureBytesAvailableListener((bytes, rotationDegres) -> {
            sendDataToMain(bytes, rotationDegres);
        });

        // A focus lock plays the shutter flash as the capture cue.
        cameraView.setOnFocusLockedListener(() -> {
            this.playShutterAnimation();
        });

        // A failed camera switch and a general camera error both finish with result code 22 and no
        // data.
        cameraView.setOnTurnCameraFailListener((ex) -> {
            setResult(22);
            finish();
        });

        cameraView.setOnCameraErrorListener(e -> {
            setResult(22);
            finish();
        });

        Intent intent = getIntent();

        // Both extras default to false, so a plain intent shows the title and the switch button.
        // Hidden views are INVISIBLE and keep their space in the layout.
        boolean isHiddenTitle = intent.getBooleanExtra("hiddenTitle", false);
        boolean isHiddenChangeCamera = intent.getBooleanExtra("hiddenChangeCamera", false);

        messagePonto.setVisibility(isHiddenTitle ? View.INVISIBLE : View.VISIBLE);
        btnChangeCam.setVisibility(isHiddenChangeCamera ? View.INVISIBLE : View.VISIBLE);
    }

    private void sendDataToMain(byte[] bytes, int rotationDegrees) {

        // The loading view is shown before the background task starts and stays up until the
        // activity finishes.
        showLoading(null);

        executeTask(new LoadingTaskExecutor() {

            // Holds the id for onError and onSuccess. It stays null when persisteFoto throws, so
            // onError then sends a null extra.
            Long anexoId = null;

            @Override
            public void run() {

                try {
                    // A back-facing capture gets 180 extra degrees, so a reported 90 becomes 270;
                    // a front-facing capture uses the reported value.
                    if (cameraView.getFacing() == CameraView.FACING_BACK) {
                        anexoId = persisteFoto(bytes, rotationDegrees + 180);
                    } else {
                        anexoId = persisteFoto(bytes, rotationDegrees);
                    }
                } catch (Throwable throwable) {
                    throw throwable;
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Intent resultIntent = new Intent();

                throwable.printStackTrace();

                Toast.makeText(context, R.string.camera_activity_error, Toast.LENGTH_SHORT).show();
                logTangerinoBusiness.logError(LogTipo.PONTO, throwable);

                resultIntent.putExtra("action.name.id", anexoId);
                setResult(22, resultIntent);

                finish();
            }

            @Override
            public void onSuccess() {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("action.name.id", anexoId);

                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    /**
     * Rethrows when any step throws, after logging. The caller then reports result 22.
     * The facial-recognition flag passed to compression is always false here.
     */
    private long persisteFoto(byte[] bytes, int rotationDegrees) {
        long idImagem = 0;
        try {
            Bitmap bitmap = BitmapHelper.byteArrayToBitmap(bytes);
            Bitmap rotateBitmap = BitmapHelper.rotateBitmap(bitmap, rotationDegrees);

            // If the decoded bitmap is null and rotation did not throw, nothing is saved and 0 is
            // returned, which onSuccess sends as the attachment id.
            if (ObjectUtils.isNotNull(bitmap)) {

                // The rotated bitmap is saved, compressed into a second file and registered as an
                // image attachment; the uncompressed file is then deleted.
                String arquivoBitmap = BitmapHelper.saveBitmapOnFile(rotateBitmap, logTangerinoBusiness);
                String arquivoComprimido = BitmapHelper.compressImage(this, arquivoBitmap, false);

                Anexo anexo = anexoBusiness.setupAnexo(arquivoComprimido, true, TipoAnexoEnum.IMAGEM, funcionario != null ? funcionario.getId() : null);

                BitmapHelper.deleteFile(arquivoBitmap);

                idImagem = anexo.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
            throw new RuntimeException(e);
        }
        return idImagem;
    }

    private void playShutterAnimation() {

        // The overlay is shown and faded to transparent over 300 ms.
        shutterEffect.setVisibility(View.VISIBLE);
        shutterEffect.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shutterEffect.setVisibility(View.GONE);
                        // Alpha is reset to 0.8 so the next flash starts from the same brightness.
                        shutterEffect.setAlpha(0.8f);
                    }
                });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_camera_ponto;
    }

}
