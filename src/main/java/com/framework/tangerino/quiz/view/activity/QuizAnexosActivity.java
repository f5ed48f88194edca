/*
 * Lists a quiz answer's attachments in a four-column grid and adds new ones from the gallery, the
 * camera or the audio recorder. Each add button asks for one permission through pedePermissao.
 * Once it is granted, either at once or later in onRequestPermissionsResult, executa receives the
 * same request code and starts the matching picker or dialog. Picked images arrive in
 * onActivityResult and recorded audio arrives in the dialog's onAudioAdd. Both go through
 * salvaAnexo, which links the attachment to the answer, stores it as unsynchronized and appends it
 * to the list the adapter shows.
 */
package com.framework.tangerino.quiz.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.app.TangerinoApp;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.di.Inject;
import com.framework.library.events.QuizAnexoEvent;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.view.dialog.AudioRecordDialog;
import com.framework.tangerino.ordemServico.view.adapter.AnexoAdapter;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Attachments (photos and audios) of a quiz answer, given in the "action.name.answer" extra. The
 * same screen as AnexoCheckinActivity, for a QuizAnswer. When the quiz has no answer yet, the first
 * attachment creates a draft one and hands it to QuizActivity through QuizAnexoEvent.
 */
public class QuizAnexosActivity extends BaseActivity implements AnexoAdapter.OnItemRemoveClick {

    /**
     * These request codes also choose the action in executa, so the three values must stay
     * distinct.
     */
    private static final int RC_AUDIO = 0;
    private static final int RC_CAMERA = 1;
    private static final int RC_GALERIA = 2;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;

    /**
     * Null while the quiz has no answer. getQuizAnswer then fills it on the first attachment, and
     * the same answer is used for every later one.
     */
    private QuizAnswer quizAnswer;

    /**
     * The adapter was given this very instance, so the list is only changed in place. Every change
     * to it is followed by notifyDataSetChanged.
     */
    private final List<Anexo> anexos = new ArrayList<>();

