package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.dao.RastreamentoDAO;
import com.framework.tangerino.core.model.entity.Rastreamento;
import com.framework.tangerino.core.model.wsclient.RastreamentoWsClient;

/**
 * Location-tracking samples: stored by RastreamentoService and sent in batches by
 * RastreamentoWsClient, which also deletes what the server accepted.
 */
public class RastreamentoBusiness {

    @Inject
    private RastreamentoDAO rastreamentoDAO;

    @Inject
    private RastreamentoWsClient rastreamentoWsClient;

    public boolean createOrUpdate(Rastreamento rastreamento) {
        return rastreamentoDAO.createOrUpdate(rastreamento);
    }

    public void deleteAll() {
        rastreamentoDAO.deleteAll();
    }

    /**
     * Builds a batch of unsynced samples and posts it when one qualifies (see preparaLote).
     */
    public void sendRastreamentos() {
        rastreamentoWsClient.preparaLote();
    }
}
