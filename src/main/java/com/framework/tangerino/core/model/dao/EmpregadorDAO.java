/*
 * Finds Empregador rows by code and works out which employer is currently selected, storing a
 * default selection when none is flagged. Both methods print any failure and return null.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.entity.Empregador;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class EmpregadorDAO extends BaseDAO<Empregador> {
    /**
     * A failed query or no matching code returns null, so callers must handle null.
     */
    public Empregador findEmpregadorByCodigo(String codigoEmpregador) {
        try {
            QueryBuilder<Empregador, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("codigoEmpregador", codigoEmpregador);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the row flagged empregadorSelecionado. If none is flagged, the first row of
     * findAll() is flagged and saved, so later calls find it directly. With no employers at all
     * the result is null.
     */
    public Empregador findSelectedEmpregador() {
        try {
            QueryBuilder<Empregador, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("empregadorSelecionado", true);
            Empregador empregador = queryBuilder.queryForFirst();
            if (empregador == null) {
                List<Empregador> empregadores = findAll();
                if (ObjectUtils.isNotEmptyOrNull(empregadores)) {
                    empregador = empregadores.get(0);
                    empregador.setEmpregadorSelecionado(true);
                    createOrUpdate(empregador);
                }
            }
            return empregador;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
