/*
 * Posts a PontoAtrasoDTO and fetches a JustificativaDTO list, each for one employee. Both methods
 * first call init with the employee id and employer code, then go through the inherited
 * wsPost/wsGet and parse the reply with the shared gson. Failures are logged to the API log and
 * replaced by a fallback: a false response or an empty list.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.ajustePonto.wsclient.dto.JustificativaDTO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.PontoAtrasoDTO;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PontoAtrasoWsClient extends BaseWsClient {

    /**
     * Returns the parsed server reply. Any exception, including a null funcionario or empregador,
     * is caught and becomes BaseResponseDTO(false), so callers get a result object on failure.
     */
    public BaseResponseDTO enviaLancamentoPontoAtraso(Funcionario funcionario,
                                                      PontoAtrasoDTO pontoAtrasoDTO){
        try {
            init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());

            String retorno = wsPost("lacamentoAjusteWS/lancamentoPontoAtraso/1.1", gson.toJson(pontoAtrasoDTO));
            return gson.fromJson(retorno, BaseResponseDTO.class);

        }catch (Exception e){
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.API, e);
            return new BaseResponseDTO(false);
        }
    }

    public List<JustificativaDTO> listaJustificativas(Funcionario funcionario) {
        try {
            init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());
            String retorno = wsGet("pontoWS/ponto/buscaJustificativaEdicaoManual");
            System.out.println(retorno);
            // The anonymous TypeToken keeps the generic List<JustificativaDTO> type, so gson
            // builds JustificativaDTO elements.
            Type type = new TypeToken<List<JustificativaDTO>>(){}.getType();
            return gson.fromJson(retorno, type);
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.API, e);
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
