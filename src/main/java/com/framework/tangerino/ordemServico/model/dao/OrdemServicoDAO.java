/*
 * ORMLite queries over Tarefa, filtered by employee or by linked execution. Each method builds its
 * where clause and runs it; on any Throwable it prints the trace and returns 0, an empty list or
 * null instead of throwing.
 */
package com.framework.tangerino.ordemServico.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class OrdemServicoDAO extends BaseDAO<Tarefa> {

    public long findTarefaCountByFuncionario(Funcionario funcionario) {
        // A null employee skips the query and returns 0 directly; the other two methods have no
        // such guard.
        if (funcionario != null) {
            try {
                QueryBuilder<Tarefa, Object> queryBuilder = getConnection().queryBuilder();
                // Counts only tasks assigned to this employee whose execucaoTarefa column is null;
                // for example, 5 assigned tasks with 2 already executed give 3.
                queryBuilder.where()
                        .eq("funcionario", funcionario)
                        .and()
                        .isNull("execucaoTarefa");

                return queryBuilder.countOf();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    public List<Tarefa> findTarefasByFuncionario(Funcionario funcionario) {
        QueryBuilder<Tarefa, Object> queryBuilder = getConnection().queryBuilder();
        Where<Tarefa, Object> where = queryBuilder.where();
        try {
            where.eq("funcionario", funcionario);
            queryBuilder.orderBy("dataPrevista", true);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public Tarefa findTarefaByExecucaoTarefa(ExecucaoTarefa execucaoTarefa) {
        QueryBuilder<Tarefa, Object> queryBuilder = getConnection().queryBuilder();
        Where<Tarefa, Object> where = queryBuilder.where();
        try {
            where.eq("execucaoTarefa", execucaoTarefa);
            // queryForFirst returns null when nothing matches, and the catch also leads to null,
            // so a null result can mean either no match or a failure.
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

}
