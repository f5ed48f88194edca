/*
 * Declares the Retrofit calls of the digital-signature API: updating a signature, fetching an
 * employee's latest pending signature, and listing daily punch activity for an employer between
 * two dates. ENDPOINT is built from the stored API URL.
 */
package com.framework.tangerino.assinaturadigital.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.assinaturadigital.model.wsclient.dto.AssinaturaDigitalDTO;
import com.framework.tangerino.punchapi.DTO.PunchApiEmployeeDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Cliente Retrofit da API de assinatura digital.
 */
public interface TangerinoAPIRestClient {

    /**
     * This is not a compile-time constant, so it is read once when the interface is initialized,
     * and later changes to the stored URL are not seen here.
     */
    String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlApi() + "employer/digital-signature/";

    /**
     * A path of "." resolves to the base URL itself, so the update is sent to the
     * digital-signature root.
     */
    @PUT(".")
    Call<AssinaturaDigitalDTO> atualizaAssinatura(@Body AssinaturaDigitalDTO assinaturaDigitalDTO);

    @GET("get-last-pending")
    Call<AssinaturaDigitalDTO> getLastPending(@Query("employeeId")Long employeeId);

    /**
     * Retrofit leaves any null query argument out of the request URL.
     */
    @GET("punch/daily-activity/")
    Call<List<PunchApiEmployeeDTO>> getDailyActivity(@Query("employerId") Long employerId,
                                                     @Query("startDate")   Long startDate,
                                                     @Query("endDate")     Long endDate,
                                                     @Query("employeeId")  Long employeeId,
                                                     @Query("pendingList") Boolean pendingList,
                                                     @Query("adjustmentList") Boolean adjustmentList);
}
