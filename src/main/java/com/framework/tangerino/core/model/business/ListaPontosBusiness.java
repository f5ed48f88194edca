package com.framework.tangerino.core.model.business;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.core.model.wsclient.PunchWebRestClient;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.core.model.wsclient.dto.ponto.RequestListaPontosDTO;
import com.framework.tangerino.core.model.wsclient.dto.ponto.ResponseListaPontosDTO;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Sends a batch of punches to the web API through PunchWebRestClient. A null result means the
 * server gave no usable answer, and SyncBusiness then keeps the punches as offline.
 */
public class ListaPontosBusiness {

    @AndroidContext
    protected Context context;

    private PunchWebRestClient client;

    /**
     * Blocks the calling thread. Returns the server's body on a 2xx answer, otherwise null.
     */
    public ResponseListaPontosDTO registerListaPontos(List<PontoDTO> pontoDtoList, String codigoEmpregador, Long funcionarioId) {
        RequestListaPontosDTO request = RequestListaPontosDTO.builder()
                .listaPontos(pontoDtoList)
                .employerCode(codigoEmpregador)
                .employeeCode(funcionarioId == null ? null : String.valueOf(funcionarioId))
                .build();
        try {
            Response<ResponseListaPontosDTO> response = getClient().registerListaPontos(codigoEmpregador, funcionarioId, request).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The web API takes the old Basic ":codigoEmpregador" scheme, hence oldApi = true.
     */
    private PunchWebRestClient getClient() {
        if (client == null) {
            client = new TangerinoApiSecureRetrofitProvider<PunchWebRestClient>(context, true)
                    .get(PunchWebRestClient.class, PunchWebRestClient.ENDPOINT);
        }
        return client;
    }
}
