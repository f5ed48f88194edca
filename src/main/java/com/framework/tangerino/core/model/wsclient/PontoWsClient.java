/*
 * Wraps time-clock server calls: sending a punch, fetching the last punch, history counts and
 * their detail, day totals, and a background batch upload of stored InEtinere rows. Each call
 * first sets the inherited client state through init (pin and employer code), and sometimes
 * setFuncionario or setPin, then calls wsGet/wsPost and parses the reply with gson. That state
 * lives on the shared instance. enviaPonto is synchronized and the InEtinere thread locks the same
 * instance, while the other methods do not lock. Errors are logged through logTangerinoBusiness
 * and turned into null, an empty list or a blank DTO.
 */
package com.framework.tangerino.core.model.wsclient;

import android.util.Log;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.dao.InEtinereDAO;
import com.framework.tangerino.core.model.entity.InEtinere;
import com.framework.tangerino.core.model.wsclient.dto.BaseSuccessDTO;
import com.framework.tangerino.core.model.wsclient.dto.DetalheHistoricoDTO;
import com.framework.tangerino.core.model.wsclient.dto.HistoricoDTO;
import com.framework.tangerino.core.model.wsclient.dto.InEtinereDTO;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.core.model.wsclient.dto.RetornoRegistroPontoWsDTO;
import com.framework.tangerino.core.model.wsclient.dto.TotalHorasDiaDTO;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

@SuppressWarnings("unchecked")
public class PontoWsClient extends BaseWsClient {

	@Inject
	private InEtinereDAO inEtinereDAO;
    @Inject
    private EmpregadorBusiness empregadorBusiness;
	@Inject
    private FuncionarioBusiness funcionarioBusiness;

	/**
	 * Chooses how the request is identified. With usarPinTerminal the DTO's terminal pin is set;
	 * otherwise the employee is loaded by id when one is present. The pin given to init is the
	 * employee id as text, or "" when the id is null. Any Throwable gives null.
	 */
	public synchronized RetornoRegistroPontoWsDTO enviaPonto(PontoDTO pontoDTO, boolean usarPinTerminal) {
		try {
			String pin = pontoDTO.getFuncionarioId() != null ? String.valueOf(pontoDTO.getFuncionarioId()) : "";
			init(pin, pontoDTO.getCodigoEmpregador());

			if(usarPinTerminal) {
				setPin(pontoDTO.getPin());
			} else {
                if(pontoDTO.getFuncionarioId() != null)
				    setFuncionario(funcionarioBusiness.findByPK(pontoDTO.getFuncionarioId()));
			}

			// The stored Firebase token is copied into the DTO before serialization, so it travels
			// in the posted JSON.
			pontoDTO.setTokenFirebase(SharedPreferencesTangerino.getInstance().getFirebaseToken());

			String retorno = wsPost("pontoWS/ponto/sincronizacaoPontos/1.2",
					gson.toJson(pontoDTO));

            // Clears the pin after the post, so a later call on this shared instance does not
            // carry the terminal pin.
            setPin(null);

			Type type = new TypeToken<RetornoRegistroPontoWsDTO>() {
			}.getType();

			return gson.fromJson(retorno, type);
		} catch (Throwable e) {
			logTangerinoBusiness.logError(LogTipo.API, e);
			e.printStackTrace();
		}

		return null;
	}

    /**
     * count drives one retry: a caller passing 1 gets a second attempt with 2 on failure, and a
     * second failure returns null. Any other starting count means no retry.
     */
    public PontoDTO buscaUltimoPontoWeb(String pin, String codigoEmpregador, int count) {
        try {
            // The employee is resolved from pin plus employer before init, which then gets an
            // empty pin.
            setFuncionario(funcionarioBusiness.findFuncionarioByPinAndEmpregador(pin, empregadorBusiness.findEmpregadorByCodigo(codigoEmpregador)));
            init("", codigoEmpregador);
            PontoDTO pontoDTO;
            // The device's default time zone ID is URL-encoded for the query, e.g.
            // "America/Sao_Paulo" becomes "America%2FSao_Paulo".
            String timeZoneId = encode(TimeZone.getDefault().getID());
            String retorno = wsPost("pontoWS/ponto/buscaUltimoPonto/1.1?timezoneId="+timeZoneId, "");
            System.out.println("RESPOSTA DO ULTIMO PONTO: "+ retorno);
            pontoDTO = gson.fromJson(retorno, PontoDTO.class);

            return pontoDTO;
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.API, e);
            if (count == 1) {
                return buscaUltimoPontoWeb (pin, codigoEmpregador, count + 1);
            }
        }

