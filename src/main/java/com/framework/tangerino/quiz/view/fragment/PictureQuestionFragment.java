/*
 * Lets a user answer a picture question with one image, taken by the camera or picked from the
 * gallery, and shows or removes it. Both buttons first pass a runtime permission check, and a
 * granted permission starts an image picker. The picker's result comes back through
 * onActivityResult into createAnexos, which stores a new Anexo record and then calls
 * changeCurrentPhoto. That method ties the record to the question's answer, saves both and shows
 * the image. The fields anexo and questionAnswer hold the current attachment and answer across
 * these steps, and onClickRemover deletes both and resets them to null.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

import java.util.Date;

public class PictureQuestionFragment extends BaseQuestionFragment {

    @BindView(R.id.contentPhoto)
    protected ImageView contentPhoto;

    @BindView(R.id.buttonRemover)
    protected Button buttonRemover;

    @BindView(R.id.viewAnexo)
    protected View viewAnexo;

    @BindView(R.id.btnCamera)
    protected Button buttonCamera;

    /**
     * Attachment for the current answer; null until one is loaded in onBindView or created in
     * createAnexos, and reset to null by onClickRemover.
     */
    private Anexo anexo;

    /**
     * Loads any saved answer for this quiz and question, and its attachment, before
     * changeCurrentPhoto decides whether a photo is shown.
     */
    @Override
    protected void onBindView(View view) {
        if (question != null) {
            changePhotoLimit(1);
            setHeaderInfo();
            // Without a quiz answer nothing can be looked up, so anexo stays null and
            // changeCurrentPhoto shows nothing.
            if (quizAnswer != null) {
                questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
                if(questionAnswer != null)
                    anexo = anexoBusiness.findAnexoByQustionAnswer(questionAnswer);
            }
        }
        changeCurrentPhoto();
        // A finished quiz is read-only: the remove button and the attach area are hidden.
        if(checkIfQuizIsFinish(quizAnswer)) {
            buttonRemover.setVisibility(View.GONE);
            viewAnexo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission is inspected. A granted camera permission leads back into the
        // camera check, a granted storage permission into the gallery check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (permissions[0]){
                case Manifest.permission.CAMERA:
                    checkCameraPermission();
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    checkExternalStoragePermission();
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only picker results are handled, and only their first image; a null image is ignored
            // inside createAnexos, and any exception here is printed rather than thrown.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data))
                createAnexos(ImagePicker.getFirstImageOrNull(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnAttach)
    public void onClickAttach() {
        checkExternalStoragePermission();
    }


    @OnClick(R.id.buttonRemover)
    public void onClickRemover() {
       try{
            // With no saved answer the tap does nothing. Otherwise the answer is deleted, the
            // photo and button are hidden, the attachment is deleted, and both fields are cleared
            // so a later photo starts a fresh answer.
            if (questionAnswer != null) {
                questionAnswerBusiness.deleteAnswer(questionAnswer);
                buttonRemover.setVisibility(View.GONE);
                contentPhoto.setVisibility(View.GONE);
                anexoBusiness.deleteAnexo(anexo);
                questionAnswer = null;
                anexo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnCamera)
    public void camera() {
        checkCameraPermission();
    }

    /**
     * Acts only when anexo has a non-empty local path. Once createAnexos has set that path, the
     * answer (created for this question if missing) takes the remote url as its content,
     * createNewAnswer is called, and the photo and remove button appear.
     */
    private void changeCurrentPhoto() {
        try {
            if (anexo != null && ObjectUtils.isNotEmptyOrNull(anexo.getUrlLocal())) {

                if(questionAnswer == null)
                    questionAnswer = new QuestionAnswer(question);

                questionAnswer.setContent(anexo.getUrl());

                createNewAnswer();
                // A synchronized attachment is loaded from the answer content, which is the remote
                // url; otherwise it is loaded from the local file. In both cases Glide first shows
                // a thumbnail at half size.
                if (anexo.isSincronizado())
                    Glide.with(context).load(questionAnswer.getContent()).thumbnail(0.5f).into(contentPhoto);
                else
                    Glide.with(context).load(anexo.getUrlLocal()).thumbnail(0.5f).into(contentPhoto);

                buttonRemover.setVisibility(View.VISIBLE);
                contentPhoto.setVisibility(View.VISIBLE);

                if(checkIfQuizIsFinish(quizAnswer)) {
                    buttonRemover.setVisibility(View.GONE);
                    buttonCamera.setVisibility(View.GONE);
                }

                // The attachment is linked only once the answer exists, then saved again so the
                // record keeps that link.
                anexo.setQuestionAnswer(questionAnswer);
                anexoBusiness.createOrUpdate(anexo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gallery path. The listener covers four cases: a first request; a repeat request after an
     * earlier denial, explained by an alert first; a permanent denial, whose alert opens the app
     * settings; and an already granted permission, which opens the gallery picker.
     */
    private void checkExternalStoragePermission() {
        PermissionHelper.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                // Requested through the fragment with code 2, so onRequestPermissionsResult above
                // receives it.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(getContext(), getString(R.string.permissao_galeria),
                        (dialog, which) -> requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(getContext(), getString(R.string.permissao_galeria_settings),
                        (dialog, which) -> Utils.solicitaPermissaoSettings(getContext()));
            }

            @Override
            public void onPermissionGranted() {
                pickImagesFromGallery();
            }
        });
    }

    /**
     * Camera path with the same four outcomes as the gallery check, but using request code 0 and
     * the camera strings; a granted permission starts the camera-only picker.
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
                pickImages();
            }
        });
    }

    private void pickImagesFromGallery() {
        imagePicker.start();
    }

    private void pickImages(){
        imagePickerCameraOnly.start(this);
    }

    /**
     * A null image leaves everything unchanged. Otherwise run builds and saves a new attachment
     * record, and onFinally calls changeCurrentPhoto, which shows nothing if anexo has no local
     * path.
     */
    private void createAnexos(Image image){
        if(image != null) {
            try {
                executeTask(new LoadingTaskExecutor(){
                    @Override
                    public void run() {
                        // The new record replaces the field and is marked unsynchronized, so
                        // changeCurrentPhoto loads it from the local path.
                        anexo = new Anexo();
                        anexo.setType(TipoAnexoEnum.IMAGEM);
                        anexo.setSincronizado(false);
                        anexo.setUrlLocal(image.getPath());
                        // The remote url is the fixed prefix plus the last path segment: a local
                        // path /sdcard/DCIM/IMG_1.jpg gives IMG_1.jpg as arr's last element.
                        String[] arr = anexo.getUrlLocal().split("/");
                        anexo.setUrl(new StringBuilder()
                                .append("https://resources.app.example/photos/")
                                .append(arr[arr.length - 1])
                                .toString());
                        anexo.setCompressed(true);
                        // The file name joins a fixed prefix, the current time as a 17-digit
                        // yyyyMMddHHmmssSSS stamp, and _f followed by the id from
                        // findLoggedFuncionario.
                        anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId());
                        anexoBusiness.createOrUpdate(anexo);
                    }

                    @Override
                    public void onFinally() {
                        changeCurrentPhoto();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_picture_question;
    }
}
