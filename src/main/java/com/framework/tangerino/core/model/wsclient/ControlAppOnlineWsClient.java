/*
 * Asks the server whether the app is online for a given employee.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.tangerino.core.model.entity.Funcionario;

public class ControlAppOnlineWsClient extends BaseWsClient {

	public Boolean checkIsOnline(Funcionario funcionario) {

		final String CHECK_IS_ONLINE_URL = "AppOnlineWS/isOnline";
		// Defaults to true, so a failed init or request reports online. Any reply other than
		// "true" (case ignored) gives false through Boolean.valueOf.
		Boolean response = true;

		try {
			init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());
			response = Boolean.valueOf(wsGet(CHECK_IS_ONLINE_URL));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}
}
