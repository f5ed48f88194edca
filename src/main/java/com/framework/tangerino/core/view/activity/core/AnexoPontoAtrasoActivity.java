/*
 * Lets the user attach photos or PDF files to a record, up to five in total, starting from a list
 * passed in through the intent and returning the updated list when any menu item is selected. Each
 * button first goes through validate, which refuses once no slots remain. It then goes through a
 * permission check or straight to a picker. Picker results come back through onActivityResult,
 * which turns each chosen path into an Anexo, stores it through AnexoBusiness and appends it to
 * the list the grid adapter shows. limitAnexos holds the free slots: it drops on every add and
 * rises on every removal.
 */
package com.framework.tangerino.core.view.activity.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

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
import com.framework.tangerino.anexo.wsclient.AnexoWsClient;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.ordemServico.view.adapter.AnexoAdapter;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.mikepenz.iconics.view.IconicsButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnexoPontoAtrasoActivity extends BaseActivity implements AnexoAdapter.OnItemRemoveClick {

    /**
     * The list the adapter displays. Every add or remove here is followed by notifyDataSetChanged
     * so the grid stays in step.
     */
    private List<Anexo> anexos = new ArrayList<>();
    private AnexoAdapter anexoAdapter;
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Request code for the document picker, matched again in onActivityResult to tell its result
     * apart from the image picker's.
     */
    private int CUSTOM_REQUEST_CODE = 1200;
    /**
     * Free attachment slots, out of five. onCreate subtracts the attachments passed in, so with 2
     * received it becomes 3. validate blocks only when it is exactly zero.
     */
    private int limitAnexos = 5;
    /**
     * When true, the gallery and document buttons are hidden, leaving only the camera.
     */
    private boolean funcionarioExigeFoto = false;

    @Inject
    private AnexoBusiness anexoBusiness;
    @Inject
    private AmazonS3Business amazonS3Business;
    @Inject
    private AnexoWsClient anexoWsClient;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.btnAttach)
    protected IconicsButton btnAttach;

    @BindView(R.id.btnDoc)
    protected IconicsButton btnDoc;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_anexo_ponto_atraso;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Received attachments count against the five slots. The subtraction only runs if the
            // list was read without an exception.
            anexos = (List<Anexo>) getIntent().getSerializableExtra("list_anexos");
            limitAnexos = limitAnexos - anexos.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unboxing a missing extra throws, and the catch leaves the default false in place.
            funcionarioExigeFoto = (boolean) getIntent().getSerializableExtra("funcionarioExigeFoto");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after both extras are read, because it hides buttons based on
        // funcionarioExigeFoto.
        setupUI();

        // Shows the attachments as a four-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        anexoAdapter = new AnexoAdapter(this, anexos);
        recyclerView.setAdapter(anexoAdapter);
    }

    private void setupUI() {
        setTitle(getString(R.string.activity_anexo_atividade_title));
        enableBackButtonActionBar();
        setSubTitle("");

        if (funcionarioExigeFoto) {
            btnAttach.setVisibility(View.GONE);
            btnDoc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatches on the first permission's name rather than on the request code (1 for camera,
        // 2 for storage). A grant opens the matching picker at once, so the user does not have to
        // tap again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (permissions[0]) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Both result types are checked on every call: image picker results through
            // ImagePicker.shouldHandle, and document picker results through the request code.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                createAnexos(ImagePicker.getImages(data));
            }
            if (requestCode == CUSTOM_REQUEST_CODE
                    && resultCode == Activity.RESULT_OK
                    && data != null) {
                // The file picker returns MediaFile objects under "MEDIA_FILES". Only their paths
                // are kept, and they replace docPaths.
                ArrayList<MediaFile> files = data.getParcelableArrayListExtra("MEDIA_FILES");
                ArrayList<String> items = new ArrayList<>();

                for (MediaFile file : files) {
                    items.add(file.getPath());
                }
                docPaths = items;

                // An empty selection creates nothing.
                if (docPaths.size() > 0) {
                    createPDFAnexos(docPaths);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, the back arrow included, returns the current list under "anexos" with
        // result code 123 and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("anexos", (Serializable) anexos);
        setResult(123, intent);
        finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemRemoveClick(final Anexo anexo) {
        // Removing an attachment also deletes its stored record and frees one slot.
        anexos.remove(anexo);
        anexoAdapter.notifyDataSetChanged();
        anexoBusiness.deleteAnexo(anexo);
        limitAnexos = limitAnexos + 1;
    }

    @OnClick(R.id.btnAttach)
    void onClickAttach() {
        if (validate()) {
            checkExternalStoragePermission();
        }
    }

    @OnClick(R.id.btnDoc)
    void onClickDoc() {
        if (validate()) {
            pickPDFFile();
        }
    }

    @OnClick(R.id.btnCamera)
    void onClickCamera() {
        if (validate()) {
            checkCameraPermission();
        }
    }

    private boolean validate() {
        if (limitAnexos == 0) {
            Utils.showAlert(this, getString(R.string.anexo_ponto_msg));
            return false;
        }

        return true;
    }

    private void checkCameraPermission() {
        // PermissionHelper reports one of four states. On a first ask, or after an earlier denial
        // (after an explanatory alert), it requests the camera permission with code 1. When the
        // permission is disabled, it sends the user to the settings screen. When already granted,
        // it opens the camera directly.
        PermissionHelper.checkPermission(this, Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(AnexoPontoAtrasoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(AnexoPontoAtrasoActivity.this, getString(R.string.permissao_camera), (dialogInterface, i) ->
                        ActivityCompat.requestPermissions(AnexoPontoAtrasoActivity.this, new String[]{Manifest.permission.CAMERA}, 1)
                );
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(AnexoPontoAtrasoActivity.this, getString(R.string.permissao_camera_settings), (dialogInterface, i) ->
                        Utils.solicitaPermissaoSettings(AnexoPontoAtrasoActivity.this)
                );
            }

            @Override
            public void onPermissionGranted() {
                pickImageFromCamera();
            }
        });
    }

    private void checkExternalStoragePermission() {
        // Same four-state handling as the camera check, but for storage, with request code 2. A
        // grant leads to the gallery picker.
        PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(AnexoPontoAtrasoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(AnexoPontoAtrasoActivity.this, getString(R.string.permissao_galeria), (dialogInterface, i) ->
                        ActivityCompat.requestPermissions(AnexoPontoAtrasoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2)
                );
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(AnexoPontoAtrasoActivity.this, getString(R.string.permissao_galeria_settings), (dialogInterface, i) ->
                        Utils.solicitaPermissaoSettings(AnexoPontoAtrasoActivity.this)
                );
            }

            @Override
            public void onPermissionGranted() {
                pickImagesFromGallery();
            }
        });
    }

    private void pickImageFromCamera() {
        // imagePickerCameraOnly and imagePicker are inherited fields and are not declared in this
        // class.
        imagePickerCameraOnly.start(this);
    }

    private void pickImagesFromGallery() {
        imagePicker.start();
    }

    private void pickPDFFile() {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            // The selection cap equals the free slots, so with 3 free the user can pick at most 3
            // files. Zero-size files, images and videos are excluded, and only the pdf suffix is
            // listed.
            intent.putExtra("CONFIGS",
                    new Configurations.Builder()
                            .setCheckPermission(true)
                            .setMaxSelection(limitAnexos)
                            .setSkipZeroSizeFiles(true)
                            .setShowImages(false)
                            .setShowVideos(false)
                            .setShowFiles(true)
                            .setSuffixes("pdf")
                            .build());
            startActivityForResult(intent, CUSTOM_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createPDFAnexos(List<String> pdfPathList) {
        try {
            if (ObjectUtils.isNotEmptyOrNull(pdfPathList)) {
                // The check uses the current list size plus the new count against a fixed 5. For
                // example, 3 existing plus 3 chosen gives 6, so an alert is shown and none of the
                // files is saved.
                if (anexos.size() + pdfPathList.size() <= 5) {
                    for (String path : pdfPathList) {
                        Anexo anexo = new Anexo();
                        anexo.setType(TipoAnexoEnum.PDF);
                        anexo.setUrlLocal(path);
                        anexo.setSincronizado(false);
                        // Names are "ponto_android_", a yyyyMMddHHmmssSSS timestamp from
                        // DateHelper.nextUniqueDate, "_f", the logged employee's id and ".pdf".
                        // The remote URL is a fixed prefix plus this name.
                        anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(DateHelper.nextUniqueDate(), "yyyyMMddHHmmssSSS")
                                + "_f" + findLoggedFuncionario().getId()+ ".pdf");
                        anexo.setUrl("https://storage.example/documentos/" + anexo.getFileName());

                        // Each attachment is persisted before it joins the displayed list. An
                        // exception part-way leaves the earlier ones saved and the slot count
                        // unchanged.
                        anexoBusiness.createOrUpdate(anexo);
                        anexos.add(anexo);
                    }
                    anexoAdapter.notifyDataSetChanged();

                    // The slot count drops by the number just added, and the new value is passed
                    // to changePhotoLimit.
                    limitAnexos = limitAnexos - pdfPathList.size();
                    changePhotoLimit(limitAnexos);
                } else {
                    Utils.showAlert(this, getString(R.string.anexo_ponto_msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createAnexos(final List<Image> pathList) {
        try {
            if (ObjectUtils.isNotEmptyOrNull(pathList)) {
                // Same five-item rule as for PDFs.
                if (anexos.size() + pathList.size() <= 5) {
                    for (Image image : pathList) {
                        Anexo anexo = new Anexo();
                        anexo.setType(TipoAnexoEnum.IMAGEM);
                        anexo.setUrlLocal(image.getPath());
                        anexo.setSincronizado(false);
                        // Unlike PDFs, images are flagged as compressed, get no file extension and
                        // no remote URL.
                        anexo.setCompressed(true);
                        anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(DateHelper.nextUniqueDate(), "yyyyMMddHHmmssSSS") +
                                "_f" + findLoggedFuncionario().getId());

                        anexoBusiness.createOrUpdate(anexo);
                        anexos.add(anexo);
                    }
                    anexoAdapter.notifyDataSetChanged();

                    limitAnexos = limitAnexos - pathList.size();
                    changePhotoLimit(limitAnexos);
                } else {
                    Utils.showAlert(this, getString(R.string.anexo_ponto_msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
