package com.framework.tangerino.assinaturadigital.model.business;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.assinaturadigital.model.wsclient.TangerinoAPIRestClient;
import com.framework.tangerino.assinaturadigital.model.wsclient.dto.AssinaturaDigitalDTO;
import com.framework.tangerino.core.model.wsclient.AssinaturaDigitalWsClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * Digital signature of documents. Signing goes through the web API (AssinaturaDigitalWsClient),
 * contesting and the pending lookup through the REST API (TangerinoAPIRestClient). The calls block
 * and throw on failure, so LoadingTaskExecutor callers get onError.
 */
public class AssinaturaDigitalBusiness {

    /**
     * Set by the signing screen once a document was signed. Shared, as the injector keeps one
     * instance per process.
     */
    public boolean finished;

    @Inject
    private AssinaturaDigitalWsClient assinaturaDigitalWsClient;

    @AndroidContext
    private Context context;

    private TangerinoAPIRestClient client;

    public void plotarAssinaturaDigitalFolhaPonto(Long id, String documentSignature, String selfieURL) {
        assinaturaDigitalWsClient.plotarAssinaturaDigitalFolhaPonto(id, documentSignature, selfieURL);
    }

    /**
     * Sends the signature with its new state (e.g. a contestation). A non-2xx answer or an I/O
     * failure throws.
     */
    public AssinaturaDigitalDTO atualizaAssinatura(AssinaturaDigitalDTO assinaturaDigitalDTO) {
        try {
            Response<AssinaturaDigitalDTO> response = getClient().atualizaAssinatura(assinaturaDigitalDTO).execute();
            if (!response.isSuccessful()) {
                throw new RuntimeException("atualizaAssinatura HTTP " + response.code());
            }
            return response.body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The employee's last document still waiting for a signature, or null when there is none
     * (any non-2xx answer or an empty body). An I/O failure throws.
     */
    public AssinaturaDigitalDTO getLastPending(Long employeeId) {
        try {
            Response<AssinaturaDigitalDTO> response = getClient().getLastPending(employeeId).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private TangerinoAPIRestClient getClient() {
        if (client == null) {
            client = new TangerinoApiSecureRetrofitProvider<TangerinoAPIRestClient>(context)
                    .get(TangerinoAPIRestClient.class, TangerinoAPIRestClient.ENDPOINT);
        }
        return client;
    }
}
