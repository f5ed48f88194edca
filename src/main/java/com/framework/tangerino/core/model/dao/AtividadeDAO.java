/*
 * Runs ORMLite queries over Atividade rows scoped to one employer: it lists named activities,
 * searches by a name fragment and deletes every activity of an employer. Each method builds its
 * Where clause on a fresh builder from getConnection(). Any Throwable is printed and swallowed, so
 * a failure looks like an empty result or a silent no-op.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.model.entity.Empregador;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class AtividadeDAO extends BaseDAO<Atividade> {

    public List<Atividade> getAtividadeByEmpregador(Empregador empregador) {
        QueryBuilder<Atividade, Object> queryBuilder = getConnection().queryBuilder();
        Where<Atividade, Object> queryWhere = queryBuilder.where();
        try {
            // Rows whose nome is null are left out, so unnamed activities never appear in this
            // list.
            queryWhere.eq("empregador", empregador).and().isNotNull("nome");
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<Atividade> getAtividadeByName(Empregador empregador, String nome) {
        QueryBuilder<Atividade, Object> queryBuilder = getConnection().queryBuilder();
        Where<Atividade, Object> queryWhere = queryBuilder.where();
        try {
            // The fragment is wrapped in % wildcards, so "ven" matches any nome containing "ven";
            // a % or _ inside the argument also acts as a wildcard.
            queryWhere.eq("empregador", empregador).and().like("nome", "%" + nome + "%");
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void deleteAtividadeByEmpregador(Empregador empregador){
        DeleteBuilder<Atividade,Object> deleteBuilder = getConnection().deleteBuilder();
        Where<Atividade,Object> deleteWhere = deleteBuilder.where();
        try
        {
            deleteWhere.eq("empregador", empregador);
            // Builds the statement from the where clause; delete() then runs it and removes every
            // matching row.
            deleteBuilder.prepare();
            deleteBuilder.delete();
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }
}
