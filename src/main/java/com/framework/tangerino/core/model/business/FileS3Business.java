/*
 * Uploads an image string through a lazily built Retrofit client and returns the server's response
 * body as text. An error response or IOException is logged under ANEXO and gives an empty string
 * instead.
 */
package com.framework.tangerino.core.model.business;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.core.model.wsclient.PunchRestClient;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.io.IOException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Response;

public class FileS3Business {

    @AndroidContext
    protected Context context;

    private PunchRestClient client;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    /**
     * Every ".jpg" and ".png" in the name is removed before URL-encoding, so "foto.jpg" is sent as
     * "foto". call.execute() is synchronous and blocks the calling thread until the server
     * answers.
     */
    public String uploadPic(String filename, String image) {
        Call<String> call = getClient().uploadPic(true, URLEncoder.encode(filename.replace(".jpg", "").replace(".png","")), image);
        try {
            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                return response.body();
            }else{
                logTangerinoBusiness.logInfo(LogTipo.ANEXO, response.errorBody().string(), "uploadPic Error");
                return "";
            }

        } catch (IOException e) {
            logTangerinoBusiness.logError(LogTipo.ANEXO, e);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Built on first use and then reused by this instance; it needs the injected context to be set
     * before the first upload.
     */
    private PunchRestClient getClient() {
        if (client == null) {
            TangerinoApiSecureRetrofitProvider retrofitProvider = new TangerinoApiSecureRetrofitProvider(context, false, true);
            client = (PunchRestClient) retrofitProvider.get(PunchRestClient.class, PunchRestClient.ENDPOINT);
        }
        return client;
    }
}