    private AnexoAdapter anexoAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quiz_anexos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_quiz_anexos_titulo);
        enableBackButtonActionBar();

        // This is null when the caller sends no answer. In that case the grid starts empty and the
        // add buttons stay visible.
        quizAnswer = (QuizAnswer) getIntent().getSerializableExtra("action.name.answer");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        anexoAdapter = new AnexoAdapter(this, anexos);
        recyclerView.setAdapter(anexoAdapter);

        findViewById(R.id.btnAttach).setOnClickListener(v -> pedePermissao(Manifest.permission.WRITE_EXTERNAL_STORAGE, RC_GALERIA,
                getString(R.string.permissao_galeria), getString(R.string.permissao_galeria_settings)));
        findViewById(R.id.btnCamera).setOnClickListener(v -> pedePermissao(Manifest.permission.CAMERA, RC_CAMERA,
                getString(R.string.permissao_camera), getString(R.string.permissao_camera_settings)));
        findViewById(R.id.btnAudio).setOnClickListener(v -> pedePermissao(Manifest.permission.RECORD_AUDIO, RC_AUDIO,
                getString(R.string.permissao_audio), getString(R.string.permissao_audio_settings)));

        // Stored attachments are loaded only for an existing answer. A new quiz has none until
        // getQuizAnswer creates its draft.
        if (quizAnswer != null) {
            anexos.addAll(anexoBusiness.findAnexosByQuizAnswer(quizAnswer));
            anexoAdapter.notifyDataSetChanged();
            // A finished answer is read-only.
            if (quizAnswer.getStatus() == StatusAnswerEnum.FINISHED || quizAnswer.getStatus() == StatusAnswerEnum.SUCCESS) {
                anexoAdapter.hideRemoveButton(true);
                findViewById(R.id.containerBotoesAnexo).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public void onItemRemoveClick(Anexo anexo) {
        // The row leaves the grid before the attachment is deleted from storage. The deletion
        // receives the object with sincronizado set to true.
        anexos.remove(anexo);
        anexoAdapter.notifyDataSetChanged();
        anexo.setSincronizado(true);
        anexoBusiness.deleteAnexo(anexo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for a single permission, so only the first result is checked. A
        // denial, or an empty result from a cancelled request, starts nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            executa(requestCode);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while turning picked images into attachments is printed and then dropped.
        // Images saved before the failure stay saved, because each image is stored on its own in
        // the loop.
        try {
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                for (Image image : ImagePicker.getImages(data)) {
                    Anexo anexo = new Anexo();
                    anexo.setType(TipoAnexoEnum.IMAGEM);
                    anexo.setUrlLocal(image.getPath());
                    anexo.setDate(new Date());
                    anexo.setCompressed(true);
                    // Example: for employee id 7 the name is "ponto_android_" followed by the
                    // 17-digit yyyyMMddHHmmssSSS timestamp and "_f7", with no extension.
                    anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(DateHelper.nextUniqueDate(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId());
                    salvaAnexo(anexo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ask, explain and ask again, or send to the settings, as the other attachment screens do; runs
     * the action at once when already granted.
     */
    private void pedePermissao(final String permissao, final int requestCode, final String explicacao, final String configuracoes) {
        PermissionHelper.checkPermission(this, permissao, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(QuizAnexosActivity.this, new String[]{permissao}, requestCode);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(QuizAnexosActivity.this, explicacao, (dialog, which) ->
                        ActivityCompat.requestPermissions(QuizAnexosActivity.this, new String[]{permissao}, requestCode));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(QuizAnexosActivity.this, configuracoes, (dialog, which) ->
                        Utils.solicitaPermissaoSettings(QuizAnexosActivity.this));
            }

            @Override
            public void onPermissionGranted() {
                executa(requestCode);
            }
        });
    }

    /**
     * Dispatches on the request code that was granted. A code matching none of the three cases
     * does nothing.
     */
    private void executa(int requestCode) {
        switch (requestCode) {
            case RC_CAMERA:
                imagePickerCameraOnly.start(this);
                break;
            case RC_GALERIA:
                imagePicker.start();
                break;
            case RC_AUDIO:
                new AudioRecordDialog(context) {
                    @Override
                    protected void onAudioAdd(Anexo anexo) {
                        // The extension is the text after the last dot of the local path, so a
                        // path ending in "rec.m4a" gives a file name ending in ".m4a".
                        String[] parts = anexo.getUrlLocal().split("\\.");
                        anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS")
                                + "_f" + findLoggedFuncionario().getId() + "." + parts[parts.length - 1]);
                        // The URL is the base followed by the file name, so the file name must be
                        // set before this line.
                        anexo.setUrl("https://files.example/anexoAudio/" + anexo.getFileName());
                        salvaAnexo(anexo);
                    }
                }.show();
                break;
        }
    }

    private void salvaAnexo(Anexo anexo) {
        // getQuizAnswer runs for every attachment but creates the draft only once. This means only
        // the first attachment of a new quiz posts the event.
        anexo.setQuizAnswer(getQuizAnswer());
        anexo.setSincronizado(false);
        // Saved with sincronizado false, so it counts as not yet synchronized, and only then added
        // to the grid.
        anexoBusiness.createOrUpdate(anexo);
        anexos.add(anexo);
        anexoAdapter.notifyDataSetChanged();
    }

    /**
     * The answer the attachments belong to. Without one, a draft is stored and posted to
     * QuizActivity, which completes it with the quiz and keeps it.
     */
    private QuizAnswer getQuizAnswer() {
        // The draft is stored through atualizarRespostasQuiz before the event is posted, so the
        // event carries an answer that is already saved.
        if (quizAnswer == null) {
            quizAnswer = new QuizAnswer();
            quizAnswer.setEmployee(findLoggedFuncionario());
            quizAnswer.setInitialDate(new Date());
            quizAnswer.setStatus(StatusAnswerEnum.IN_PROGRESS);
            quizAnswerBusiness.atualizarRespostasQuiz(quizAnswer);
            TangerinoApp.getInstance().getBus().post(new QuizAnexoEvent(quizAnswer));
        }
        return quizAnswer;
    }
}
