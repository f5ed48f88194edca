/*
 * Checks and registers the current device for an employee identified by PIN and employer code.
 * Both methods look up the employer by code and then the employee by PIN in local data, hand that
 * employee to setFuncionario and call init with an empty id and the code. They then post the DTO
 * as JSON.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.wsclient.dto.DispositivoDTO;
import com.framework.tangerino.core.model.wsclient.dto.RetornoDispositivoDTO;
import com.framework.tangerino.log.utils.LogTipo;

public class DispositivoWsClient extends BaseWsClient {

	@Inject
	private FuncionarioBusiness funcionarioBusiness;
	@Inject
	private EmpregadorBusiness empregadorBusiness;

	public RetornoDispositivoDTO verificaDispositivo(DispositivoDTO dispositivoDTO, String pin, String codigoEmpregador) {
		// Stays null when any step throws, whether a lookup, the request or the parsing; the
		// exception is logged.
		RetornoDispositivoDTO retornoDispositivoDTO = null;
		try {
			setFuncionario(funcionarioBusiness.findFuncionarioByPinAndEmpregador(pin, empregadorBusiness.findEmpregadorByCodigo(codigoEmpregador)));
			init("", codigoEmpregador);
			String response = wsPost("pontoWS/verificaDispositivo", gson.toJson(dispositivoDTO));
			System.out.println(response);
			retornoDispositivoDTO = gson.fromJson(response, RetornoDispositivoDTO.class);

		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e);
		}
		return retornoDispositivoDTO;
	}

	public void cadastraDispositivo(DispositivoDTO dispositivoDTO, String pin, String codigoEmpregador) {
		try {
			setFuncionario(funcionarioBusiness.findFuncionarioByPinAndEmpregador(pin, empregadorBusiness.findEmpregadorByCodigo(codigoEmpregador)));
			init("", codigoEmpregador);
			// The reply is only printed, so callers get no success signal; failures are logged and
			// swallowed.
			String response = wsPost("pontoWS/cadastraDispositivo", gson.toJson(dispositivoDTO));
			System.out.println(response);

		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}
	}
}
