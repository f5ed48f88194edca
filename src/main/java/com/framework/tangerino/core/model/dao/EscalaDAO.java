/*
 * Queries one employee's Escala rows: the entry for a given day code, the one marked with a
 * reminder, and the full list. Single lookups return the first match or null, and the list comes
 * back empty on failure. Every failure is printed rather than thrown.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Escala;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class EscalaDAO extends BaseDAO<Escala> {

    /**
     * codigoDia must equal dayCode exactly; if several rows share it, only the first found is
     * returned.
     */
    public Escala findEscalaByDayCode(Funcionario funcionario, int dayCode) {
        try {
            QueryBuilder<Escala, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("funcionario", funcionario).and().eq("codigoDia", dayCode);

            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public Escala findEscalaFuncionarioWithLembrete(Funcionario funcionario) {
        try {
            QueryBuilder<Escala, Object> queryBuilder = getConnection().queryBuilder();
            // Only the first row with escalaMarcadaComLembrete set to true is returned, even when
            // more are marked.
            queryBuilder.where().eq("funcionario", funcionario).and().eq("escalaMarcadaComLembrete", true);

            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns all of the employee's rows with no ordering set.
     */
    public List<Escala> findEscalaByFuncionario(Funcionario funcionario) {
        QueryBuilder<Escala, Object> queryBuilder = getConnection().queryBuilder();
        Where<Escala, Object> queryWhere = queryBuilder.where();
        try {
            queryWhere.eq("funcionario", funcionario);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
