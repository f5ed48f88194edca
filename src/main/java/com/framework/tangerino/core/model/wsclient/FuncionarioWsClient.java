/*
 * Handles employee-level calls: syncing one or all employees, reading and counting messages,
 * updating the Firebase registration and creating an employee. Each call inits with the employer
 * code, adding the employee id when one is at hand, then sends a GET or POST. Replies are parsed
 * with Gson or org.json. The two sync methods rethrow failures as RuntimeException and the message
 * calls fall back to defaults. createNewFuncionario catches only failures in reading the reply.
 */
package com.framework.tangerino.core.model.wsclient;

import android.content.Context;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.FuncionarioDTO;
import com.framework.tangerino.core.model.wsclient.dto.IndividualDTO;
import com.framework.tangerino.core.model.wsclient.dto.MensagemDTO;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuncionarioWsClient extends BaseWsClient {

	@AndroidContext private Context context;

	/**
	 * Fetches all employees of the employer. A failure is rethrown, and an empty reply makes Gson
	 * return null.
	 */
	public List<FuncionarioDTO> syncFuncionariosByEmpregador(String pinEmpregador) {

		init("", pinEmpregador);

		final String SYNC_FUNCIONARIOS_URL = "loginws/auth/buscaListaFuncionarios/1.2";

		List<FuncionarioDTO> objetos = new ArrayList<>();

		try {
			init("", pinEmpregador);
			if (SharedPreferencesTangerino.getInstance().getLastSyncFuncionarios() > 0L) {
				Long lastSyncDate = SharedPreferencesTangerino.getInstance().getLastSyncFuncionarios();
				String.format("?lastSyncDate=%s", lastSyncDate);
			}

			String response = wsGet(SYNC_FUNCIONARIOS_URL);
			Type list = new TypeToken<List<FuncionarioDTO>>() {
			}.getType();
			objetos = gson.fromJson(response, list);
			System.out.println(response);
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return objetos;
	}

	/**
	 * Fetches a single employee by id, still returned as a list. A failure is rethrown.
	 */
	public List<FuncionarioDTO> syncFuncionarioByEmpregador(String pinEmpregador, Long idFuncionarioEmpregador) {
		
		init("", pinEmpregador);

		// The id is inserted with String.format. Id 42 gives
		// "loginws/auth/buscaListaFuncionarios/1.2/funcionario/42"; a null id gives
		// "…/funcionario/null".
		final String SYNC_FUNCIONARIO_URL = "loginws/auth/buscaListaFuncionarios/1.2/funcionario/%s";

		List<FuncionarioDTO> objetos = new ArrayList<>();

		try {
			init("", pinEmpregador);

			String response = wsGet(String.format(SYNC_FUNCIONARIO_URL, idFuncionarioEmpregador));
			Type list = new TypeToken<List<FuncionarioDTO>>() {
			}.getType();
			// The reply is parsed as an array even for one employee, so callers read the record
			// from the list.
			objetos = gson.fromJson(response, list);

			System.out.println(response);
		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e);
			throw new RuntimeException(e);
		}

		return objetos;
	}

	public List<MensagemDTO> syncMensagensByFuncionario(Funcionario funcionario) {

		final String BUSCA_MENSAGEM_FUNCIONARIO = "funcionarioWS/mensagem/";

		// Kept as the result when the request or parsing fails, so a failure gives an empty list;
		// a null reply still makes Gson return null.
		List<MensagemDTO> objetos = new ArrayList<>();

		try {
			init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());

			String response = wsGet(BUSCA_MENSAGEM_FUNCIONARIO + funcionario.getId());
			Type list = new TypeToken<List<MensagemDTO>>() {
			}.getType();
			objetos = gson.fromJson(response, list);
			System.out.println(response);
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return objetos;
	}

	public Long checkNewMessages(Funcionario funcionario, Long lastSyncDate) {

		final String BUSCA_MENSAGEM_FUNCIONARIO = "funcionarioWS/mensagem/countNovasMensagens/";
		final String LAST_SYNC_DATE = "?lastSyncDate=";

		// Returned when the call fails or the reply is not a number, so zero also covers an
		// unknown count.
		Long resposta = 0l;

		try {
			init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());

			StringBuilder webService = new StringBuilder();
			// Example: employee 7 and lastSyncDate 1000 give
			// "funcionarioWS/mensagem/countNovasMensagens/7?lastSyncDate=1000". A null date is
			// appended as the text null.
			webService.append(BUSCA_MENSAGEM_FUNCIONARIO + funcionario.getId()).append(LAST_SYNC_DATE + lastSyncDate);

			String response = wsGet(webService.toString());
			resposta = Long.valueOf(response);
			System.out.println(response);
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return resposta;
	}

	public void updateIndividualFucnionario(Funcionario funcionario, boolean active) {

		final String FIREBASE_USER_UPDATE = "funcionarioWS/individual/";

		try {
			init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());

			// The token stored in preferences is sent as it is, together with the active flag; the
			// server reply is only printed.
			String firebaseToken = SharedPreferencesTangerino.getInstance().getFirebaseToken();

			IndividualDTO individualDTO = new IndividualDTO(active, firebaseToken);

			String response = wsPost(FIREBASE_USER_UPDATE + funcionario.getId(), gson.toJson(individualDTO));
			System.out.println(response);
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}
	}

	public String createNewFuncionario(FuncionarioDTO funcionarioDTO, String code) {

		// init and the post sit outside the try, so request failures reach the caller. A reply
		// that is not JSON or lacks "pin" is logged and turned into null.
		init("", code);

		String response = wsPost("funcionarioWS/salvarFuncionarioMobile", gson.toJson(funcionarioDTO));
		System.out.println(response);

		try {
			return new JSONObject(response).getString("pin");
		} catch (JSONException e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return null;
	}
}
