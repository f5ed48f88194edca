/*
 * Looks up a Dispositivo by its pin column, returning the first match, or null when nothing
 * matches or the query throws.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Dispositivo;
import com.j256.ormlite.stmt.QueryBuilder;

public class DispositivoDAO extends BaseDAO<Dispositivo> {

    public Dispositivo buscaDispositivoPin(String pin) {
        try {
            QueryBuilder<Dispositivo, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("pin", pin);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
