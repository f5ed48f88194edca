/*
 * Lets the user record an audio answer to one question and play it back in a SoundPlayerView. On
 * binding it loads any stored answer for the current quiz answer and question, then plays that
 * answer's local file. Tapping the audio button while the quiz is not finished checks RECORD_AUDIO
 * and opens AudioRecordDialog. A recorded attachment gets a generated file name and URL and is
 * saved through anexoBusiness. It is also copied into questionAnswer, which goes to the host
 * through createNewAnswer. At most one MediaPlayer is kept at a time.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.view.dialog.AudioRecordDialog;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

import info.kimjihyok.ripplesoundplayer.SoundPlayerView;

import java.util.Date;

public class AudioQuestionFragment extends BaseQuestionFragment {

    @BindView(R.id.player)
    protected SoundPlayerView soundPlayerView;

    /**
     * The player attached to the view; it is released when a different one replaces it.
     */
    private MediaPlayer currentMediaPlayer;

    private void replaceMediaPlayer(MediaPlayer player) {
        // The identity check avoids releasing a player that is being set again. MediaPlayer.create
        // returns null on failure, and in that case the old player is still released and null is
        // handed to the view.
        if (currentMediaPlayer != null && currentMediaPlayer != player)
            currentMediaPlayer.release();
        currentMediaPlayer = player;
        soundPlayerView.setMediaPlayer(player);
    }

    @Override
    protected void onBindView(View parent) {
        if (question != null) {
            setHeaderInfo();
        }

        // Unlike the base class, the lookup runs synchronously here, so loadAudio below sees its
        // result.
        if (quizAnswer != null && question != null)
            questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);

        loadAudio();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Recording starts only when the first result is a grant for RECORD_AUDIO; the request
        // code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.RECORD_AUDIO))
            recordAudio();

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.btnAudio)
    public void onClickAudio() {
        // A finished quiz answer cannot be recorded again.
        if (!checkIfQuizIsFinish(quizAnswer)) {
            checkAudioPermission();
        }
    }

    private void checkAudioPermission() {
        PermissionHelper.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_audio), (dialog, which) -> requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(getActivity(), getString(R.string.permissao_audio_settings), (dialog, which) -> Utils.solicitaPermissaoSettings(getContext()));
            }

            @Override
            public void onPermissionGranted() {
                recordAudio();
            }
        });
    }

    private void loadAudio() {
        try {
            // Without a stored answer the player keeps the visibility the layout gives it.
            if (questionAnswer != null) {
                soundPlayerView.setVisibility(View.VISIBLE);
                MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(questionAnswer.getLocalPath()));
                replaceMediaPlayer(mediaPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordAudio() {
        new AudioRecordDialog(context) {
            @Override
            protected void onAudioAdd(Anexo anexo) {

                if (questionAnswer == null)
                    questionAnswer = new QuestionAnswer(question);

                // The extension is the text after the last dot of the local path. A path with no
                // dot yields the whole path.
                String[] extensao = anexo.getUrlLocal().split("\\.");
                String dataAtual = DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS");

                // For example, a local path ending in ".m4a" for an employee with id 42 gives the
                // prefix, a yyyyMMddHHmmssSSS timestamp, then "_f42.m4a".
                anexo.setFileName("ponto_android_" + dataAtual + "_f" + findLoggedFuncionario().getId() + "." + extensao[extensao.length - 1]);
                anexo.setUrl("https://files.example/anexoAudio/" + anexo.getFileName());

                questionAnswer.setLocalPath(anexo.getUrlLocal());
                questionAnswer.setContent(anexo.getUrl());

                soundPlayerView.setVisibility(View.VISIBLE);
                MediaPlayer mediaPlayer = MediaPlayer.create(AudioQuestionFragment.this.context, Uri.parse(anexo.getUrlLocal()));
                AudioQuestionFragment.this.replaceMediaPlayer(mediaPlayer);

                anexoBusiness.createOrUpdate(anexo);

                createNewAnswer();
            }
        }.show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_audio_question;
    }
}