        return null;
    }

    /**
     * The two Calendar arguments are changed in place, so callers see the adjusted times
     * afterwards.
     */
    public List<HistoricoDTO> buscaHistorico (Long idFuncionario, String codigoEmpregador, Calendar dataInicio, Calendar dataFim) {
        try {
            List<HistoricoDTO> listaDTO;
            setFuncionario(funcionarioBusiness.findByPK(idFuncionario));
            init("", codigoEmpregador);

            // Widens the range to whole days in the Calendar's zone: for a 10th to 12th range,
            // dataInicio becomes the 10th at 00:00:00 and dataFim the 12th at 23:59:00.
            // Milliseconds are left as they were. Both are sent as epoch millis.
            dataInicio.set(Calendar.HOUR_OF_DAY, 0);
            dataInicio.set(Calendar.MINUTE, 0);
            dataInicio.set(Calendar.SECOND, 00);

            dataFim.set(Calendar.HOUR_OF_DAY, 23);
            dataFim.set(Calendar.MINUTE, 59);
            dataFim.set(Calendar.SECOND, 00);

            String retorno = wsGet("pontoWS/ponto/countPorAtividade?dataInicio="+dataInicio.getTimeInMillis()+"&dataFim="+dataFim.getTimeInMillis()+"&funcionarioId="+idFuncionario);

            Type type = new TypeToken<List<HistoricoDTO>>(){}.getType();
            System.out.println(retorno);
            listaDTO = gson.fromJson(retorno, type);

            return listaDTO;
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.API, e);
            return new ArrayList<>();
        }
    }

    /**
     * The day is sent twice, as epoch millis and as an encoded DATE_HOUR string.
     */
    public DetalheHistoricoDTO findPontoHistoricDetail(Long idFuncionario, String codigoEmpregador, Date data) {
        try {
            DetalheHistoricoDTO pontoDTO;

            setFuncionario(funcionarioBusiness.findByPK(idFuncionario));
            init("", codigoEmpregador);
            String retorno = wsGet("pontoWS/ponto/countPorAtividade/detalhe?dataInicio=" + data.getTime() + "&funcionarioId=" + idFuncionario + "&dataInicioStr=" + encode(DateHelper.formatDateToString(data, DateHelper.DATE_HOUR)));

            System.out.println(retorno);

            pontoDTO = gson.fromJson(retorno, DetalheHistoricoDTO.class);

            return pontoDTO;
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.API, e);
            return null;
        }
    }

    /**
     * Returns "" for null, empty or unencodable input, so the query parameter ends up empty
     * instead of the text "null".
     */
    private String encode(String param) {
        if (param != null && !param.isEmpty())
            try {
                return URLEncoder.encode(param, "UTF-8");
            } catch (Exception ignore) {
                System.err.println("Erro ao encodar paramentro: " + param);
            }
        return "";
    }
    /**
     * Two fallbacks: a failure before parsing returns null, while a RuntimeException during
     * parsing returns the blank TotalHorasDiaDTO created below.
     */
    public TotalHorasDiaDTO buscaTotalHorasDia(String pin, String codigoEmpregador) {
        try {
            setFuncionario(funcionarioBusiness.findFuncionarioByPinAndEmpregador(pin, empregadorBusiness.findEmpregadorByCodigo(codigoEmpregador)));
            init("", codigoEmpregador);

            String retorno = wsPost("pontoWS/ponto/buscaTotalHorasDia/1.1", "");

            TotalHorasDiaDTO saldoDTO = new TotalHorasDiaDTO();
            Type type = new TypeToken<TotalHorasDiaDTO>(){}.getType();
            try {
                saldoDTO = gson.fromJson(retorno, type);
            } catch (RuntimeException e) {
                Log.e("JSON", e.getMessage());
                logTangerinoBusiness.logError(LogTipo.API, e);
            }

            return saldoDTO;
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.API, e);
            return null;
        }
    }

	/**
	 * Reads and converts every stored InEtinere on the caller's thread, then posts from a new
	 * thread and returns at once. Stored rows are deleted only after the server reports success.
	 */
	public void sendInEtinere() {

		// Replaces the injected DAO with a fresh instance on each call.
		inEtinereDAO = new InEtinereDAO();

		final List<InEtinere> inEtinereList = inEtinereDAO.findAll();
		// With nothing stored, no thread is started and no request is made.
		if(inEtinereList == null || inEtinereList.size() == 0){
			return;
		}

		final JSONArray jsonArray = new JSONArray();
		for(InEtinere inEtinere : inEtinereList){
			jsonArray.put(new InEtinereDTO(inEtinere));
		}

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Locks the same monitor as the synchronized enviaPonto, so the init state
						// for this batch does not interleave with a punch send.
						synchronized (PontoWsClient.this) {
							// The employer code comes from the first row only, and the whole batch
							// is sent under it.
							init("", inEtinereList.get(0).getFuncionario().getEmpregador().getCodigoEmpregador());

							String retorno = wsPost("lacamentoAjusteWS/lancamentoHoraInEtinere/1.1", gson.toJson(jsonArray));

							System.out.println(gson.toJson(jsonArray));

							BaseSuccessDTO baseDTO = gson.fromJson(retorno, BaseSuccessDTO.class);

							// Deletes exactly the rows read earlier, so rows added meanwhile wait
							// for the next call. On failure the rows stay stored for another
							// attempt.
							if (baseDTO.isSuccess()) {
								System.out.println("#InEtinere envio de lote com sucesso.");
								inEtinereDAO.deleteList(inEtinereList);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if(logTangerinoBusiness != null){
							logTangerinoBusiness.logError(LogTipo.API, e);
						}
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			logTangerinoBusiness.logError(LogTipo.API, e);
		}
	}
}
