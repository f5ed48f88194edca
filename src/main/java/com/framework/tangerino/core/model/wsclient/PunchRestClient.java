/*
 * Retrofit interface for the punch API: uploading a picture under a file name, and submitting a
 * face-validation request. ENDPOINT joins the stored API base URL with "punch/". It is evaluated
 * when the interface is initialized, so later changes to the stored URL do not reach it.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialPunchDTO;
import com.framework.tangerino.reconhecimentofacial.wsclient.dto.ReconhecimentoFacialResponsePunchDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PunchRestClient {
    String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlApi()+ "punch/";

    /**
     * newS3 goes as a header, the image as a String body, and the response is read as a String.
     */
    @Headers({"Accept: */*"})
    @POST("upload-pic/{filename}")
    Call<String> uploadPic(@Header("newS3")boolean newS3, @Path("filename") String value, @Body String image);

    @POST("mobile-facial/validate")
    Call<ReconhecimentoFacialResponsePunchDTO> validateFace(@Body ReconhecimentoFacialPunchDTO dto);
}
