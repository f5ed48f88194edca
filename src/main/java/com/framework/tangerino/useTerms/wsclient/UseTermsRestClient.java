package com.framework.tangerino.useTerms.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Records that the employee accepted the terms of use, on the web API with its Basic
 * ":codigoEmpregador" scheme (oldApi provider), like PunchWebRestClient. ENDPOINT is read once,
 * when the interface initializes.
 */
public interface UseTermsRestClient {

    String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlWeb();

    /**
     * The real route is not known from the app; this path was chosen here, and the stand-in server
     * serves this same route. Only a 2xx status counts; the body is not read.
     */
    @POST("funcionarioWS/termoUso/{idFuncionario}")
    Call<Boolean> acceptUseTerms(@Path("idFuncionario") String idFuncionario);
}
