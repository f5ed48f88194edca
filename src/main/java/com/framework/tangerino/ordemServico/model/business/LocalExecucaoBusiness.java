/*
 * Delegates saving of LocalExecucao records to the injected DAO, adding no checks or changes of
 * its own.
 */
package com.framework.tangerino.ordemServico.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.ordemServico.model.dao.LocalExecucaoDAO;
import com.framework.tangerino.ordemServico.model.entity.LocalExecucao;

public class LocalExecucaoBusiness {

    @Inject
    private LocalExecucaoDAO localExecucaoDAO;

    public void createOrUpdate(LocalExecucao localExecucao) {
        localExecucaoDAO.createOrUpdate(localExecucao);
    }
}
