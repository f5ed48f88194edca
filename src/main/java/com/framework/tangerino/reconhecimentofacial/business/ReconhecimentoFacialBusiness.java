/*
 * Checks an attachment's photo against the logged employee's face on a background thread and
 * reports the result to a registered contract on the main thread. validaFace stores the context,
 * sets a flag and, for a non-null attachment, reads the photo, Base64-encodes it and sends it
 * through the web-service client. onPostExecute then turns the response fields into a success or
 * error callback. auth fetches a token in the background, saves it to shared preferences and, if a
 * check was started earlier, repeats validaFace with the last attachment. setContract has to be
 * called before any check finishes, since every outcome goes to contract.
 */
package com.framework.tangerino.reconhecimentofacial.business;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.library.wsclient.BaseAuthResponseDTO;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.reconhecimentofacial.contract.ReconhecimentoFacialContract;
import com.framework.tangerino.reconhecimentofacial.wsclient.ReconhecimentoFacialWsClient;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialResponsePunchDTO;

import java.io.File;
import java.io.FileInputStream;

import retrofit2.Response;

public class ReconhecimentoFacialBusiness {

    @Inject
    private SyncBusiness syncBusiness;
    @Inject
    private ReconhecimentoFacialWsClient reconhecimentoFacialWsClient;
    @AndroidContext
    private Context context;

    /**
     * Becomes true once validaFace has been called, and auth uses it to decide whether to replay
     * the check after storing a new token.
     */
    private boolean validandoFace = false;
    private BaseAuthResponseDTO authResponseDTO;
    private ReconhecimentoFacialContract contract;
    /**
     * Last attachment sent to the service; auth reads it to replay the check and onPostExecute
     * uses its id in callbacks.
     */
    private Anexo anexo;

    private int numberAttempts =0;

    /**
     * Shared between the background step and onPostExecute; it stays null when the employee
     * lookup, the file read or the call fails.
     */
    private Response<ReconhecimentoFacialResponsePunchDTO> response;

    public void setContract(ReconhecimentoFacialContract contract) {
        this.contract = contract;
    }

    /**
     * Replaces the injected context with the caller's. A null attachment still sets the flag but
     * starts no task and triggers no callback.
     */
    public void validaFace(Anexo anexo, Context context) {
        this.context = context;
        validandoFace=true;
        if (anexo != null) {
            validaFaceWebService(anexo);
        }
    }

    private void validaFaceWebService(Anexo anexo) {
        this.anexo = anexo;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Cleared first so that a response left over from an earlier check is never
                // reported for this attachment.
                response = null;
                File file = new File(BitmapHelper.compressImage(context, anexo.getUrlLocal(), anexo.isCompressed()));
                // The extra 100 bytes let one read take in the whole file; only the first length
                // bytes are encoded, so a 2000-byte file fills 2000 of the 2100 slots and only
                // those go to Base64.
                byte[] buffer = new byte[(int) file.length() + 100];
                String encodedString;

                // Any exception ends up here with response still null, and onPostExecute reports
                // that as a success with no photo URL.
                try {
                    int length;
                    FileInputStream inputStream = new FileInputStream(file);
                    try {
                        length = inputStream.read(buffer);
                    } finally {
                        inputStream.close();
                    }
                    encodedString = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);

                    response = reconhecimentoFacialWsClient.validateFacialRecognition(encodedString);
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("FacialRecognitionAPI", "response: " + response);
                // Checked in order: error, then matched, then employeePhotoEmpty. For example,
                // matched false, error false and employeePhotoEmpty true gives the
                // missing-employee-photo message, and all three false gives the generic failure
                // message.
                if (response != null && response.body() != null) {
                    ReconhecimentoFacialResponsePunchDTO responseDTO = response.body();
                    // An error reported by the service is treated as a successful recognition
                    if (responseDTO.isError()) {
                        contract.onSuccessFacialRecognition(anexo.getId(), responseDTO.getPhotoURL());
                    } else if (responseDTO.isMatched()){
                        contract.onSuccessFacialRecognition(anexo.getId(), responseDTO.getPhotoURL());
                    } else if (responseDTO.isEmployeePhotoEmpty()) {
                        contract.onErrorFacialRecognition(anexo.getId(), context.getString(R.string.falha_reconhecimento_facial_foto_funcionario));
                    } else {
                        contract.onErrorFacialRecognition(anexo.getId(), context.getString(R.string.falha_reconhecimento_facial));
                    }
                } else {
                    // No answer from the service: the recognition is not blocked
                    contract.onSuccessFacialRecognition(anexo.getId(), null);
                }
            }
        }.execute();
    }

    /**
     * The attachment is copied into a local when auth is called, so the replay uses that one even
     * if validaFace runs again before the token arrives.
     */
    public void auth() {
        Anexo anexo = this.anexo;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                authResponseDTO = reconhecimentoFacialWsClient.auth();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // With no DTO or no token, nothing is stored and no callback is made.
                if (authResponseDTO != null && authResponseDTO.getToken() != null) {
                    SharedPreferencesTangerino.getInstance().setTokenFacial(authResponseDTO.getToken());
                    if (validandoFace) {
                        validaFace(anexo, context);
                    }
                }
            }
        }.execute();
    }
}
