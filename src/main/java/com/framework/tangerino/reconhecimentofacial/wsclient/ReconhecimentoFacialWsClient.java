/*
 * Makes the blocking network calls for face checks, so callers have to run it off the main thread.
 * validateFacialRecognition looks up the logged employee, wraps the Base64 photo with that
 * employee's id and posts it through a punch REST client that is created on first use. auth builds
 * a client for the facial URL stored in shared preferences, posts fixed credentials and returns
 * the token response body. On an IOException, each method logs the error and returns null.
 */
package com.framework.tangerino.reconhecimentofacial.wsclient;

import android.content.Context;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.wsclient.BaseAuthDTO;
import com.framework.library.wsclient.BaseAuthResponseDTO;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.PunchRestClient;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.framework.tangerino.quiz.model.wsclient.SecureRetrofitProvider;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialPunchDTO;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialResponsePunchDTO;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ReconhecimentoFacialWsClient {

    @Inject
    private FuncionarioBusiness funcionarioBusiness;
    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;
    @AndroidContext
    protected Context context;

    private PunchRestClient client;

    /**
     * Returns the raw Retrofit response so the caller can read its body. The result is null when
     * no employee is logged in or the request throws an IOException.
     */
    public Response<ReconhecimentoFacialResponsePunchDTO> validateFacialRecognition(String encodedString) {

        Funcionario loggedFuncionario = funcionarioBusiness.findLoggedFuncionario();

        if (loggedFuncionario != null) {

            ReconhecimentoFacialPunchDTO dto = new ReconhecimentoFacialPunchDTO(encodedString, loggedFuncionario.getId());

            Call<ReconhecimentoFacialResponsePunchDTO> call = getClient().validateFace(dto);

            try {
                // execute runs synchronously on the calling thread; here that is the AsyncTask
                // background thread.
                return call.execute();
            } catch (IOException e) {
                logTangerinoBusiness.logError(LogTipo.API, e);
                e.printStackTrace();
            }
        }
        return null;
    }

    public BaseAuthResponseDTO auth() {
        // The base URL comes from shared preferences rather than from the interface's ENDPOINT
        // constant.
        SecureRetrofitProvider<ReconhecimentoFacialRest> provider = new SecureRetrofitProvider<>(null, null);
        ReconhecimentoFacialRest client = provider.get(ReconhecimentoFacialRest.class, SharedPreferencesTangerino.getInstance().getUrlFacial());

        BaseAuthDTO authDTO = BaseAuthDTO.builder().username("user").password("PASSWORD_PLACEHOLDER").build();

        Call<BaseAuthResponseDTO> call = client.auth(authDTO);
        try {
            // Retrofit's body() is null for a non-2xx response, so the caller gets null in that
            // case as well.
            return call.execute().body();
        } catch (IOException e) {
            logTangerinoBusiness.logError(LogTipo.DEVICE, e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Built on the first call and then reused for every later face check.
     */
    private PunchRestClient getClient() {
        if (client == null) {
            TangerinoApiSecureRetrofitProvider<PunchRestClient> provider = new TangerinoApiSecureRetrofitProvider<>(context, false);
            client = provider.get(PunchRestClient.class, PunchRestClient.ENDPOINT);
        }
        return client;
    }

}
