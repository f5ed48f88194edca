/*
 * Finds the UltimoPontoAberto row tied to an employee through an equality query on the funcionario
 * column, printing any failure instead of throwing. Writes use the inherited BaseDAO methods.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.j256.ormlite.stmt.QueryBuilder;

public class UltimoPontoAbertoDAO extends BaseDAO<UltimoPontoAberto> {

    /**
     * No matching row or a failed query gives null.
     */
    public UltimoPontoAberto findUltimoPontobyFuncionario(Funcionario funcionario) {
        try {
            QueryBuilder<UltimoPontoAberto, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("funcionario", funcionario);
            // If several rows reference the employee, only the first found is returned.
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
