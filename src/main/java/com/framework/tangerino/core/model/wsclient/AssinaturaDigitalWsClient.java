/*
 * Sends the URLs of a digital signature image and of an optional selfie for a timesheet signature.
 * The shared HTTP timeouts are raised for this request and set back to ten seconds once it
 * completes.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.http.HttpClient;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.log.utils.LogTipo;

import org.json.JSONException;
import org.json.JSONObject;

public class AssinaturaDigitalWsClient extends BaseWsClient {

	public void plotarAssinaturaDigitalFolhaPonto(Long assinaturaDigitalId, String urlAssinatura, String urlSelfie) {
		try {
			// These timeouts are static on HttpClient, so 120000 ms (two minutes) applies to every
			// request made until the assignments after the try set 10000 ms again.
			HttpClient.CONNECT_TIMEOUT = 120000;
			HttpClient.READ_TIMEOUT = 120000;
			JSONObject json = new JSONObject();
			json.put("urlAssinatura", urlAssinatura);
			// A null or empty selfie URL is sent as an empty string rather than left out of the
			// JSON.
			json.put("urlSelfie", !ObjectUtils.isNotEmptyOrNull(urlSelfie) ? "" : urlSelfie);
			wsPut("assinaturaDigitalWS?assinaturaDigitalId=" + assinaturaDigitalId, "json=" + json.toString());
		} catch (JSONException e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		HttpClient.CONNECT_TIMEOUT = 10000;
		HttpClient.READ_TIMEOUT = 10000;
	}
}
