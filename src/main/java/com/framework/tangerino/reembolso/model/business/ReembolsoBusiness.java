/*
 * Passes reimbursement queries straight to the injected DAO and adds no logic of its own, so
 * callers get the unsynchronized rows, or their count, just as the DAO returns them.
 */
package com.framework.tangerino.reembolso.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.reembolso.model.dao.ReembolsoDAO;
import com.framework.tangerino.reembolso.model.entity.Reembolso;

import java.util.List;

public class ReembolsoBusiness {

    @Inject
    private ReembolsoDAO reembolsoDAO;

    public List<Reembolso> buscaReembolsosNaoSincronizados() {
        return reembolsoDAO.buscaReembolsosNaoSincronizados();
    }

    public Long buscaTotalReembolsosNaoSincronizados() {
        return reembolsoDAO.buscaTotalReembolsosNaoSincronizados();
    }
}
