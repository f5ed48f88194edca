/*
 * Lists the Anexo records linked to one Tarefa in a four-column grid, and lets the user add images
 * from the camera or gallery, add a recorded audio, or remove entries. Each FAB action first runs
 * a PermissionHelper check. A grant, given at once or later through onRequestPermissionsResult,
 * opens the camera picker, the gallery picker or the AudioRecordDialog. New Anexo objects are
 * persisted through AnexoBusiness and appended to the anexos list, which the adapter shares, so
 * notifyDataSetChanged is enough to redraw. The Tarefa must be set through setTarefa before
 * onBindView runs, and once it has an execution the screen becomes read-only.
 */
package com.framework.tangerino.ordemServico.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.fragment.BaseFragment;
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
import com.framework.tangerino.core.view.dialog.AudioRecordDialog;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.ordemServico.view.adapter.AnexoAdapter;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class OrdemServicoAnexoFragment extends BaseFragment implements AnexoAdapter.OnItemRemoveClick {

    @Inject
    private AnexoBusiness anexoBusiness;

    @BindView(R.id.fab)
    protected FabSpeedDial fabSpeedDial;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.txtEmpty)
    protected TextView txtEmpty;

    /**
     * Supplied by setTarefa before the view is bound; while it is null nothing is loaded and new
     * Anexo records get a null Tarefa.
     */
    private Tarefa tarefa;

    /**
     * Owned here and handed to AnexoAdapter by reference, so every add or remove must be followed
     * by notifyDataSetChanged for the grid to match.
     */
    private List<Anexo> anexos = new ArrayList<>();

    private AnexoAdapter anexoAdapter;

    public void setTarefa(Tarefa task) {
        this.tarefa = task;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ordem_servico_anexo;
    }

    @Override
    protected void onBindView(View view) {
        // Each FAB menu entry routes to its own permission check; ids outside the three cases are
        // ignored.
        fabSpeedDial.addOnMenuItemClickListener((fab, label, itemId) -> {
            switch (itemId) {
                case R.id.camera:
                    checkCameraPermission();
                    break;
                case R.id.gallery:
                    checkExternalStoragePermission();
                    break;
                case R.id.audio:
                    checkAudioPermission();
                    break;
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        anexoAdapter = new AnexoAdapter(this, getContext(), anexos);
        recyclerView.setAdapter(anexoAdapter);

        // Stored records are loaded only when setTarefa was called before binding; otherwise the
        // grid starts empty.
        if (Objects.nonNull(tarefa)) {
            anexos.addAll(anexoBusiness.findAnexosByTarefa(tarefa));
            // The grid is shown and the empty message hidden only when stored Anexo rows came
            // back; with none, both keep the visibility the layout gives them.
            if (Objects.nonNull(anexos) && !anexos.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.GONE);
                anexoAdapter.notifyDataSetChanged();
            }

            // A Tarefa with an execution is treated as read-only: removal buttons and the FAB are
            // hidden, and the empty message switches to its no-attachments text.
            if (Objects.nonNull(tarefa.getExecucaoTarefa())) {
                anexoAdapter.hideRemoveButton(true);
                fabSpeedDial.setVisibility(View.GONE);
                txtEmpty.setText(R.string.nenhum_anexo_encontreado_ordem_servico);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every request here uses code 0 with a single permission, so permissions[0] tells which
        // flow asked; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (permissions[0]) {
                case Manifest.permission.CAMERA:
                    pickImageFromCamera();
                    break;
                // The storage grant re-enters the storage check instead of opening the gallery
                // directly, so the gallery opens from that check's granted branch.
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    checkExternalStoragePermission();
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    recordAudio();
                    break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // shouldHandle lets only picker results through; any failure while reading or saving
            // the images is printed and swallowed.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                createAnexos(ImagePicker.getImages(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemRemoveClick(Anexo anexo) {
        // Removes the entry from the in-memory list and deletes the stored record; when the last
        // entry goes, the empty message reappears while the grid keeps its visibility.
        anexos.remove(anexo);
        anexoBusiness.deleteAnexo(anexo);
        if (anexos.isEmpty()) {
            txtEmpty.setVisibility(View.VISIBLE);
        }
        anexoAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one Anexo and makes the grid visible; the audio path uses this, while images go
     * through createAnexos.
     */
    private void loadList(Anexo anexo) {
        anexos.add(anexo);
        recyclerView.setVisibility(View.VISIBLE);
        anexoAdapter.notifyDataSetChanged();
        txtEmpty.setVisibility(View.GONE);
    }

    /**
     * All three check methods share one shape: a first request, a rationale alert that asks again
     * after an earlier denial, an alert that sends the user to app settings when the permission is
     * disabled, and the action itself when the permission is already granted.
     */
    private void checkCameraPermission() {
        PermissionHelper.checkPermission(getActivity(), Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_camera),
                        (dialog, which) -> requestPermissions(new String[]{Manifest.permission.CAMERA}, 0));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_camera_settings),
                        (dialog, which) -> Utils.solicitaPermissaoSettings(getContext()));
            }

            @Override
            public void onPermissionGranted() {
                pickImageFromCamera();
            }
        });
    }

    /**
     * Same flow as the camera check, for storage, ending in the gallery picker.
     */
    private void checkExternalStoragePermission() {
        PermissionHelper.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_galeria),
                        (dialog, which) -> requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_galeria_settings),
                        (dialog, which) -> Utils.solicitaPermissaoSettings(getContext()));
            }

            @Override
            public void onPermissionGranted() {
                pickImagesFromGallery();
            }
        });
    }

    /**
     * Same flow as the camera check, for audio recording, ending in the recording dialog.
     */
    private void checkAudioPermission() {
        PermissionHelper.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_audio),
                        (dialog, which) -> requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_audio_settings),
                        (dialog, which) -> Utils.solicitaPermissaoSettings(getContext()));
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
        // The dialog hands back a recorded Anexo through onAudioAdd; this override links it to the
        // Tarefa, marks it unsynchronised, names it and persists it before listing it.
        AudioRecordDialog dialog = new AudioRecordDialog(context) {

            @Override
            protected void onAudioAdd(Anexo anexo) {
                anexo.setTarefa(tarefa);
                anexo.setSincronizado(false);
                // The extension is the text after the last dot of the local path; for a path
                // ending in rec.m4a, the last element of type is m4a.
                String[] type = anexo.getUrlLocal().split("\\.");
                // The name is ponto_android_ followed by the current time as yyyyMMddHHmmssSSS,
                // then _f, the logged Funcionario id and the extension; for id 42 and an m4a file
                // it ends in _f42.m4a.
                anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId() + "." + type[type.length - 1]);
                // The remote URL is the fixed audio folder plus the generated name, so the file
                // name must be set before this line.
                anexo.setUrl("https://files.example/anexoAudio/" + anexo.getFileName());
                anexoBusiness.createOrUpdate(anexo);
                loadList(anexo);
            }

        };
        dialog.show();
    }

    /**
     * Turns each picked Image into an unsynchronised, compressed IMAGEM Anexo linked to the
     * Tarefa, persisting each one before adding it to the list; a null or empty list changes
     * nothing.
     */
    private void createAnexos(List<Image> images) {

        try {

            if (ObjectUtils.isNotEmptyOrNull(images)) {

                for (Image image : images) {
                    Anexo anexo = new Anexo();
                    anexo.setUrlLocal(image.getPath());
                    anexo.setType(TipoAnexoEnum.IMAGEM);
                    anexo.setDate(new Date());
                    anexo.setTarefa(tarefa);
                    anexo.setSincronizado(false);
                    anexo.setCompressed(true);
                    // Unlike the audio name this one has no extension, and its timestamp comes
                    // from DateHelper.nextUniqueDate rather than new Date().
                    anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(DateHelper.nextUniqueDate(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId());
                    anexoBusiness.createOrUpdate(anexo);
                    anexos.add(anexo);
                }

                // The adapter is refreshed once after the whole batch rather than once per image.
                anexoAdapter.notifyDataSetChanged();
                txtEmpty.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception ends the batch at that image and is only printed.
            e.printStackTrace();
        }
    }
}
