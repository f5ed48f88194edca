/*
 * Retrofit interface that posts a batch of punches in one request. ENDPOINT is the stored web URL,
 * read when the interface is initialized.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.core.model.wsclient.dto.ponto.RequestListaPontosDTO;
import com.framework.tangerino.core.model.wsclient.dto.ponto.ResponseListaPontosDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PunchWebRestClient {
    String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlWeb();

    /**
     * The employer code and employee id travel as headers, while the punches themselves go in the
     * RequestListaPontosDTO body.
     */
    @POST("pontoWS/ponto/sincronizacaoPontos-lote/1.1")
    Call<ResponseListaPontosDTO> registerListaPontos(@Header("empregador")String codigoEmpregador, @Header("funcionarioId")Long pinFuncionario, @Body RequestListaPontosDTO request);
}
