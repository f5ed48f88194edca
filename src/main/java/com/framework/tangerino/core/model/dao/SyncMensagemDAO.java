/*
 * Persists SyncMensagem rows and fetches one by the employee's id; createOrUpdate only passes
 * through to BaseDAO.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.SyncMensagem;
import com.j256.ormlite.stmt.QueryBuilder;

public class SyncMensagemDAO extends BaseDAO<SyncMensagem> {
    @Override
    public boolean createOrUpdate(SyncMensagem syncMensagem) {
        return super.createOrUpdate(syncMensagem);
    }

    public SyncMensagem findLastSyncMessage(Funcionario funcionario) {
        QueryBuilder<SyncMensagem, Object> queryBuilder = getConnection().queryBuilder();
        try {
            // The row is found by matching its id column to funcionario.getId(). A null
            // funcionario throws inside the try and yields null, as does a missing row.
            return queryBuilder.where().eq("id", funcionario.getId()).queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
