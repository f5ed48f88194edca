/*
 * Fetches an employee's hours summary from the remote service and parses the JSON reply into one
 * SaldoDto. The employee is set and the base client is initialised with the employer code before
 * wsGet runs, so those two calls must come first.
 */
package com.framework.tangerino.espelhoPonto.model.useCase;

import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.BaseWsClient;
import com.framework.tangerino.espelhoPonto.model.entityDto.SaldoDto;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PontosWsClient extends BaseWsClient {

    public SaldoDto buscaSumario(Funcionario funcionario){
        try {
            setFuncionario(funcionario);
            init("", funcionario.getEmpregador().getCodigoEmpregador());

            String response = wsGet("funcionarioWS/sumario/" +funcionario.getId());
            System.out.println(response);
            new TypeToken<List<SaldoDto>>() {}.getType();

            // Parses the body as a single object rather than a list. Any exception from setup, the
            // request or parsing is printed, and the method then returns null.
            return gson.fromJson(response, SaldoDto.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
