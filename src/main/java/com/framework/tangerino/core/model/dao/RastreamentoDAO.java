/*
 * Reads Rastreamento rows: unsynced rows oldest id first, up to 100 rows with no filter, and the
 * row with the highest id. Failures are printed and give an empty list or null.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Rastreamento;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RastreamentoDAO extends BaseDAO<Rastreamento> {

    public List<Rastreamento> findRastreamentos() {
        QueryBuilder<Rastreamento, Object> queruBuilder = getConnection().queryBuilder();
        try {
            // Rows with sincronizado false, ascending by id and capped at 100. A backlog of 250
            // unsynced rows comes back as the first 100 by id.
            return queruBuilder.limit(100L).orderBy("id", true).where().eq("sincronizado", false).query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<Rastreamento> findAllRastreamentos() {
        QueryBuilder<Rastreamento, Object> queruBuilder = getConnection().queryBuilder();
        try {
            // No order or filter is set, so which 100 rows come back is left to the database.
            return queruBuilder.limit(100L).query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public Rastreamento lastRastreamento() {
        QueryBuilder<Rastreamento, Object> queruBuilder = getConnection().queryBuilder();
        try {
            // Descending id puts the row with the largest id first; the result is null for an
            // empty table.
            return queruBuilder.orderBy("id", false).queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
