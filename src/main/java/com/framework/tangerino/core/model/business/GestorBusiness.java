/*
 * Fetches, from the secure API, the names in the selected employer's daily presence list for a
 * time window and a presence filter. The Retrofit client is built from the Android context on
 * first use and then reused. Each request runs synchronously, and any unsuccessful outcome
 * surfaces as an unchecked exception.
 */
package com.framework.tangerino.core.model.business;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.enums.DailyPresenceEnum;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.core.model.wsclient.GestorRestClient;
import com.framework.tangerino.core.model.wsclient.dto.GestorBaseDTO;
import com.framework.tangerino.core.model.wsclient.dto.UserGestorDTO;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GestorBusiness {

    @Inject
    protected EmpregadorBusiness empregadorBusiness;

    @Inject
    protected FuncionarioBusiness funcionarioBusiness;

    @AndroidContext
    protected Context context;

    private GestorRestClient client;

    /**
     * Sends the selected employer's id in both id parameters and the window bounds as epoch
     * milliseconds. Because execute() is used, the calling thread blocks until the server answers.
     */
    public GestorBaseDTO<List<UserGestorDTO>> getOnlineEmployees(Date startTime, Date endTime, DailyPresenceEnum dailyPresenceEnum) {
        Call<GestorBaseDTO<List<UserGestorDTO>>> call = getClient().getDailyPresenceNames(
                empregadorBusiness.findSelectedEmpregador().getId(),
                empregadorBusiness.findSelectedEmpregador().getId(),
                startTime.getTime(), endTime.getTime(), dailyPresenceEnum
        );
        try {
            Response<GestorBaseDTO<List<UserGestorDTO>>> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            // A response outside 2xx ends in a RuntimeException with no message. Network I/O
            // errors are printed and wrapped with their cause below.
            throw new RuntimeException();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private GestorRestClient getClient() {
        // Created on the first call and kept in the field, so later calls reuse the same client.
        if (client == null) {
            client = new TangerinoApiSecureRetrofitProvider<GestorRestClient>(context).get(GestorRestClient.class, GestorRestClient.ENDPOINT);
        }
        return client;
    }
}
