/*
 * Forwards medical certificate submissions and hours-compensation requests for an employee to
 * AtestadoWsClient. Both take the same AtestadoDTO and return the client's BaseResponseDTO.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.AtestadoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.AtestadoDTO;

public class AtestadoBusiness {

    @Inject
    private AtestadoWsClient feriasWsClient;

    public BaseResponseDTO sendAtestadoMedico(final Funcionario funcionario, AtestadoDTO atestado) {
        return this.feriasWsClient.enviaLancamentoAtestado(funcionario, atestado);
    }

    public BaseResponseDTO sendCompensacaoHoras(final Funcionario funcionario, AtestadoDTO atestado) {
        return this.feriasWsClient.enviaLancamentoCompensacaoHoras(funcionario, atestado);
    }
}
