/*
 * Lets the logged-in employee attach images and audio recordings to their most recent check-in,
 * and shows those attachments in a four-column grid. onCreate loads the last check-in and its
 * stored attachments into the anexos list that the adapter displays, and every later change edits
 * that list and then notifies the adapter. Each of the three buttons first runs a PermissionHelper
 * check, which either starts capture at once or asks for the permission. A grant in
 * onRequestPermissionsResult then resumes the same capture. Picked images come back through
 * onActivityResult into createAnexos, while audio is saved from AudioRecordDialog's callback, and
 * both are persisted through AnexoBusiness before being added to the list.
 */
package com.framework.tangerino.core.view.activity.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.CheckinBusiness;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.view.dialog.AudioRecordDialog;
import com.framework.tangerino.ordemServico.view.adapter.AnexoAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements AnexoAdapter.OnItemRemoveClick so the adapter can report remove taps back to
 * onItemRemoveClick.
 */
public class AnexoCheckinActivity extends BaseActivity
        implements AnexoAdapter.OnItemRemoveClick {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private CheckinBusiness checkinBusiness;

    private AnexoAdapter anexoAdapter;

    /**
     * Rows shown by anexoAdapter; each change to it here is followed by notifyDataSetChanged.
     */
    private List<Anexo> anexos = new ArrayList<>();

    /**
     * Most recent check-in of the logged employee, left null when nobody is logged in or no
     * check-in is found; every new attachment is linked to it.
     */
    private Checkin checkin;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_anexo_checkin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(getString(R.string.activity_anexo_atividade_title));
        this.enableBackButtonActionBar();

        if (findLoggedFuncionario() != null) {

            checkin = checkinBusiness.getLastCheckinByFuncionario(findLoggedFuncionario());

            if (checkin != null) {
                // The subtitle falls back to an empty string when the check-in has no activity.
                this.setSubTitle(checkin.getAtividade() != null ? checkin.getAtividade().getNome() : "");
            }
        }

        // Four attachments per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        anexoAdapter = new AnexoAdapter(this, anexos);
        recyclerView.setAdapter(anexoAdapter);

        // The first query only tests for emptiness and the second fills the list; since the list
        // starts empty, it ends up holding exactly the stored attachments.
        if (!anexoBusiness.findAnexosByCheckin(checkin).isEmpty()) {
            anexos.addAll(anexoBusiness.findAnexosByCheckin(checkin));
            anexoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // An interrupted request delivers empty arrays
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Dispatch goes by permission name rather than requestCode, and only the first entry
            // is read, because each request made in this class asks for a single permission.
            switch (permissions[0]) {
                case Manifest.permission.CAMERA:
                    pickImageFromCamera();
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    pickImagesFromGallery();
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    recordAudio();
                    break;
            }
        }
        // Called after the capture starts so the base activity still sees every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only results accepted by ImagePicker.shouldHandle become attachments; any exception
            // while reading them is printed and the result is dropped.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                List<Image> images = ImagePicker.getImages(data);
                createAnexos(images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item finishes the activity, which is what the back arrow enabled in onCreate
        // relies on.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemRemoveClick(Anexo anexo) {

        // The grid is updated before the deletion, so the row is already gone even if deleteAnexo
        // throws.
        anexos.remove(anexo);
        anexoAdapter.notifyDataSetChanged();
        anexo.setSincronizado(true);
        anexoBusiness.deleteAnexo(anexo);

    }

    @OnClick(R.id.btnAttach)
    void onClickAttach() {
        checkExternalStoragePermission();
    }

    @OnClick(R.id.btnCamera)
    void onClickCamera() {
        checkCameraPermission();
    }

    @OnClick(R.id.btnAudio)
    void onClickAudio() {
        checkAudioPermission();
    }

    /**
     * Camera uses request code 1, storage 2 and audio 0. A previous denial shows an explanation
     * that asks again when confirmed, and a disabled permission instead sends the user to the app
     * settings.
     */
    private void checkCameraPermission() {
        PermissionHelper.checkPermission(this, Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(AnexoCheckinActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(AnexoCheckinActivity.this, getString(R.string.permissao_camera), (dialog, which) -> ActivityCompat.requestPermissions(AnexoCheckinActivity.this, new String[]{Manifest.permission.CAMERA}, 1));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(AnexoCheckinActivity.this, getString(R.string.permissao_camera_settings), ((dialog, which) -> Utils.solicitaPermissaoSettings(AnexoCheckinActivity.this)));
            }

            @Override
            public void onPermissionGranted() {
                pickImageFromCamera();
            }
        });
    }

    private void checkExternalStoragePermission() {
        PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(AnexoCheckinActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(AnexoCheckinActivity.this, getString(R.string.permissao_galeria), (dialog, which) -> ActivityCompat.requestPermissions(AnexoCheckinActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(AnexoCheckinActivity.this, getString(R.string.permissao_galeria_settings), ((dialog, which) -> Utils.solicitaPermissaoSettings(AnexoCheckinActivity.this)));
            }

            @Override
            public void onPermissionGranted() {
                pickImagesFromGallery();
            }
        });
    }

    private void checkAudioPermission() {
        PermissionHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(AnexoCheckinActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(AnexoCheckinActivity.this, getString(R.string.permissao_audio), (dialog, which) -> ActivityCompat.requestPermissions(AnexoCheckinActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(AnexoCheckinActivity.this, getString(R.string.permissao_audio_settings), (dialog, which) -> Utils.solicitaPermissaoSettings(AnexoCheckinActivity.this));
            }

            @Override
            public void onPermissionGranted() {
                recordAudio();
            }
        });
    }

    private void pickImageFromCamera() {
        imagePickerCameraOnly.start(this);
    }

    private void pickImagesFromGallery() {
        imagePicker.start();
    }

    private void recordAudio() {
        // The attachment is only stored once the dialog hands it to onAudioAdd; closing the dialog
        // without that call adds nothing.
        new AudioRecordDialog(context) {
            @Override
            protected void onAudioAdd(Anexo anexo) {
                anexo.setCheckin(checkin);
                anexo.setSincronizado(false);

                // The extension is the text after the last dot of the local path, e.g. "rec.m4a"
                // splits into ["rec","m4a"] and gives "m4a"; a path with no dot yields the whole
                // path.
                String[] parts = anexo.getUrlLocal().split("\\.");
                String fileNameExt = parts[parts.length - 1];

                // The name joins the current time to the millisecond with the employee id, e.g.
                // ponto_android_<timestamp>_f42.m4a, and the remote URL appends that same name to
                // a fixed base.
                anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId() + "." + fileNameExt);
                anexo.setUrl("https://files.example/anexoAudio/" + anexo.getFileName());
                anexoBusiness.createOrUpdate(anexo);

                anexos.add(anexo);
                anexoAdapter.notifyDataSetChanged();
            }
        }.show();
    }

    private void createAnexos(List<Image> images) {
        try {
            // A null or empty selection does nothing.
            if (ObjectUtils.isNotEmptyOrNull(images)) {
                for (Image image : images) {
                    Anexo anexo = new Anexo();

                    anexo.setType(TipoAnexoEnum.IMAGEM);
                    anexo.setUrlLocal(image.getPath());
                    anexo.setCheckin(checkin);
                    anexo.setSincronizado(false);
                    anexo.setCompressed(true);
                    // Image names get no extension and take their time from
                    // DateHelper.nextUniqueDate, unlike audio, which uses new Date().
                    anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(DateHelper.nextUniqueDate(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId());
                    anexoBusiness.createOrUpdate(anexo);

                    anexos.add(anexo);
                }
                // The adapter is notified once for the whole batch; an exception mid-loop skips
                // this while the earlier images stay stored and listed.
                anexoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
