/*
 * Retrofit interface for manager statistics. It declares two GET calls, for the daily presence
 * names and for an employee's marks. Each call sends the manager and employer-user ids as headers
 * and the start and end of the time range as query values.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.util.enums.DailyPresenceEnum;
import com.framework.tangerino.core.model.wsclient.dto.GestorBaseDTO;
import com.framework.tangerino.core.model.wsclient.dto.UserGestorDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface GestorRestClient {

	/**
	 * Interface fields are implicitly static final, so the URL is read from preferences once, when
	 * the interface is initialised. Later preference changes do not reach this constant.
	 */
	String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlWeb();

	/**
	 * The dailyPresenceEnum value is sent as the tipo query parameter and selects which presence
	 * category the names list covers.
	 */
	@GET("gestorWS/buscaEstatisticaDiaria/1.2/detalhe")
	Call<GestorBaseDTO<List<UserGestorDTO>>> getDailyPresenceNames(
			@Header("gestorId") long gestorId,
			@Header("usuarioEmpregadorId") long usuarioEmpregadorId,
			@Query("dataInicio") long dataInicio,
			@Query("dataFim") long dataFim,
			@Query("tipo") DailyPresenceEnum dailyPresenceEnum
			);

	@GET("gestorWS/buscaMarcacoesFuncionario")
	Call<GestorBaseDTO<UserGestorDTO>> getEmployeeMarks(
			@Header("gestorId") long gestorId,
			@Header("usuarioEmpregadorId") long usuarioEmpregadorId,
			@Query("funcionarioId") long funcionarioId,
			@Query("dataInicio") long dataInicio,
			@Query("dataFim") long dataFim
	);
}
