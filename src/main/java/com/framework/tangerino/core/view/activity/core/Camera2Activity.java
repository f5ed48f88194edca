/*
 * Opens the camera-only image picker as soon as it is created. When a photo comes back, it decodes
 * it, rotates it 90 degrees, saves and compresses it, stores it as an image attachment, and
 * returns the attachment id under "action.name.id" with RESULT_OK. A missing file or any exception
 * finishes with result code 22. An unhandled picker result finishes without setting a result.
 * Saving runs inside executeTask, whose onError shows a toast, logs under PONTO and returns 22.
 */
package com.framework.tangerino.core.view.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.io.File;

public class Camera2Activity extends BaseActivity {

    @Inject
    private AnexoBusiness anexoBusiness;
    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_camera2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imagePickerCameraOnly.start(this);
    }

    private void saveFilePonto(final Bitmap imgBitmap) {
        executeTask(new LoadingTaskExecutor() {

            @Override
            public void run() {
                // With a null bitmap, the activity neither sets a result nor finishes.
                if (ObjectUtils.isNotNull(imgBitmap)) {
                    Intent result = new Intent();
                    Anexo anexo;

                    byte[] thumbBytes = BitmapHelper.bitmapToByteArray(imgBitmap);
                    // The bitmap is converted to bytes and rotated 90 degrees before being written
                    // to a file.
                    Bitmap bitmap = BitmapHelper.rotateBitmap(90, thumbBytes);

                    String path = BitmapHelper.saveBitmapOnFile(bitmap, logTangerinoBusiness);
                    String compressedPath = BitmapHelper.compressImage(Camera2Activity.this, path, false);
                    // The attachment points at the compressed file, not the rotated original.
                    // Nobody is logged in yet when a photo is taken for an employee's registration.
                    Funcionario logado = findLoggedFuncionario();
                    anexo = anexoBusiness.setupAnexo(compressedPath, true, TipoAnexoEnum.IMAGEM, logado != null ? logado.getId() : null);

                    result.putExtra("action.name.id", anexo.getId());
                    setResult(Activity.RESULT_OK, result);
                    // The rotated, uncompressed file is deleted after the result is set, so only
                    // the compressed copy remains.
                    BitmapHelper.deleteFile(path);

                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(context, R.string.camera_activity_error, Toast.LENGTH_SHORT).show();
                logTangerinoBusiness.logError(LogTipo.PONTO, throwable);
                setResult(22);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                // A null image makes getPath throw, which the catch below turns into result code
                // 22.
                Image imagemCapturada = ImagePicker.getFirstImageOrNull(data);
                File file = new File(imagemCapturada.getPath());

                if (file.exists()) {
                    saveFilePonto(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    setResult(22);
                    finish();
                }

            } else {
                // Any result the picker does not handle, such as a cancelled capture, closes the
                // screen without setResult, so the caller gets Android's default RESULT_CANCELED.
                finish();
            }
        } catch (Exception e) {
            // Failures here are logged under CAMERA, while failures inside saveFilePonto are
            // logged under PONTO.
            e.printStackTrace();
            Toast.makeText(context, R.string.camera_activity_error, Toast.LENGTH_SHORT).show();
            logTangerinoBusiness.logError(LogTipo.CAMERA, e);
            setResult(22);
            finish();
        }
    }

}
