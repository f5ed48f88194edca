/*
 * Fetches one employee record from the employee-list endpoint and returns the schedule list it
 * carries.
 */
package com.framework.tangerino.core.model.wsclient;

import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.EscalaDTO;
import com.framework.tangerino.core.model.wsclient.dto.FuncionarioDTO;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EscalaWsClient extends BaseWsClient{

    public List<EscalaDTO> buscaFuncionarioEscala(Funcionario funcionario) {

        // Returned unchanged when anything fails, so an error gives an empty list rather than
        // null.
        List<EscalaDTO> escalaDTO = new ArrayList<>();

        try {
            init("", funcionario.getEmpregador().getCodigoEmpregador());
            String response = wsGet("loginws/auth/buscaListaFuncionarios/1.2/funcionario/" + funcionario.getId());

            Type list = new TypeToken<List<FuncionarioDTO>>() {
            }.getType();
            // An empty array in the reply makes get(0) throw; the exception is caught and leaves
            // the empty default. A null reply fails the same way.
            FuncionarioDTO funcionarioDTO = gson.<List<FuncionarioDTO>>fromJson(response, list).get(0);

            escalaDTO = funcionarioDTO.getEscala();

        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.API, e);
            e.printStackTrace();
        }

        return escalaDTO;
    }
}
