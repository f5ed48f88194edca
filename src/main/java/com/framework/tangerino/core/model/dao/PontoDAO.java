/*
 * Stores and reads Ponto rows. Every save through createOrUpdate first stamps the record with the
 * first-execution value from SharedPreferencesTangerino, so that field reflects the stored
 * preference at save time. Reads cover per-employee lists and counts, a bounded oldest-first
 * batch, a full oldest-first list, a lookup by hashId and the distinct employees that have
 * records. Failures are printed and give an empty list, zero or null.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Ponto;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PontoDAO extends BaseDAO<Ponto> {
    @Override
    public boolean createOrUpdate(Ponto ponto) {
        // Overwrites any value the caller set, on both insert and update.
        ponto.setSincronizacaoPontoAntigo(SharedPreferencesTangerino.getInstance().getPrimeiraExecucao());
        return super.createOrUpdate(ponto);
    }

    /**
     * Returns the oldest rows first by data, at most limite of them; a null funcionario includes
     * every employee's rows. With limite 50 and 120 stored rows, the 50 oldest come back.
     */
    public List<Ponto> findPontoNotSynced(Funcionario funcionario, Long limite) {
        try {
            QueryBuilder<Ponto, Object> queryBuilder = getConnection().queryBuilder();
            if (funcionario != null) {
                queryBuilder.where().eq("funcionario", funcionario);
            }
            queryBuilder.orderBy("data", true);
            queryBuilder.limit(limite);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int findPontoNotSyncedCount(Funcionario funcionario) {
        try {
            QueryBuilder<Ponto, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("funcionario", funcionario);
            // countOf returns a long, and the cast to int narrows it.
            return (int) queryBuilder.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<Ponto> findPontoByFuncionario(Funcionario funcionario) {
        try {
            QueryBuilder<Ponto, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("funcionario", funcionario);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns every row, oldest first by data, with no employee filter and no limit.
     */
    public List<Ponto> findPontoNotSynced() {
        try {
            QueryBuilder<Ponto, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.orderBy("data", true);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public Ponto findPontoByHashId(String hashId) {
        try {
            QueryBuilder<Ponto, Object> queryBuilder = getConnection().queryBuilder();
            // Returns the first row with this hashId, or null when there is none.
            queryBuilder.where().eq("hashId", hashId);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Ponto> findDistinctFuncionarioPonto() {
        try {
            QueryBuilder<Ponto, Object> queryBuilder = getConnection().queryBuilder();
            // Only the funcionario column is selected with DISTINCT, so there is one Ponto per
            // employee and each one carries only that column's value.
            queryBuilder.distinct().selectColumns("funcionario");
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
