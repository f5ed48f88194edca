/*
 * Gives callers three steps on stored expense types: clear the table, save one type at a time, and
 * read them all back. ReembolsoWsClient runs the clear-then-save pair to replace the whole local
 * list with the server's list.
 */
package com.framework.tangerino.reembolso.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.reembolso.model.dao.TipoReembolsoDAO;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;

import java.util.List;

public class TipoReembolsoBusiness {

    @Inject
    private TipoReembolsoDAO tipoDespesaDAO;

    public void removeTiposDespesa() {
        tipoDespesaDAO.deleteAll();
    }

    public void salvaTipoDespesa(TipoReembolso tipoReembolso) {
        tipoDespesaDAO.createOrUpdate(tipoReembolso);
    }

    public List<TipoReembolso> buscaTiposDespesa() {
        return tipoDespesaDAO.findAll();
    }
}
