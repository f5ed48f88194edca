/*
 * Facade for Tarefa records: local reads and writes go to OrdemServicoDAO, while sending and
 * syncing for a Funcionario go to OrdemServicoWsClient. No method adds logic; each returns what
 * its collaborator returns.
 */
package com.framework.tangerino.ordemServico.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.ordemServico.model.dao.OrdemServicoDAO;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.ordemServico.model.wsclient.OrdemServicoWsClient;

import java.util.List;

public class OrdemServicoBusiness {

    @Inject
    private OrdemServicoDAO tarefaDAO;

    @Inject
    private OrdemServicoWsClient tarefaWsClient;

    public void createOrUpdate(Tarefa tarefa) {
        tarefaDAO.createOrUpdate(tarefa);
    }

    public void delete(Tarefa tarefa) {
        tarefaDAO.delete(tarefa);
    }

    /**
     * Looks up the record by primary key through BaseDAO.findByPK.
     */
    public Tarefa findOrdemServicoById(Long tarefaId) {
        return tarefaDAO.findByPK(tarefaId);
    }

    /**
     * Returns the first Tarefa linked to that execution, or null when none matches or the query
     * fails.
     */
    public Tarefa findOrdemServicoByExecucao(ExecucaoTarefa execucaoTarefa) {
        return tarefaDAO.findTarefaByExecucaoTarefa(execucaoTarefa);
    }

    /**
     * Counts only the employee's tasks that have no execucaoTarefa yet; a null employee or a query
     * error gives 0, and the long is cast to int.
     */
    public int findOrdemServicoCountByFuncionario(Funcionario funcionario) {
        return (int) tarefaDAO.findTarefaCountByFuncionario(funcionario);
    }

    /**
     * Unlike the count, this includes tasks that already have an execution, ordered by
     * dataPrevista ascending.
     */
    public List<Tarefa> findOrdensServicoByFuncionario(Funcionario funcionario) {
        return tarefaDAO.findTarefasByFuncionario(funcionario);
    }

    public void sendOrdemServico(Funcionario funcionario) {
        tarefaWsClient.sendOrdemServico(funcionario);
    }

    public void syncOrdemServicoByFuncionario(Funcionario funcionario) {
        tarefaWsClient.syncOrdemServicoByFuncionario(funcionario);
    }

}
