/*
 * Manages employers. Records are kept in a local table, and the flag on an employer marks which
 * one is selected. Web-service calls cover lookup by code, account creation, the registration
 * check, password recovery, server time and the minimum app version. clearDatabase wipes the local
 * tables of the listed business objects and resets the employee-sync timestamp.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.wsclient.BaseDTO;
import com.framework.tangerino.core.model.dao.EmpregadorDAO;
import com.framework.tangerino.core.model.dao.UltimoPontoAbertoDAO;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.wsclient.EmpregadorWsClient;
import com.framework.tangerino.core.model.wsclient.dto.CadastroContaDTO;
import com.framework.tangerino.core.model.wsclient.dto.CheckEmpregadorDTO;
import com.framework.tangerino.core.model.wsclient.dto.EmpregadorDTO;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.BaseAtualizacaoDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.Date;
import java.util.List;

public class EmpregadorBusiness {

	@Inject
	private EmpregadorDAO empregadorDAO;

	@Inject
	private EmpregadorWsClient empregadorWsClient;

	@Inject
	private RastreamentoBusiness rastreamentoBusiness;

	@Inject
	private FuncionarioBusiness funcionarioBusiness;

	@Inject
	private AtividadeBusiness atividadeBusiness;

	@Inject
	private CheckinBusiness checkinBusiness;

	@Inject
	private PontoBusiness pontoBusiness;

	@Inject
	private UltimoPontoAbertoDAO ultimoPontoAbertoDAO;

	@Inject
	private LogTangerinoBusiness logTangerinoBusiness;

	public void createOrUpdate(Empregador empregador){
		empregadorDAO.createOrUpdate(empregador);
	}

	public Empregador findEmpregadorById(Long id){
		return empregadorDAO.findByPK(id);
	}

	public void deleteEmpregador(Empregador empregador){
		empregadorDAO.delete(empregador);
	}

	public List<Empregador> findAllEmpregadores(){
		return empregadorDAO.findAll();
	}

	/**
	 * Queries the web service; findEmpregadorByCodigo below searches the local table instead.
	 */
	public EmpregadorDTO findEmpregadorByCode(String codigoEmpregador){
		return empregadorWsClient.getEmpregadorByCode(codigoEmpregador);
	}

	public Empregador findSelectedEmpregador(){
		return empregadorDAO.findSelectedEmpregador();
	}

	/**
	 * The old selection is unset and saved before the new one is set, so only one employer carries
	 * the flag. Failures are logged under EMPREGADOR and swallowed.
	 */
	public void updateSelectedEmpregador(Empregador empregador){

		try {
			Empregador empregadorSelecionado = findSelectedEmpregador();
			// Clears the stored employee-sync time whenever the selected employer changes.
			SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(null);
			if(empregadorSelecionado != null){
				empregadorSelecionado.setEmpregadorSelecionado(false);
				createOrUpdate(empregadorSelecionado);
			}
			empregador.setEmpregadorSelecionado(true);
			createOrUpdate(empregador);
		}catch (Exception e){
			logTangerinoBusiness.logError(LogTipo.EMPREGADOR, e);
			e.printStackTrace();
		}

	}

	public Empregador findEmpregadorByCodigo(String codigo) {
		return empregadorDAO.findEmpregadorByCodigo(codigo);
	}

	/**
	 * Creates the account on the server, then stores and returns the employer built from the
	 * server's reply.
	 */
	public Empregador createNewCompany(CadastroContaDTO cadastroContaDTO){
		EmpregadorDTO empregadorDTO = empregadorWsClient.createNewEmpregador(cadastroContaDTO);
		Empregador empregador = new Empregador(empregadorDTO);
		empregadorDAO.createOrUpdate(empregador);
		return empregador;
	}

	public Date getServerCurrentTimestamp(String empregadorCodigo, String dispositivoId) {
		return empregadorWsClient.getServerCurrentTimestamp(empregadorCodigo, dispositivoId);
	}

	public CheckEmpregadorDTO checkIsRegistrado(String email){
		return empregadorWsClient.checkIsRegistrado(email);
	}

	public BaseDTO recoverPasswordEmpregador(String email){
		return empregadorWsClient.recoverPassword(email);
	}

	public BaseAtualizacaoDTO getServerAndroidAppMinimumVersion() {
		return empregadorWsClient.getServerAndroidAppMinimumVersion();
	}

	/**
	 * Deletes run in the order shown. An exception is only printed, and the deletes after the
	 * failing one, including the timestamp reset, are skipped.
	 */
	public void clearDatabase() {
		try {
			atividadeBusiness.deleteAll();
			checkinBusiness.deleteAll();
			empregadorDAO.deleteAll();
			funcionarioBusiness.deleteAll();
			pontoBusiness.deleteAll();
			rastreamentoBusiness.deleteAll();
			ultimoPontoAbertoDAO.deleteAll();

			SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
