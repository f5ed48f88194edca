/*
 * Checks and registers this device's authorization with a web service, and keeps the local
 * Dispositivo record for each PIN in step with the server's answer.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.dao.DispositivoDAO;
import com.framework.tangerino.core.model.entity.Dispositivo;
import com.framework.tangerino.core.model.wsclient.DispositivoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.DispositivoDTO;
import com.framework.tangerino.core.model.wsclient.dto.RetornoDispositivoDTO;

public class DispositivoBusiness {

	@Inject
	private DispositivoWsClient dispositvoWsClient;

	@Inject
	private DispositivoDAO dispositivoDAO;

	/**
	 * Sends the device id together with the stored Firebase token. When the server replies, the
	 * PIN's local record is replaced with one built from that reply. The result is read back from
	 * the DAO, so a null reply returns whatever was already stored for the PIN, possibly null.
	 */
	public Dispositivo checkDeviceAuthorization(String diviceId, String pin, String codigoEmpregador) {

		System.out.println("#sync Verificando dispositivo na web de: " + pin);

		DispositivoDTO dispositivo = new DispositivoDTO(
				diviceId, SharedPreferencesTangerino.getInstance().getFirebaseToken()
		);
		RetornoDispositivoDTO dispositivoDTO = dispositvoWsClient.verificaDispositivo(dispositivo, pin, codigoEmpregador);
		if (dispositivoDTO != null) {

			// The old record is deleted before the new one is created, so the PIN does not end up
			// with two rows.
			Dispositivo dispositivoPin = buscaDispositivoPin(pin);
			if (dispositivoPin != null) {
				dispositivoDAO.delete(dispositivoPin);
			}

			Dispositivo dispositivoLocal = new Dispositivo(dispositivoDTO, pin);
			dispositivoDAO.createOrUpdate(dispositivoLocal);
		}

		return buscaDispositivoPin(pin);
	}

	/**
	 * Only sends the registration request; nothing is stored locally and the web client's result
	 * is not used.
	 */
	public void createDeviceAuthorization(String diviceId, String token, String codigoEmpregador, String workstation) {
		System.out.println("#sync Registrando solicitação dispositivo na web de: " + codigoEmpregador);

		dispositvoWsClient.cadastraDispositivo(new DispositivoDTO(diviceId, token), codigoEmpregador, workstation);
	}

	public void removeDevicePendingAuthorization(Dispositivo dispositivo) {
		dispositivoDAO.delete(dispositivo);
	}

	public Dispositivo buscaDispositivoPin(String pin) {
		return dispositivoDAO.buscaDispositivoPin(pin);
	}

	public void deleteDispositivoPin(Dispositivo dispositivo) {
		dispositivoDAO.delete(dispositivo);
	}

}
