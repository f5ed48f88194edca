/*
 * Common base for these web-service clients. It supplies the base URL from stored preferences and
 * an injected logger that the subclasses use in their catch blocks.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.http.AbstractWsClient;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;

public class BaseWsClient extends AbstractWsClient {

	@Inject
	public LogTangerinoBusiness logTangerinoBusiness;
	
	/**
	 * Reads the URL from SharedPreferencesTangerino each time getUrl is called.
	 */
	@Override
	protected String getUrl() {
		return SharedPreferencesTangerino.getInstance().getUrlWeb();
	}
}
