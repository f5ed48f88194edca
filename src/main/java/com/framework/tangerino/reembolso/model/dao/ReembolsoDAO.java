/*
 * Reads reimbursement rows whose sincronizado column is false, as a list or as a count. Both
 * methods build an ORMLite query from the base connection. If setting the filter or running the
 * query fails, the stack trace is printed and an empty list or zero is returned instead.
 */
package com.framework.tangerino.reembolso.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class ReembolsoDAO extends BaseDAO<Reembolso> {

    /**
     * Busca todos os reembolsos ainda não enviados
     *
     * @return lista de Reembolso
     */
    public List<Reembolso> buscaReembolsosNaoSincronizados() {
        QueryBuilder<Reembolso, Object> query = getConnection().queryBuilder();

        Where<Reembolso, Object> where = query.where();

        // The column name must match the Reembolso field name, because that field sets no
        // columnName.
        try {
            where.eq("sincronizado", false);
            return query.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached only after a failure, so callers get a new empty list rather than null.
        return new ArrayList<>();
    }

    public Long buscaTotalReembolsosNaoSincronizados() {

        QueryBuilder<Reembolso, Object> query = getConnection().queryBuilder();

        Where<Reembolso, Object> where = query.where();

        try {
            where.eq("sincronizado", false);
            return query.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Zero on failure looks the same as having no pending rows.
        return 0L;
    }
}
