/*
 * Forwards an on-call request, the employee and its SobreavisoDTO, to the injected
 * SobreavisoWsClient.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.SobreavisoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.SobreavisoDTO;

/**
 * Thin pass-through for the on-call request. Returns SobreavisoWsClient's result unchanged.
 */
public class SobreavisoBusiness {

    @Inject
    private SobreavisoWsClient sobreavisoWsClient;

    /**
     * Adds no validation; the caller reads success and message from the reply.
     */
    public BaseResponseDTO sendSobreAviso(Funcionario funcionario, SobreavisoDTO sobreavisoDTO) {
        return sobreavisoWsClient.sendSobreAviso(funcionario, sobreavisoDTO);
    }
}
