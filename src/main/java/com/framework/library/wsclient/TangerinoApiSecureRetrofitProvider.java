/*
 * Builds a Retrofit service whose OkHttp client passes getToken's result to
 * HttpBasicAuthorizationInterceptor and logs traffic through LoggingInterceptor, making a fresh
 * client on every get call. getToken tries the selected empregador's token, then the saved API
 * token, then API_TOKEN_ADMIN when toUploadPic is set; oldApi swaps in a Basic credential built
 * from the empregador code.
 */
package com.framework.library.wsclient;

import android.content.Context;
import android.util.Base64;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TangerinoApiSecureRetrofitProvider<T> {

    @Inject
    EmpregadorBusiness empregadorBusiness;

    private Context mContext;
    private Boolean oldApi = false;
    private Boolean toUploadPic = false;

    private String API_TOKEN_ADMIN = "YOUR_API_TOKEN_ADMIN";

    public TangerinoApiSecureRetrofitProvider(Context context) {
        this.mContext = context;

        Injector.injectFields(this, context);
    }

    public TangerinoApiSecureRetrofitProvider(Context context, Boolean oldApi) {
        this.mContext = context;
        this.oldApi = oldApi;

        Injector.injectFields(this, context);
    }

    public TangerinoApiSecureRetrofitProvider(Context context, Boolean oldApi, Boolean toUploadPic) {
        this.toUploadPic = toUploadPic;
        this.oldApi = oldApi;
        this.mContext = context;

        Injector.injectFields(this, context);
    }

    public T get(Class<T> cl, String baseURL) {
        return get(cl, baseURL, GsonConverterFactory.create(com.framework.library.util.helpers.GsonHelper.basic()));
    }

    public T get(Class<T> cl, String baseURL, Converter.Factory converter) {
        // Timeouts are 10 s to connect and write and 15 s to read; redirects are not followed, so
        // 3xx replies reach the caller.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpBasicAuthorizationInterceptor(getToken()))
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .followRedirects(false)
                .build();

        // Scalars comes first because Retrofit asks factories in order, so String and primitive
        // bodies are handled as plain text before the other converter sees them.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(converter)
                .build();

        return retrofit.create(cl);
    }

    private String getToken() {
        String token = "";
        try {
            token = empregadorBusiness.findSelectedEmpregador().getUserTokenApplication();
            if ((token == null || token.isEmpty())){
                token = SharedPreferencesTangerino.getInstance().getApiToken();
            }

            if ((token == null || token.isEmpty()) && toUploadPic){
                token = API_TOKEN_ADMIN;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With oldApi the token found above is ignored: the value is "Basic " plus Base64 of ":"
        // and the empregador code, so code AB12C encodes ":AB12C"; this lookup is outside the try,
        // so its exceptions reach the caller.
        return (oldApi ? String.format("Basic %s", Base64.encodeToString(String.format(":%s", empregadorBusiness.findSelectedEmpregador().getCodigoEmpregador()).getBytes(), Base64.NO_WRAP)) : token);
    }
}
