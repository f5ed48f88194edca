/*
 * Shows a document image from the URL in an AssinaturaDigitalDTO passed as the "dto" intent extra,
 * and lets the logged employee either sign it on a signature pad or contest it with a typed
 * reason. Signing saves the pad as a PNG, builds an Anexo for it and syncs that attachment in the
 * background; contesting fills the DTO with the reason. After either, the activity opens the
 * camera if the DTO requires a photo, or sends at once. The isContestar flag, set on both paths,
 * decides whether enviarAssinatura or contestarAssinatura handles the camera result. Both send
 * methods run a background syncAnexo(null) before the server call, and on success delete the local
 * photo attachment, plus the signature attachment when signing.
 */
package com.framework.tangerino.assinaturadigital.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.util.StringUtils;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.CameraUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.assinaturadigital.model.business.AssinaturaDigitalBusiness;
import com.framework.tangerino.assinaturadigital.model.enums.StatusDigitalSignatureEnum;
import com.framework.tangerino.assinaturadigital.model.wsclient.dto.AssinaturaDigitalDTO;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class AssinaturaDocumentoActivity extends BaseActivity {

    @Inject
    private AssinaturaDigitalBusiness assinaturaDigitalBusiness;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private SyncBusiness syncBusiness;

    @Inject
    private AmazonS3Business amazonS3Business;

    /**
     * True while the pad holds a stroke: set by onSigned and reset by onClear, so onClickEnviar
     * can refuse to send an empty pad.
     */
    private boolean assinado = false;

    private boolean finished = false;

    /**
     * Photo attachment looked up by the id the camera result carries; it is only set when the DTO
     * requires a photo.
     */
    private Anexo anexoSelf;

    /**
     * Attachment built from the saved signature PNG in onClickEnviar; the contest path never sets
     * it.
     */
    private Anexo anexoAssinatura;

    /**
     * Shared progress dialog; each step that shows one overwrites this field, so a later dismiss
     * closes only the most recent dialog.
     */
    private Dialog progress;

    /**
     * Document being signed or contested, read from the "dto" extra and changed in place before it
     * is sent.
     */
    private AssinaturaDigitalDTO assinaturaDigitalDTO;

    /**
     * Set when a contestation is confirmed and cleared when a signature is sent. The camera result
     * goes to contestarAssinatura while it is true.
     */
    private boolean isContestar = false;

    @BindView(R.id.imgDocumento)
    protected TouchImageView imgDocumento;

    @BindView(R.id.padAssinatura)
    protected SignaturePad padAssinatura;

    @BindView(R.id.btnLimpar)
    protected Button btnLimpar;

    @BindView(R.id.btnContestar)
    protected Button btnContestar;

    @BindView(R.id.btnEnviar)
    protected Button btnEnviar;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_assinatura_documento;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity requires the "dto" extra, because getDocumentURL is called on the result
        // without a null check.
        assinaturaDigitalDTO = (AssinaturaDigitalDTO) getIntent().getSerializableExtra("dto");
        loadImage(assinaturaDigitalDTO.getDocumentURL());

        configToolbar();
        // The listener keeps assinado in step with the pad, so the send button can tell whether
        // anything was drawn.
        padAssinatura.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                assinado = true;
            }

            @Override
            public void onClear() {
                assinado = false;
            }
        });


    }

    private void configToolbar() {
        enableBackButtonActionBar();
    }

    private void loadImage(String url) {
        // Picasso loads the URL asynchronously into the zoomable image view.
        Picasso.get().load(url).into(imgDocumento);
    }

    @OnClick(R.id.btnLimpar)
    protected void onClickLimpar() {
        // Clearing the pad fires onClear, which resets assinado.
        padAssinatura.clear();
    }

    @OnClick(R.id.btnEnviar)
    protected void onClickEnviar() {
        // With an empty pad nothing is saved and only an instruction alert is shown.
        if (!assinado) {
            Utils.showAlert(this, getString(R.string.instruction_digital_signature));
        } else {
            // The transparent signature bitmap is written to a PNG file, whose path feeds
            // setupAnexo below.
            File mFile = BitmapHelper.saveBitmapOnPNGFile(padAssinatura.getTransparentSignatureBitmap(true), logTangerinoBusiness);

            // This dialog covers the save and sync steps and is dismissed on each exit: a null
            // attachment, a cancelled sync, or onPostExecute.
            progress = ProgressDialog.show(this, null, getString(R.string.saving_digital_signature));

            // setupAnexo gets the file path, the IMAGEM type and the logged employee id; a null
            // result aborts the flow with an error alert.
            anexoAssinatura = anexoBusiness.setupAnexo(mFile.getPath(), true, TipoAnexoEnum.IMAGEM, findLoggedFuncionario().getId());

            if (anexoAssinatura == null) {
                progress.dismiss();
                Utils.showAlert(this, getString(R.string.error_digital_signature));
                return;
            }

            // The ".png" in the stored URL becomes ".jpg" before the URL goes into the DTO, for
            // example .../sig.png becomes .../sig.jpg.
            anexoAssinatura.setUrl(anexoAssinatura.getUrl().replace(".png", ".jpg"));

            assinaturaDigitalDTO.setDocumentSignature(anexoAssinatura.getUrl());
            assinaturaDigitalDTO.setStatus(StatusDigitalSignatureEnum.ASSINADO);
            // Clearing the contestation and isContestar undoes an earlier contest attempt, so a
            // camera result is routed to enviarAssinatura.
            assinaturaDigitalDTO.setContestation(null);
            isContestar = false;

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... unused) {

                    // The signature attachment is synced off the main thread; a null result, a
                    // blank URL or an unsynced flag cancels the task, so onCancelled runs instead
                    // of onPostExecute.
                    Anexo anexoSincronizado = syncBusiness.syncAnexoAssinatura(anexoAssinatura);
                    if (anexoSincronizado == null || StringUtils.isBlank(anexoSincronizado.getUrl()) || !anexoSincronizado.isSincronizado()) {
                        this.cancel(true);
                    }

                    return null;
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    // onCancelled runs on the main thread, so it can close the dialog and show the
                    // alert.
                    progress.dismiss();
                    Utils.showAlert(AssinaturaDocumentoActivity.this, getString(R.string.error_digital_signature));
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    progress.dismiss();

                    // When a photo is required, the camera opens and the flow resumes in
                    // onActivityResult; otherwise the signature is sent with no photo.
                    if(assinaturaDigitalDTO.isPhotoRequired()) {
                        CameraUtils.captureImageWithPermission(AssinaturaDocumentoActivity.this, true, true);
                    } else {
                        enviarAssinatura(null);
                    }
                }
            }.execute();

        }
    }

    @OnClick(R.id.btnContestar)
    protected void onClickContestar() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reason_digital_signature));

        // An inline EditText in the dialog collects the contest reason.
        final EditText edittext = new EditText(this);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(edittext);

        alert.setPositiveButton(getString(R.string.general_enviar), (dialog, whichButton) -> {

            String text = edittext.getText().toString();

            // An empty or null reason stops here with an alert and leaves the DTO unchanged.
            if (ObjectUtils.isEmptyOrNull(text)) {
                Utils.showAlert(this, "A observação é obrigatória!");
                return;
            }

            progress = ProgressDialog.show(AssinaturaDocumentoActivity.this, null, getString(R.string.sending));
            // isContestar must be set before the camera opens, so that onActivityResult passes the
            // result to contestarAssinatura.
            isContestar = true;

            // The DTO is switched to a contest: no signature URL, the typed reason, and status
            // CONTESTADO.
            assinaturaDigitalDTO.setDocumentSignature(null);
            assinaturaDigitalDTO.setContestation(edittext.getText().toString());
            assinaturaDigitalDTO.setStatus(StatusDigitalSignatureEnum.CONTESTADO);

            progress.dismiss();

            if(assinaturaDigitalDTO.isPhotoRequired()) {
                CameraUtils.captureImageWithPermission(this, true, true);
            } else {
                contestarAssinatura(null);
            }

        });

        alert.setNegativeButton(getString(R.string.general_cancelar), (dialog, whichButton) -> dialog.cancel());
        alert.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 21: camera capture request; 22: camera failed to load
        if (requestCode == CameraUtils.REQUEST_CAPTURE) {
            // Only an OK result that carries a data intent is sent on, and isContestar picks
            // contest or signature.
            if(ObjectUtils.isNotNull(intent) && resultCode == Activity.RESULT_OK) {

                if(isContestar) {
                    contestarAssinatura(intent);
                } else {
                    enviarAssinatura(intent);
                }

            } else if (resultCode == 22) {
                Toast.makeText(AssinaturaDocumentoActivity.this, R.string.erro_carregamento_camera, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the signature recorded in the DTO, with a photo if one is required. The photo
     * attachment id comes from the "action.name.id" extra. Without that extra, a required photo
     * aborts with an alert, while an optional one proceeds with id 0 and no lookup.
     */
    private void enviarAssinatura(final Intent intent) {

        progress = ProgressDialog.show(AssinaturaDocumentoActivity.this, null, getString(R.string.sending));
        long id = 0;

        if (ObjectUtils.isNotNull(intent) && intent.hasExtra("action.name.id")) {
            id = intent.getLongExtra("action.name.id", -1);
        } else if(assinaturaDigitalDTO.isPhotoRequired()) {
            progress.dismiss();
            Utils.showAlert(this, getString(R.string.error_photo_digital_signature));
            return;
        }

        if(assinaturaDigitalDTO.isPhotoRequired()){
            // The attachment is looked up now so that its id can be used to reload it after the
            // sync below.
            anexoSelf = anexoBusiness.findAnexoById(id);
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                // After this background call, the photo attachment is reloaded by id in run()
                // instead of reusing the instance found earlier.
                syncBusiness.syncAnexo(null);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                executeTask(new LoadingTaskExecutor() {
                    @Override
                    public void run() {

                        if(assinaturaDigitalDTO.isPhotoRequired()) {
                            anexoSelf = anexoBusiness.findAnexoById(anexoSelf.getId());

                            assinaturaDigitalDTO.setSelfieURL(anexoSelf.getUrl());
                        }

                        // The server receives the DTO id, the signature URL set in onClickEnviar
                        // and the selfie URL; when no photo is required, the selfie URL keeps
                        // whatever value the DTO already held.
                        assinaturaDigitalBusiness.plotarAssinaturaDigitalFolhaPonto(assinaturaDigitalDTO.getId(), assinaturaDigitalDTO.getDocumentSignature(), assinaturaDigitalDTO.getSelfieURL());
                    }

                    @Override
                    public void onSuccess() {
                        // On success each local attachment used is marked synced and then deleted.
                        if(assinaturaDigitalDTO.isPhotoRequired()) {
                            anexoSelf.setSincronizado(true);
                            anexoBusiness.deleteAnexo(anexoSelf);
                        }

                        if (ObjectUtils.isNotNull(anexoAssinatura)) {
                            anexoAssinatura.setSincronizado(true);
                            anexoBusiness.deleteAnexo(anexoAssinatura);
                        }

                        finish();
                        // This sets the flag on the injected business object, not this activity's
                        // own finished field.
                        assinaturaDigitalBusiness.finished = true;

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error is logged under LogTipo.ASSINATURA, and the activity stays
                        // open so the user can try again.
                        logTangerinoBusiness.logError(LogTipo.ASSINATURA, e);
                        Utils.showAlert(AssinaturaDocumentoActivity.this, getString(R.string.error_digital_signature));
                    }

                    @Override
                    public void onFinally() {
                        progress.dismiss();
                    }
                });
            }
        }.execute();
    }

    /**
     * Sends the contest already written into the DTO through atualizaAssinatura, and resolves the
     * optional photo the same way as enviarAssinatura. Unlike that method, it sends the whole DTO
     * and on success deletes only the photo attachment.
     */
    private void contestarAssinatura(final Intent intent) {
        progress = ProgressDialog.show(AssinaturaDocumentoActivity.this, null, getString(R.string.sending));
        long id = 0;

        if (ObjectUtils.isNotNull(intent) && intent.hasExtra("action.name.id")) {
            id = intent.getLongExtra("action.name.id", -1);
        } else if(assinaturaDigitalDTO.isPhotoRequired()) {
            progress.dismiss();
            Utils.showAlert(this, getString(R.string.error_photo_digital_signature));
            return;
        }

        if(assinaturaDigitalDTO.isPhotoRequired()) {
            anexoSelf = anexoBusiness.findAnexoById(id);
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                syncBusiness.syncAnexo(null);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                executeTask(new LoadingTaskExecutor() {
                    @Override
                    public void run() {
                        if (assinaturaDigitalDTO.isPhotoRequired()) {
                            anexoSelf = anexoBusiness.findAnexoById(anexoSelf.getId());
                            assinaturaDigitalDTO.setSelfieURL(anexoSelf.getUrl());
                        }

                        assinaturaDigitalBusiness.atualizaAssinatura(assinaturaDigitalDTO);
                    }

                    @Override
                    public void onSuccess() {
                        progress.dismiss();

                        if (assinaturaDigitalDTO.isPhotoRequired()) {
                            anexoSelf.setSincronizado(true);
                            anexoBusiness.deleteAnexo(anexoSelf);
                        }

                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showAlert(AssinaturaDocumentoActivity.this, getString(R.string.error_digital_signature));
                    }

                    @Override
                    public void onFinally() {
                        progress.dismiss();
                    }
                });
            }
        }.execute();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once camera permission is granted, the capture is retried with the same arguments; the
        // check reads only the first permission result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && Manifest.permission.CAMERA.equals(permissions[0])) {
            CameraUtils.captureImageWithPermission(this, true, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The toolbar home arrow acts as the back button, and every item returns true, which marks
        // it as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
