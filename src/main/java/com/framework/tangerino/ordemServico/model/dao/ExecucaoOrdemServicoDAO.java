/*
 * ORMLite queries over ExecucaoTarefa that select records whose sincronizado is false and whose
 * dataFim is set. Both methods build the same where clause, print any failure and return a neutral
 * value.
 */
package com.framework.tangerino.ordemServico.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class ExecucaoOrdemServicoDAO extends BaseDAO<ExecucaoTarefa> {

    public Long findCountNotSync() {
        QueryBuilder<ExecucaoTarefa, Object> queryBuilder = getConnection().queryBuilder();
        Where<ExecucaoTarefa, Object> where = queryBuilder.where();
        try {
            where.eq("sincronizado", false)
                    .and().isNotNull("dataFim");
            return queryBuilder.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached only when the query throws, so callers cannot tell a failure apart from zero
        // matching rows.
        return 0L;
    }

    public List<ExecucaoTarefa> findNotSync() {
        QueryBuilder<ExecucaoTarefa, Object> queryBuilder = getConnection().queryBuilder();
        Where<ExecucaoTarefa, Object> where = queryBuilder.where();
        try {
            where.eq("sincronizado", false)
                    .and().isNotNull("dataFim");
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returns a new empty list on failure, never null.
        return new ArrayList<>();
    }
}
