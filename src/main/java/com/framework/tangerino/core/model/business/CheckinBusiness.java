/*
 * Records an employee's check-ins against activities and pushes them to a web service. Check-ins
 * are saved through the DAO, and the sincronizado flag tracks their state. Each local change
 * (opening a new one, closing one) clears the flag. synCheckin sets it only when the server
 * returns an id other than -1. open closes the employee's still-open check-in before creating the
 * new one, so at most one is left without an exit date. Exceptions in open and close are logged
 * under ATIVIDADE and not rethrown.
 */
package com.framework.tangerino.core.model.business;

import android.content.Context;
import android.location.Location;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.Utils;
import com.framework.tangerino.core.model.dao.CheckinDAO;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.CheckinWsClient;
import com.framework.tangerino.core.model.wsclient.dto.CheckinDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckinBusiness {

	@Inject
	private CheckinDAO checkinDAO;

	@Inject
	private CheckinWsClient checkinWsClient;

	@Inject
	private FuncionarioBusiness funcionarioBusiness;

	@Inject
	private LogTangerinoBusiness logTangerinoBusiness;

	@Inject
	private UltimoPontoAbertoBusiness ultimoPontoAbertoBusiness;

	@AndroidContext
	private Context context;

	public void createOrUpdate(Checkin checkin){
		checkinDAO.createOrUpdate(checkin);
	}

	public Checkin findById(Long id){
		return checkinDAO.findByPK(id);
	}

	public void deleteAll(){
		checkinDAO.deleteAll();
	}

	public Checkin getLastCheckinByFuncionario(Funcionario funcionario){
		return checkinDAO.getLastCheckinByFuncionario(funcionario);
	}

	public List<Checkin> getAllCheckinsNotSync(){
		return checkinDAO.getAllCheckinsNotSync();
	}

	/**
	 * Does nothing when no employee is logged in. A null atividade throws inside the try, so it is
	 * only logged and no new check-in is saved.
	 */
	public void open(Atividade atividade, Location location){
		try {
			Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();
			if (funcionario != null) {

				Checkin lastCheckin = getLastCheckinByFuncionario(funcionario);
				// An open check-in is one with no exit date; it gets the same timestamp and
				// location as the new entry and is flagged for resending.
				if (lastCheckin != null && lastCheckin.getDataSaida() == null){
					lastCheckin.setSincronizado(false);
					lastCheckin.setDataSaida(new Date());

					if (Utils.isLocationValid(location)) {
						lastCheckin.setLatitudeSaida(location.getLatitude());
						lastCheckin.setLongitudeSaida(location.getLongitude());
					}

					checkinDAO.createOrUpdate(lastCheckin);
				}

				Checkin checkin = new Checkin();
				checkin.setFuncionario(funcionario);
				checkin.setAtividade(atividade);
				checkin.setIdAtividade(atividade.getId());
				checkin.setDataEntrada(new Date());

				// Coordinates are copied only from a valid location; otherwise the entry
				// coordinates stay unset while the check-in is still saved.
				if (Utils.isLocationValid(location)) {
					checkin.setLatitudeEntrada(location.getLatitude());
					checkin.setLongitudeEntrada(location.getLongitude());
				}

				checkinDAO.createOrUpdate(checkin);

			}
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.ATIVIDADE, e);
		}
	}

	/**
	 * A null check-in is ignored. Clearing the sync flag makes the closed check-in eligible for
	 * getAllCheckinsNotSync.
	 */
	public void close(Checkin checkin, Location location){
		try {
			if (checkin != null) {

				checkin.setDataSaida(new Date());

				if (Utils.isLocationValid(location)) {
					checkin.setLatitudeSaida(location.getLatitude());
					checkin.setLongitudeSaida(location.getLongitude());
				}

				checkin.setSincronizado(false);
				createOrUpdate(checkin);

			}
		} catch (Exception e) {
			logTangerinoBusiness.logError(LogTipo.ATIVIDADE, e);
		}
	}

	public List<Checkin> getCheckinsByEmploee(Funcionario funcionario) {
		return checkinDAO.getCheckinsByEmploee(funcionario);
	}

	/**
	 * An idWeb of -1 means the server did not accept it; the check-in is still saved but stays
	 * unsynchronized, so it can be retried.
	 */
	public void synCheckin(Checkin checkin){
		CheckinDTO checkinDTO = new CheckinDTO(context, checkin);
		Long idWeb = checkinWsClient.enviaCheckin(checkinDTO);
		if (idWeb!= -1){
			checkin.setIdWeb(idWeb);
			checkin.setSincronizado(true);
		}
		createOrUpdate(checkin);
	}

	/**
	 * True when the entry time is within the last minute. For example, entry at 10:00:30 and now
	 * 10:01:00 give a threshold of 10:00:00, which is before the entry, so the result is true. A
	 * null check-in gives false.
	 */
	public boolean isCheckinHaveMinimumTime(Checkin checkin) {
		if (checkin != null) {
			Calendar calendario = Calendar.getInstance();
			calendario.setTime(new Date());
			calendario.add(Calendar.MINUTE, -1);
			return calendario.getTime().before(checkin.getDataEntrada());
		}
		return false;
	}

}
