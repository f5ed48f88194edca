/*
 * Thin business layer over UltimoPontoAbertoDAO that saves or looks up an employee's last open
 * ponto record, with no logic beyond delegation.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.dao.UltimoPontoAbertoDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;

public class UltimoPontoAbertoBusiness {
    @Inject
    private UltimoPontoAbertoDAO ultimoPontoAbertoDAO;

    public void createOrUpdate(UltimoPontoAberto ultimoponto) {
        ultimoPontoAbertoDAO.createOrUpdate(ultimoponto);
    }

    /**
     * Gives null when the DAO finds no row or its query fails.
     */
    public UltimoPontoAberto findUltimoPontobyFuncionario(Funcionario funcionario) {
        return ultimoPontoAbertoDAO.findUltimoPontobyFuncionario(funcionario);
    }
}
