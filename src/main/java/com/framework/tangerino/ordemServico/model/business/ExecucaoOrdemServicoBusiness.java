/*
 * Thin pass-through over the execution DAO for saving, deleting and reading unsynced execution
 * records.
 */
package com.framework.tangerino.ordemServico.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.ordemServico.model.dao.ExecucaoOrdemServicoDAO;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;

import java.util.List;

public class ExecucaoOrdemServicoBusiness {

    @Inject
    private ExecucaoOrdemServicoDAO execucaoTarefaDAO;

    public void createOrUpdate(ExecucaoTarefa execucaoTarefa) {
        execucaoTarefaDAO.createOrUpdate(execucaoTarefa);
    }

    public void delete(ExecucaoTarefa execucaoTarefa) {
        execucaoTarefaDAO.delete(execucaoTarefa);
    }

    /**
     * Counts rows with sincronizado false and a non-null dataFim; a query failure yields 0, and
     * the Long is narrowed to int.
     */
    public int findTotalTarefasNotSynced() {
        return execucaoTarefaDAO.findCountNotSync().intValue();
    }

    /**
     * Uses the same filter as the count, so both agree when both succeed; a failure returns an
     * empty list.
     */
    public List<ExecucaoTarefa> findTarefasNotSynced() {
        return execucaoTarefaDAO.findNotSync();
    }
}
