/*
 * Posts the employee's acceptance of the terms on an AsyncTask and hands the result to a Retrofit
 * Callback on the main thread. The REST client is built lazily from the injected context on first
 * use.
 */
package com.framework.tangerino.useTerms.business;

import android.content.Context;
import android.os.AsyncTask;

import com.framework.library.di.AndroidContext;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.useTerms.wsclient.UseTermsRestClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseTermsBusiness {
	
	private UseTermsRestClient client;
	
	@AndroidContext
	protected Context context;
	
	public void acceptUseTerms(String idFuncionario, Callback<Boolean> callback) {
		new AsyncTask<Void, Void, Response<Boolean>>() {

			// The Call is created when the task object is built, on the caller's thread, which
			// also triggers getClient.
			Call<Boolean> call = getClient().acceptUseTerms(idFuncionario);
			Response<Boolean> response;
		    
		    @Override
		    protected Response<Boolean> doInBackground(Void... voids) {
		    	try {
		    		// On IOException the response stays null, so onResponse receives null.
		    		response = call.execute();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    	return response;
		    }

			@Override
			protected void onPostExecute(Response<Boolean> response) {
		    	try {
					// Any exception the callback throws here, including one caused by a null
					// response, is passed on to onFailure.
					callback.onResponse(call, this.response);
				} catch (Exception e) {
					e.printStackTrace();
		        	callback.onFailure(call, e);
				}
		    }
		}.execute();
	}
	
	/**
	 * context must be set before the first request, since the secure Retrofit provider is built
	 * from it once and then cached.
	 */
	private UseTermsRestClient getClient() {
		if(client == null)
			client = new TangerinoApiSecureRetrofitProvider<UseTermsRestClient>(context, true).get(UseTermsRestClient.class, UseTermsRestClient.ENDPOINT);
		return client;
	}
}
