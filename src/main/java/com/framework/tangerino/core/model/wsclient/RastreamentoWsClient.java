/*
 * Uploads stored location records (latitude, longitude, date) in batches. preparaLote reads the
 * records, leaves out the last one when there are several, and checks whether a batch is due. It
 * then builds DTOs, optionally with a geocoded address line, and passes them to enviaRastreamento.
 * enviaRastreamento posts from a new thread and, on success, deletes the sent rows and calls
 * preparaLote again, so the backlog drains one batch per round. Failures also call preparaLote
 * again until errorCount passes 3.
 */
package com.framework.tangerino.core.model.wsclient;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.dao.RastreamentoDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Rastreamento;
import com.framework.tangerino.core.model.wsclient.dto.BaseSuccessDTO;
import com.framework.tangerino.core.model.wsclient.dto.RastreamentoDTO;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class RastreamentoWsClient extends BaseWsClient {
	@Inject
	private RastreamentoDAO rastreamentoDAO;

	@AndroidContext
	private Context context;

	/**
	 * Only ever incremented, and never reset within this class. Once it exceeds 3, a failed send
	 * no longer starts another round.
	 */
	int errorCount = 0;

	/**
	 * Serializes the background sends. The synchronized on enviaRastreamento only covers starting
	 * the thread, not the post itself.
	 */
	private final Object envioLock = new Object();
	
	public synchronized void enviaRastreamento(final List<Rastreamento> rastreamentos, final JSONArray jsonArray) {
		try {
			new Thread (new Runnable() {

				@Override
				public void run() {
					try {
						synchronized (envioLock) {
							System.out.println("#Rastreamento enviando lote");
							RastreamentoWsClient.this.setFuncionario(rastreamentos.get(0).getFuncionario());
							// The body is form-style: "json=" followed by the serialized array.
							String retorno = RastreamentoWsClient.this.wsPost("rastreamentoWS/lote", "json=" + RastreamentoWsClient.this.gson.toJson(jsonArray));
							System.out.println("#Rastreamento: " + retorno);

							BaseSuccessDTO baseDTO = gson.fromJson(retorno, BaseSuccessDTO.class);
							if (baseDTO.isSuccess()) {
								System.out.println("#Rastreamento envio de lote com sucesso.");
								// Rows are deleted only when more than one was sent; a
								// single-record batch is left in storage.
								if (rastreamentos.size() > 1)
									rastreamentoDAO.deleteList(rastreamentos);

								// Stores the time of this successful send, which
								// checkRastreamentoMinimumTime compares against.
								SharedPreferencesTangerino.getInstance().setLastSentRastreamento(new Date());

								// Runs while still holding envioLock on the worker thread; the
								// next batch posts from its own new thread.
								preparaLote();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						synchronized (envioLock) {
							// Failures 1 to 3 start a new round. The fourth makes errorCount 4,
							// which is greater than 3, so the method returns without retrying.
							errorCount++;
							if(errorCount > 3)
								return;
						}
						preparaLote();
					}
				}

			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void preparaLote() {
		final JSONArray jsonArray = new JSONArray();
		List<Rastreamento> list = rastreamentoDAO.findRastreamentos();

		// With more than one record, the last element is kept back. For example, 101 stored rows
		// become 100, which meets the size check below. A single record is sent alone.
		if(list.size() > 1)
			list.remove(list.size() - 1);
		
		try {
			// A batch with records goes when exactly 100 are ready or the 5-minute window has
			// passed. The time check runs only when the count is not 100.
			if (ObjectUtils.isNotEmptyOrNull(list) && (list.size() == 100 || checkRastreamentoMinimumTime())) {
				for (Rastreamento rastreamento : list) {
					//esquecer rastreamento com funcionario removido
					if(rastreamento.getFuncionario() == null) {
						// The row is removed from storage but stays in list, so it is still passed
						// to enviaRastreamento although it is not in jsonArray.
						rastreamentoDAO.delete(rastreamento);
						continue;
					}

					RastreamentoDTO rastreamentoDTO = new RastreamentoDTO(rastreamento);
					rastreamentoDTO.setDeviceId(Utils.deviceId(context));
					rastreamentoDTO.setDataHora(rastreamento.getData().getTime());
					rastreamentoDTO.setDataHoraStr(DateHelper.formatDateToString(rastreamento.getData(), DateHelper.DATE_HOUR));

					Funcionario funcionario = rastreamento.getFuncionario();

					if(funcionario != null && funcionario.getId() != null) {
						rastreamentoDTO.setIdFuncionario(funcionario.getId());

						// Geocoding runs only when the employee allows it and uses the first
						// result's first address line. An IOException is logged and the record is
						// sent without an address.
						if (funcionario.isEnabledMobileGeocoding()) {
							try {
								Geocoder geocoder = new Geocoder(context, Locale.getDefault());
								List<Address> addresses = geocoder.getFromLocation(rastreamento.getLatitude(), rastreamento.getLongitude(), 1);
								if (addresses.size() > 0) {
									Address address = addresses.get(0);
									if (address.getAddressLine(0) != null) {
										String endereco = address.getAddressLine(0);
										rastreamentoDTO.setEndereco(endereco);
									}
								}
							} catch (IOException e) {
								Log.e("GEOCODER", e.getMessage());
							}
						}
					}

					jsonArray.put(rastreamentoDTO);
				}
				
				enviaRastreamento(list, jsonArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when no send is recorded or the last one is more than 5 minutes old. For example, with
	 * a last send at 10:00 and now 10:06, the limit is 10:01, which is after 10:00, so the result
	 * is true; at 10:04 the limit is 9:59, so false. A true result also stamps the current time,
	 * restarting the window before the post happens.
	 */
	private boolean checkRastreamentoMinimumTime(){
		if(SharedPreferencesTangerino.getInstance().getLastSentRastreamento() == null){
			return true;
		}

		// The stored value is parsed with the DEFAULT_UTC pattern.
		Date lastRastreamentoTime = DateHelper.formatStringToDate(SharedPreferencesTangerino.getInstance().getLastSentRastreamento(), DateHelper.DEFAULT_UTC);

		Calendar limitTime = Calendar.getInstance();
		limitTime.setTime(new Date());
		limitTime.add(Calendar.MINUTE, -5);

		Boolean send = limitTime.getTime().after(lastRastreamentoTime);

		if(send){
			SharedPreferencesTangerino.getInstance().setLastSentRastreamento(new Date());
		}

		return send;
	}
}
