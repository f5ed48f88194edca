/*
 * Posts medical-certificate and hours-compensation entries for an employee and turns the server
 * reply into a BaseResponseDTO. Both methods call init with the employee id and employer code,
 * stamp the employee id onto the DTO, then post the DTO as JSON. Any exception is logged and
 * replaced by a BaseResponseDTO built with false, so a failure never yields null.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.AtestadoDTO;
import com.framework.tangerino.log.utils.LogTipo;

public class AtestadoWsClient extends BaseWsClient {

	public BaseResponseDTO enviaLancamentoAtestado(Funcionario funcionario, AtestadoDTO atestadoDTO) {
		try {
			init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());
			// Overwrites whatever id the caller put in the DTO, so the request always names the
			// employee passed in.
			atestadoDTO.setIdFuncionario(funcionario.getId());
			return gson.fromJson(wsPost("lacamentoAjusteWS/lancamentoAtestado/1.1", gson.toJson(atestadoDTO)), BaseResponseDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e);
			return new BaseResponseDTO(false);
		}
	}

	/**
	 * Reuses AtestadoDTO as the body type; only the endpoint differs from the certificate call.
	 */
	public BaseResponseDTO enviaLancamentoCompensacaoHoras(Funcionario funcionario, AtestadoDTO compensacaoHorasDTO) {
		try {
			init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());
			compensacaoHorasDTO.setIdFuncionario(funcionario.getId());
			return gson.fromJson(wsPost("lacamentoAjusteWS/lancamentoCompensacaoHoras/1.1", gson.toJson(compensacaoHorasDTO)), BaseResponseDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e);
			return new BaseResponseDTO(false);
		}
	}
}
