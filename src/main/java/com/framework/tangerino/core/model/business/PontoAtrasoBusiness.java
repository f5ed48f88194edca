/*
 * Forwards the two late-punch calls to the injected PontoAtrasoWsClient: one fetches the
 * JustificativaDTO list for an employee, the other submits a PontoAtrasoDTO and hands back the
 * BaseResponseDTO.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.ajustePonto.wsclient.dto.JustificativaDTO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.PontoAtrasoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.PontoAtrasoDTO;

import java.util.List;

/**
 * Thin pass-through for the late punch request. Both methods return PontoAtrasoWsClient's result
 * unchanged.
 */
public class PontoAtrasoBusiness {

    @Inject
    private PontoAtrasoWsClient pontoAtrasoWsClient;

    public List<JustificativaDTO> listaJustificativas(Funcionario funcionario) {
        return pontoAtrasoWsClient.listaJustificativas(funcionario);
    }

    /**
     * Whatever the client returns or throws reaches the caller as is.
     */
    public BaseResponseDTO enviaLancamentoPontoAtraso(Funcionario funcionario, PontoAtrasoDTO pontoAtrasoDTO) {
        return pontoAtrasoWsClient.enviaLancamentoPontoAtraso(funcionario, pontoAtrasoDTO);
    }
}
