/*
 * Fetches the activities available to an employer, narrowed to the logged-in employee when one is
 * found, and parses the JSON array into AtividadeDTO objects with Gson. Any failure is logged and
 * turns into a null result.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.AtividadeDTO;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AtividadeWsClient extends BaseWsClient {

	@Inject
	FuncionarioBusiness funcionarioBusiness;

	public List<AtividadeDTO> syncAvailableAtividadesByEmpregador(Empregador empregador) {

		final String SYNC_ATIVIDADES_FUNCIONARIO_URL = "atividadeFuncionarioWS?idEmpregador=";

		final String ID_FUNCIONARIO_PARAM = "&idFuncionario=";

		String response = "";

		try {
			Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();

			// The id argument is empty here; the employee, when present, is named only in the
			// query string.
			init("", empregador.getCodigoEmpregador());

			StringBuilder webService = new StringBuilder();
			// Example: employer id 3 and logged-in employee 12 give
			// "atividadeFuncionarioWS?idEmpregador=3&idFuncionario=12"; with no logged-in employee
			// the URL ends after idEmpregador=3.
			webService.append(SYNC_ATIVIDADES_FUNCIONARIO_URL)
				.append(empregador.getId())
				.append(funcionario != null ? ID_FUNCIONARIO_PARAM + funcionario.getId() : "");
			response = wsGet(webService.toString());
			Type list = new TypeToken<List<AtividadeDTO>>() {
			}.getType();
			System.out.println(response);
			return gson.fromJson(response, list);

		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e);
		}

		// Reached only after an exception, so callers must handle null as well as an empty list.
		return null;
	}
}
