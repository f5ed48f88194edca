/*
 * Relies on BaseDAO's generic operations for LocalExecucao and adds no queries of its own.
 */
package com.framework.tangerino.ordemServico.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.ordemServico.model.entity.LocalExecucao;

public class LocalExecucaoDAO extends BaseDAO<LocalExecucao> {

    public LocalExecucaoDAO() {

    }
}
