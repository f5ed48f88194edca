/*
 * Retrofit interface for the facial service, with two calls. The match call posts a base and a
 * test picture and returns whether they match. The auth call posts credentials and returns a token
 * response. Both paths are resolved against the base URL the Retrofit instance was built with.
 */
package com.framework.tangerino.reconhecimentofacial.wsclient;

import com.framework.library.wsclient.BaseAuthDTO;
import com.framework.library.wsclient.BaseAuthResponseDTO;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialDTO;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReconhecimentoFacialRest {

    public static final String ENDPOINT = "https://facial.api.example/api/v1/";

    @POST("facial/url/match")
    Call<ReconhecimentoFacialResponseDTO> validateFacialRecognition(@Body ReconhecimentoFacialDTO reconhecimentoFacialDTO);

    @POST("auth")
    Call<BaseAuthResponseDTO> auth(@Body BaseAuthDTO baseAuthDTO);

}
