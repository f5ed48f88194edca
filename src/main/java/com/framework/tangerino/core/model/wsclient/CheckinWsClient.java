/*
 * Posts an activity check-in and returns the id the server assigns to it.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.tangerino.core.model.wsclient.dto.CheckinDTO;
import com.framework.tangerino.log.utils.LogTipo;

import org.json.JSONObject;

public class CheckinWsClient extends BaseWsClient{

	public Long enviaCheckin(CheckinDTO checkinDTO){
		try{
			final String CHECKIN_URL = "checkinAtividadeFuncionarioWS";

			System.out.println("Body " + gson.toJson(checkinDTO));
			// The body is form-style text: "json=" followed by the serialised DTO. Unlike most
			// clients here, no init call precedes the request.
			String response = wsPost(CHECKIN_URL, "json=" + gson.toJson(checkinDTO));
			JSONObject json = new JSONObject(response);
			System.out.println("Response " + response);
			return json.getLong("id");
		}catch(Throwable t){
			t.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, t);
		}
		// Returned after any Throwable, including a reply without an "id" field, so -1 marks
		// failure.
		return -1l;
	}
}
