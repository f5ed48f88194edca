/*
 * Keeps local employee records and uses the usuarioLogado flag to track which one is logged in.
 * Employees are synced from the web per employer: each valid DTO is saved, along with its last
 * punch, its schedule when it is the logged employee, and the employer's QR-code permission.
 * syncFuncionariosByEmpregador records the sync time on success and clears it on failure. Several
 * methods only touch the DAO or only call the web client, so local and server state change
 * separately.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.dao.FuncionarioDAO;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.FuncionarioWsClient;
import com.framework.tangerino.core.model.wsclient.dto.FuncionarioDTO;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuncionarioBusiness {

	@Inject
	private FuncionarioDAO funcionarioDAO;

	@Inject
	private FuncionarioWsClient funcionarioWsClient;

	@Inject
	private PontoBusiness pontoBusiness;

	@Inject
	private EscalaBusiness escalaBusiness;

	@Inject
	private EmpregadorBusiness empregadorBusiness;

	@Inject
	private LogTangerinoBusiness logTangerinoBusiness;

	public void createOrUpdate(Funcionario funcionario){
		funcionarioDAO.createOrUpdate(funcionario);
	}

	/**
	 * Changes only the local record; updateIndividualFuncionario sends the setting to the server
	 * instead.
	 */
	public void updateFuncionarioPontoQrCode(Funcionario funcionario, boolean permiteQrCode){
		funcionario.setRegistraPontoQrCode(permiteQrCode);
		funcionarioDAO.createOrUpdate(funcionario);
	}

	/**
	 * Creates the employee on the server only and returns the web client's string; nothing is
	 * saved locally.
	 */
	public String createNewFuncionario(String nome, String email, String foto, String cargo, String codigoEmpregador){
		FuncionarioDTO funcionarioDTO = new FuncionarioDTO();
		funcionarioDTO.setNome(nome);
		funcionarioDTO.setCargo(cargo);
		funcionarioDTO.setEmail(email);
		funcionarioDTO.setFotoURL(foto);
		return funcionarioWsClient.createNewFuncionario(funcionarioDTO, codigoEmpregador);
	}

	public void deleteAll(){
		funcionarioDAO.deleteAll();
	}

	public Funcionario findFuncionarioByPinAndEmpregador(String pin, Empregador empregador){
		return funcionarioDAO.findFuncionarioByPinAndEmpregador(pin, empregador);
	}

	public Funcionario findFuncionarioByPin(String pin){
		return funcionarioDAO.findFuncionarioByPin(pin);
	}

	public Funcionario findLoggedFuncionario(){
		return funcionarioDAO.findLoggedFuncionario();
	}

	public Funcionario findFuncionarioByQrCode(String qrCode){
		return funcionarioDAO.findFuncionarioByQrCode(qrCode);
	}

	public List<Funcionario> findFuncionariosByEmpregador(Empregador empregador){
		return funcionarioDAO.findFuncionariosByEmpregador(empregador);
	}

	public Long countFuncionariosByEmpregador(Empregador empregador){
		return funcionarioDAO.countFuncionariosByEmpregador(empregador);
	}

	/**
	 * Returns the first record from findAll, or null when there are none.
	 */
	public Funcionario findFirst(){
		List<Funcionario> list = funcionarioDAO.findAll();
		if (list != null && ! list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	public void updateIndividualFuncionario(Funcionario funcionario, boolean permiteQrCode){
		funcionarioWsClient.updateIndividualFucnionario(funcionario, permiteQrCode);
	}

	/**
	 * Clears the flag from the previous logged employee through the DAO before setting it, so at
	 * most one stays logged. Null returns false and keeps the current login.
	 */
	public boolean updateLoggedFuncionario(Funcionario funcionario) {
		if (ObjectUtils.isNotNull(funcionario)) {
			removeLoggedFuncionario();
			funcionario.setUsuarioLogado(true);
			createOrUpdate(funcionario);
			return true;
		}
		return false;
	}

	public void removeLoggedFuncionario(){
		funcionarioDAO.removeFuncionarioLogado();
	}

	public Funcionario findByPK(Long id){
		return funcionarioDAO.findByPK(id);
	}

	public void syncFuncionariosByEmpregador(Empregador empregador) {

		try {
			Funcionario funcionarioLogado = findLoggedFuncionario();
			List<FuncionarioDTO> funcionariosDTO;
			// Kiosk mode or no logged employee fetches the employer's whole list. Otherwise only
			// the logged employee is fetched, and that call already saves the record and its
			// schedule.
			if (SharedPreferencesTangerino.getInstance().getKioskMode() || funcionarioLogado == null){
				funcionariosDTO = syncFuncionariosByEmpregador(empregador.getCodigoEmpregador());
			}else{
				funcionariosDTO = syncFuncionarioByEmpregador(empregador.getCodigoEmpregador(), findLoggedFuncionario().getId());
			}

			// The first run wipes the local employees once, after the fetch, so the loop below
			// saves them all again.
			if(SharedPreferencesTangerino.getInstance().getPrimeiraExecucao()){
				SharedPreferencesTangerino.getInstance().setPrimeiraExecucao(false);
				deleteAll();
			}

			for (FuncionarioDTO dto : funcionariosDTO) {
				if (dto.getCodigo() != null) {
					// DTOs without a code, a PIN or an employer code are skipped and not saved.
					if (!ObjectUtils.isEmptyOrNull(dto.getPin()) && !ObjectUtils.isEmptyOrNull(empregador.getCodigoEmpregador())) {
						Funcionario f = new Funcionario(dto, empregador);
						createOrUpdate(f);

						if (dto.getUltimoPonto() != null) {
							pontoBusiness.saveUltimoPontoFuncionario(f, new PontoDTO(dto.getUltimoPonto()));
						}

						// Only the logged employee's record gets the flag back and its schedule
						// configured in this loop.
						if (funcionarioLogado != null && f.getId().equals( funcionarioLogado.getId())){
							updateLoggedFuncionario(f);
							if (ObjectUtils.isNotEmptyOrNull(dto.getEscala())) {
								escalaBusiness.configuraEscalaFuncionario(f, dto.getEscala());
							}
						}

						// This loop only sets the employer's QR-code permission, never clears it.
						if (f.isPermiteQrCode() ){
							empregador.setEmpregadorPermiteQrCode(true);
							empregadorBusiness.createOrUpdate(empregador);
						}
					}
				}
			}

			SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(new Date());

		} catch (Exception e){
			logTangerinoBusiness.logError(LogTipo.EMPREGADOR, e);
			e.printStackTrace();
			// Any failure, including the RuntimeException rethrown by syncFuncionarioByEmpregador,
			// leaves no sync time recorded.
			SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(null);
		}
	}

	private List<FuncionarioDTO> syncFuncionariosByEmpregador(String codigoEmpregador){
		return funcionarioWsClient.syncFuncionariosByEmpregador(codigoEmpregador);
	}

	/**
	 * Uses the selected employer, not one passed by the caller. A single result is marked logged
	 * without clearing others. Exceptions are printed and rethrown, so a failed fetch returns no
	 * list.
	 */
	public List<FuncionarioDTO> syncFuncionarioByEmpregador(String codigoEmpregador, Long idFuncionario) {
		List<FuncionarioDTO> funcionariosDTO = new ArrayList<>();
		try {
			funcionariosDTO = funcionarioWsClient.syncFuncionarioByEmpregador(codigoEmpregador, idFuncionario);
			for (FuncionarioDTO dto : funcionariosDTO) {

				if (dto.getCodigo() != null) {
					if (!ObjectUtils.isEmptyOrNull(dto.getPin()) && !ObjectUtils.isEmptyOrNull(codigoEmpregador)) {
						Funcionario f = new Funcionario(dto, empregadorBusiness.findSelectedEmpregador());
						// The size counts every DTO returned, including ones skipped by the checks
						// above.
						if (funcionariosDTO.size() == 1){
							f.setUsuarioLogado(true);
						}
						createOrUpdate(f);

						if (ObjectUtils.isNotEmptyOrNull(dto.getEscala())) {
							escalaBusiness.configuraEscalaFuncionario(f, dto.getEscala());
						}
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return funcionariosDTO;
	}

	public void deleteAllByEmpregador(Empregador empregador){
		funcionarioDAO.deleteAllByEmpregador(empregador);
	}
}
