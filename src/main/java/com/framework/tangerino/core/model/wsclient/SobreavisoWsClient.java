/*
 * Sends a SobreavisoDTO for one employee. It calls init with the employee id and employer code,
 * stamps that id into the DTO, posts the JSON and parses the BaseResponseDTO reply.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.SobreavisoDTO;
import com.framework.tangerino.log.utils.LogTipo;

public class SobreavisoWsClient extends BaseWsClient {

    /**
     * Any exception, including a null funcionario or empregador, returns BaseResponseDTO(false).
     */
    public BaseResponseDTO sendSobreAviso(Funcionario funcionario,
                                          SobreavisoDTO sobreavisoDTO){
        try {
            init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());

            // Overwrites any id already in the DTO, so the payload names the same employee the
            // request was initialized for.
            sobreavisoDTO.setIdFuncionario(funcionario.getId());

            String retorno = wsPost("lacamentoAjusteWS/lancamentoSobreaviso/1.1", gson.toJson(sobreavisoDTO));
            return gson.fromJson(retorno, BaseResponseDTO.class);

        }catch (Exception e){
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.API, e);
            return new BaseResponseDTO(false);
        }
    }
}
