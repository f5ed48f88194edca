/*
 * Groups the employer-level calls: login by employer code, the minimum app version, account
 * creation, server time and account lookups by e-mail. Most methods call init first, send a GET or
 * POST and parse the reply with Gson. Failures are caught, logged and turned into null, with two
 * exceptions. In getEmpregadorByCode every failure reaches the caller. In
 * getServerCurrentTimestamp a failure inside init reaches the caller.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.util.Utils;
import com.framework.library.wsclient.BaseDTO;
import com.framework.tangerino.core.model.wsclient.dto.CadastroContaDTO;
import com.framework.tangerino.core.model.wsclient.dto.CheckEmpregadorDTO;
import com.framework.tangerino.core.model.wsclient.dto.EmpregadorDTO;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.BaseAtualizacaoDTO;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EmpregadorWsClient extends BaseWsClient {

	public EmpregadorDTO getEmpregadorByCode(String code) {

		// This method has no try block, so a failed request or unparseable JSON propagates to the
		// caller.
		setFuncionario(null);

		String response = "";
		init("", code);
		response = wsPost("loginws/auth/login/1.0", "");
		System.out.println(response);
		return gson.fromJson(response, EmpregadorDTO.class);

	}

	public BaseAtualizacaoDTO getServerAndroidAppMinimumVersion() {
		try {
			// Unlike the other methods here, no init call precedes this request.
			String response = wsGet("gestorWS/auth/versaoMinima/1.1");
			System.out.println(response);
			return gson.fromJson(response, BaseAtualizacaoDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e, null, "EmpregadorWsClient :: createNewEmpregador");
		}

		return null;
	}

	public EmpregadorDTO createNewEmpregador(CadastroContaDTO dto) {
		try {
			String response = wsPost("registraws/auth/criarRegistroSimplesNew", gson.toJson(dto));
			System.out.println(response);
			// A reply that is not a JSON object is thrown as a RuntimeException carrying the raw
			// reply text. That text therefore reaches the error log before null is returned.
			if (Utils.checkJsonAsObject(response)) {
				return gson.fromJson(response, EmpregadorDTO.class);
			}
			throw new RuntimeException(response);
		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e, null, "EmpregadorWsClient :: createNewEmpregador");
		}

		return null;
	}

	public Date getServerCurrentTimestamp(String code, String pinEmpregador) {

		// Called outside the try, so a failure in init reaches the caller, while later failures
		// return null.
		init(code, pinEmpregador);
		try {
			String response = wsPost("pontoWS/auth/buscaDataServidorTimeZone/1.2", "");
			// Strips the quotes of a JSON string reply so the bare text can be parsed with the
			// dd/MM/yyyy HH:mm:ss pattern. Any other layout makes parse throw, and null is
			// returned.
			response = response.replaceAll("\"", "");
			System.out.println(response);
			return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("pt", "BR")).parse(response);
		} catch (Throwable t) {
			t.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, t, null, "EmpregadorWsClient :: getServerCurrentTimestamp");
		}
		return null;
	}

	public CheckEmpregadorDTO checkIsRegistrado(String email) {

		try {
			// Called with an empty id and an empty code, as in recoverPassword and
			// getEmployeeMarks.
			init("", "");
			String response = wsGet("registraws/auth/checkEmail?email=" + email);
			CheckEmpregadorDTO checkEmpregadorDTO = gson.fromJson(response, CheckEmpregadorDTO.class);
			System.out.println(response);
			return checkEmpregadorDTO;
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return null;
	}

	public BaseDTO recoverPassword(String email) {

		try {
			init("", "");

			// The body is {"login": email}, built with Gson's JsonObject.
			JsonObject jsonContent = new JsonObject();
			jsonContent.addProperty("login", email);

			String response = wsPost("registraws/auth/recuperarSenha", jsonContent.toString());
			BaseDTO baseDTO = gson.fromJson(response, BaseDTO.class);
			System.out.println(response);
			return baseDTO;
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return null;
	}

	public BaseDTO getEmployeeMarks(String email) {

		try {
			init("", "");

			// Sends the same login body as recoverPassword, posted to the path that
			// GestorRestClient.getEmployeeMarks calls with GET and numeric ids.
			JsonObject jsonContent = new JsonObject();
			jsonContent.addProperty("login", email);

			String response = wsPost("gestorWS/buscaMarcacoesFuncionario", jsonContent.toString());
			BaseDTO baseDTO = gson.fromJson(response, BaseDTO.class);
			System.out.println(response);
			return baseDTO;
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return null;
	}
}
