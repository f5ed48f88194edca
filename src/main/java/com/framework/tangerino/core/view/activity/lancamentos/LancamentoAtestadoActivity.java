/*
 * Collects a medical-certificate period and an optional photo, then sends them as an AtestadoDTO
 * through AtestadoBusiness. Two Calendar fields hold the chosen start and end. Every picker, the
 * days/hours checkbox and the send button read and write these calendars, then copy them into the
 * DTO as DATE_HOUR strings and into the text views. A photo from the camera or gallery becomes an
 * Anexo. On send, that Anexo is uploaded through AmazonS3Business first, and its resulting URL is
 * put on the DTO before the certificate itself is sent.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.enums.TipoLancaAtestadoEnum;
import com.framework.library.util.helpers.AdjustmentHelper;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.core.model.business.AtestadoBusiness;
import com.framework.tangerino.core.model.wsclient.dto.AtestadoDTO;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.Calendar;
import java.util.Date;

public class LancamentoAtestadoActivity extends BaseActivity {

    /**
     * atestadoBusiness performs the final send in enviaAtestado, and amazonS3Business uploads the
     * attachment just before it.
     */
    @Inject private AtestadoBusiness atestadoBusiness;
    @Inject AmazonS3Business amazonS3Business;

    /**
     * Payload built up while the user edits. It is created in onCreate, so every handler below
     * assumes onCreate has already run. Each handler that changes a calendar rewrites the matching
     * DTO string right after.
     */
    private AtestadoDTO atestadoDTO;

    @BindView(R.id.removerComprovante) protected View removerComprovante;
    @BindView(R.id.imageViewFoto) protected RoundedImageView imageViewFoto;

    @BindView(R.id.textViewDataInicio) protected TextView textViewDataInicio;
    @BindView(R.id.textViewDataFim) protected TextView textViewDataFim;

    @BindView(R.id.viewHoras) protected View viewHoras;

    @BindView(R.id.textViewHoraInicio) protected TextView textViewHoraInicio;
    @BindView(R.id.textViewHoraFim) protected TextView textViewHoraFim;

    /**
     * Both calendars start at the moment the activity is created. Later, only their fields are
     * changed, never the instances, so the picker lambdas always see the current values.
     */
    private Calendar calendarDataInicio = Calendar.getInstance();
    private Calendar calendarDataFim = Calendar.getInstance();

    /**
     * A null value means no proof is attached. createAnexos sets it, the removal confirmation
     * clears it, and the upload in onClickConcluir replaces it with the returned Anexo.
     */
    Anexo anexo;

    @Override protected int getLayoutResource() {
        return R.layout.activity_lancamento_atestado;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            enableBackButtonActionBar();
            setTitle(getString(R.string.lancar_atestados));
            atestadoDTO = new AtestadoDTO();
            // The helper receives the new DTO, both calendars and the four text views together, so
            // it must run after atestadoDTO is assigned and after the views are bound.
            AdjustmentHelper.configuraView(atestadoDTO, calendarDataInicio, calendarDataFim,
                textViewDataInicio, textViewDataFim,
                textViewHoraInicio, textViewHoraFim);
            // A limit of one matches onActivityResult, which only reads the first picked image.
            changePhotoLimit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry of the result is examined. Dispatch goes by permission name rather
        // than by request code (1 for camera, 2 for storage below). An empty or denied result
        // opens no picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String permission = permissions[0];
            switch (permission) {
                case Manifest.permission.CAMERA:
                    pickImageFromCamera();
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    pickImagesFromGallery();
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // shouldHandle ignores results that did not come from the image picker. createAnexos
            // then builds the attachment from the first image only.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                Image imagesFiles = ImagePicker.getFirstImageOrNull(data);
                createAnexos(imagesFiles);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any menu item, not only the back arrow, closes the screen.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checked means whole days. The start is pinned to 00:00:00.000 and the end to 23:59:59.000,
     * so with both dates on the same day the end is still later and onClickConcluir accepts it.
     * The time row is hidden because the hours no longer matter.
     */
    @OnCheckedChanged(R.id.checkBoxDias)
    void onCheckedChange(CheckBox checkBox){
        if (checkBox.isChecked()) {
            atestadoDTO.setTipo(TipoLancaAtestadoEnum.DIAS);
            viewHoras.setVisibility(View.GONE);
            calendarDataInicio.set(Calendar.HOUR_OF_DAY, 0);
            calendarDataInicio.set(Calendar.MINUTE, 0);
            calendarDataInicio.set(Calendar.SECOND, 0);
            calendarDataInicio.set(Calendar.MILLISECOND, 0);

            calendarDataFim.set(Calendar.HOUR_OF_DAY, 23);
            calendarDataFim.set(Calendar.MINUTE, 59);
            calendarDataFim.set(Calendar.SECOND, 59);
            calendarDataFim.set(Calendar.MILLISECOND, 0);
            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));

        } else {
            // Unchecked means hours. Both calendars take the current clock time while keeping
            // their chosen dates. For example, with both dates on the same day at 14:05, start and
            // end become equal, so sending is refused until one of the times is moved.
            Calendar calendar = Calendar.getInstance();
            calendarDataInicio.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            calendarDataInicio.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            calendarDataInicio.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
            calendarDataFim.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            calendarDataFim.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            calendarDataFim.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

            AdjustmentHelper.updateSelectedTime(this, textViewHoraInicio, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            AdjustmentHelper.updateSelectedTime(this, textViewHoraFim, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

            // These strings come from the chosen calendars, which now carry the current time.
            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));

            atestadoDTO.setTipo(TipoLancaAtestadoEnum.HORAS);
            viewHoras.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens on the current start date. If isInitialDateInvalid is true for the picked day, the end
     * date is first moved to that same day, then the start is set. Only year, month and day
     * change, so the chosen hours survive. The text views use EXTENSIVE_DAY_MONTH, while the DTO
     * keeps DATE_HOUR.
     */
    @OnClick(R.id.buttonDataInicio) void onClickDataInicio() {
        new DatePickerDialog(this,
            (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                if(DateHelper.isInitialDateInvalid(dayOfMonth, monthOfYear, year, calendarDataInicio, calendarDataFim)){
                    // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                    // stored with no offset.
                    calendarDataFim.set(Calendar.YEAR, year);
                    calendarDataFim.set(Calendar.MONTH, monthOfYear);
                    calendarDataFim.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    textViewDataFim.setText(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
                    atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
                }
                calendarDataInicio.set(Calendar.YEAR, year);
                calendarDataInicio.set(Calendar.MONTH, monthOfYear);
                calendarDataInicio.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                textViewDataInicio.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
                atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
            }, calendarDataInicio.get(Calendar.YEAR), calendarDataInicio.get(Calendar.MONTH), calendarDataInicio.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Mirror of onClickDataInicio. If isFinalDateInvalid is true, the start date is pulled to the
     * picked day before the end date is set.
     */
    @OnClick(R.id.buttonDataFim) void onClickDataFim() {
        new DatePickerDialog(this,
            (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                if(DateHelper.isFinalDateInvalid(dayOfMonth, monthOfYear, year, calendarDataInicio, calendarDataFim)){
                    calendarDataInicio.set(Calendar.YEAR, year);
                    calendarDataInicio.set(Calendar.MONTH, monthOfYear);
                    calendarDataInicio.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    textViewDataInicio.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
                    atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
                }

                calendarDataFim.set(Calendar.YEAR, year);
                calendarDataFim.set(Calendar.MONTH, monthOfYear);
                calendarDataFim.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                textViewDataFim.setText(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
                atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
            }, calendarDataFim.get(Calendar.YEAR), calendarDataFim.get(Calendar.MONTH), calendarDataFim.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * A 24-hour picker opening on the current start time. If isInitialTimeInvalid is true, the end
     * takes the same hour and minute first. Seconds are not touched here.
     */
    @OnClick(R.id.buttonHoraInicio) void onClickHoraInicio() {
        new TimePickerDialog(this,
            (view, hourOfDay, minute) -> {
                if (DateHelper.isInitialTimeInvalid(hourOfDay, minute, calendarDataInicio, calendarDataFim)) {
                    calendarDataFim.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendarDataFim.set(Calendar.MINUTE, minute);
                    atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
                    AdjustmentHelper.updateSelectedTime(this, textViewHoraFim, hourOfDay, minute);
                }
                calendarDataInicio.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDataInicio.set(Calendar.MINUTE, minute);
                atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
                AdjustmentHelper.updateSelectedTime(this, textViewHoraInicio, hourOfDay, minute);
            }, calendarDataInicio.get(Calendar.HOUR_OF_DAY), calendarDataInicio.get(Calendar.MINUTE), true).show();
    }

    /**
     * Mirror of onClickHoraInicio. If isFinalTimeInvalid is true, the start is set to the picked
     * hour and minute before the end is.
     */
    @OnClick(R.id.buttonHoraFim) void onClickHoraFim() {
        new TimePickerDialog(this,
            (view, hourOfDay, minute) -> {
                if (DateHelper.isFinalTimeInvalid(hourOfDay, minute, calendarDataInicio, calendarDataFim)) {
                    calendarDataInicio.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendarDataInicio.set(Calendar.MINUTE, minute);
                    atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
                    AdjustmentHelper.updateSelectedTime(this, textViewHoraInicio, hourOfDay, minute);
                }
                calendarDataFim.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDataFim.set(Calendar.MINUTE, minute);
                atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
                AdjustmentHelper.updateSelectedTime(this, textViewHoraFim, hourOfDay, minute);
            }, calendarDataFim.get(Calendar.HOUR_OF_DAY), calendarDataFim.get(Calendar.MINUTE), true).show();
    }

    /**
     * Removal happens only from the confirming button. Hiding the preview and nulling anexo means
     * onClickConcluir will skip the upload.
     */
    @OnClick(R.id.removerComprovante)
    public void onClickRemoveComprovante() {
        Utils.showAlert(this, this.getString(R.string.comprovante), this.getString(R.string.activity_reembolso_remover_foto), this.getString(R.string.general_sim), this.getString(R.string.general_nao), (dialog, which) -> {
            removerComprovante.setVisibility(View.GONE);
            imageViewFoto.setVisibility(View.GONE);
            anexo = null;
        });
    }

    /**
     * The gallery opens only once the storage permission flow below ends in a grant.
     */
    @OnClick(R.id.buttonAttach) public void onClickAttach() {
        this.checkExternalStoragePermission();
    }

    /**
     * The camera opens only once the camera permission flow ends in a grant.
     */
    @OnClick(R.id.buttonCamera) public void onClickCamera() {
        this.checkCameraPermission();
    }

    /**
     * The end must be strictly later than the start, compared through
     * DateHelper.getTimeWithoutSeconds. For example, start 09:30 and end 09:30 give equal values
     * and are rejected before anything is sent.
     */
    @OnClick(R.id.buttonConcluir) public void onClickConcluir() {
        if(DateHelper.getTimeWithoutSeconds(calendarDataFim.getTime()) <= DateHelper.getTimeWithoutSeconds(calendarDataInicio.getTime())){
            Utils.showAlert(this, this.getString(R.string.error_invalid_date));
            textViewDataInicio.requestFocus();
            textViewDataFim.requestFocus();
            return;
        }

        // These fallbacks fill the DTO strings from the calendars when no handler has set them
        // yet.
        if(atestadoDTO.getDataFimStr() == null){
            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
        }
        if(atestadoDTO.getDataInicioStr() == null){
            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
        }
        // Connectivity is checked only after the user confirms. When offline, an error is shown
        // and neither the upload nor the send starts.
        Utils.showAlert(this, getString(R.string.confirmar_envio_ponto_manua), (dialog, which) -> {
            if (!Utils.isDeviceOnline(this)) {
                Utils.showAlert(this, this.getString(R.string.general_erro_de_conexao));
            } else {
                if (this.anexo != null) {
                    // Upload the attachment first, then send the certificate
                    this.executeTask(new LoadingTaskExecutor() {
                        @Override public void run() {
                            anexo = amazonS3Business.upload(anexo);
                        }
                        // The send is started from onFinally, so it runs once the upload task
                        // ends. enviaAtestado then decides from the uploaded URL whether to
                        // continue.
                        @Override public void onFinally() {
                            enviaAtestado();
                        }
                    });
                } else {
                    enviaAtestado();
                }
            }
        }, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Camera flow with request code 1. On a first ask it requests directly. After a previous
     * denial it shows a rationale and then requests. When the permission is disabled it sends the
     * user to the settings screen. If already granted, it opens the camera at once. A grant from
     * the system dialog arrives in onRequestPermissionsResult.
     */
    private void checkCameraPermission() {
        PermissionHelper.checkPermission(this, Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {
            @Override public void onPermissionAsk() {
                ActivityCompat.requestPermissions(LancamentoAtestadoActivity.this, new String[]{ Manifest.permission.CAMERA }, 1);
            }
            @Override public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.permissao_camera), (dialog, which) -> ActivityCompat.requestPermissions(LancamentoAtestadoActivity.this, new String[]{Manifest.permission.CAMERA}, 1));
            }
            @Override public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.permissao_camera_settings), (dialog, which) -> Utils.solicitaPermissaoSettings(LancamentoAtestadoActivity.this));
            }
            @Override public void onPermissionGranted() {
                pickImageFromCamera();
            }
        });
    }

    /**
     * Same flow as checkCameraPermission, but for WRITE_EXTERNAL_STORAGE with request code 2. A
     * grant leads to the gallery picker.
     */
    private void checkExternalStoragePermission() {
        PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override public void onPermissionAsk() {
                ActivityCompat.requestPermissions(LancamentoAtestadoActivity.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
            @Override public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.permissao_galeria), (dialog, which) -> ActivityCompat.requestPermissions(LancamentoAtestadoActivity.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2));
            }
            @Override public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.permissao_galeria_settings), (dialog, which) -> Utils.solicitaPermissaoSettings(LancamentoAtestadoActivity.this));
            }
            @Override public void onPermissionGranted() {
               pickImagesFromGallery();
            }
        });
    }

    /**
     * Both pickers deliver their image back through onActivityResult, where createAnexos turns it
     * into the attachment.
     */
    private void pickImageFromCamera(){
        this.imagePickerCameraOnly.start(this);
    }

    private void pickImagesFromGallery(){
        this.imagePicker.start();
    }

    /**
     * Sends the DTO on a loading task. When an attachment exists, its uploaded URL must be
     * non-empty before it is copied to the DTO. Otherwise an alert is shown and the send is
     * skipped, which leaves the response null so onFinally also reports the general error.
     */
    final void enviaAtestado(){
        this.executeTask(new LoadingTaskExecutor() {
            private BaseResponseDTO baseResponseDTO;
            @Override
            public void run() {
                if (anexo != null) {
                    if (ObjectUtils.isNotEmptyOrNull(anexo.getUrl())) {
                        atestadoDTO.setFotoURL(anexo.getUrl());
                    } else {
                        Utils.showAlert(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.erro_envio_imagem_atestado));
                        return;
                    }
                }
                // The logged-in employee from findLoggedFuncionario is passed along with the DTO.
                this.baseResponseDTO = atestadoBusiness.sendAtestadoMedico(findLoggedFuncionario(), LancamentoAtestadoActivity.this.atestadoDTO);
            }

            @Override
            public void onFinally() {
                // A null response means no reply was obtained, either because the send was skipped
                // or because it returned nothing.
                if (this.baseResponseDTO == null) {
                    Utils.showAlert(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.general_error));

                    return;
                }
                // On success, closing the alert also finishes the screen. On failure, the server
                // message is shown and the user stays on the screen to retry.
                if (this.baseResponseDTO.isSuccess()) {
                    Utils.showAlert(LancamentoAtestadoActivity.this, LancamentoAtestadoActivity.this.getString(R.string.lancamento_atestado_enviado), (dialog, which) -> LancamentoAtestadoActivity.this.finish());
                } else {
                    Utils.showAlert(LancamentoAtestadoActivity.this, this.baseResponseDTO.message);
                }
            }
        });
    }

    /**
     * Replaces any earlier attachment with a local, compressed image. Its file name follows the
     * pattern ponto_android_<17-digit yyyyMMddHHmmssSSS timestamp>_f<logged user id>, so two picks
     * in different milliseconds get different names.
     */
    private void createAnexos(Image aImage) {
        try {
            this.anexo = new Anexo();
            this.anexo.setUrlLocal(aImage.getPath());
            this.anexo.setType(TipoAnexoEnum.IMAGEM);
            this.anexo.setCompressed(true);
            this.anexo.setFileName("ponto_android" + "_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS")
                + "_f" + this.findLoggedFuncionario().getId());

            this.changeCurrentImage(aImage.getPath());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide shows a half-size thumbnail while the full image loads. The preview and its remove
     * button are revealed together, matching how onClickRemoveComprovante hides them together.
     */
    private void changeCurrentImage(String filePath){
        Glide.with(this).load(filePath).thumbnail(0.5f).into(this.imageViewFoto);
        removerComprovante.setVisibility(View.VISIBLE);
        imageViewFoto.setVisibility(View.VISIBLE);
    }
}
