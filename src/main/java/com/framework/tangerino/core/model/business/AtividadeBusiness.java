/*
 * Keeps activities in the local store through AtividadeDAO and refreshes them from the server per
 * employer. The sync fetches the server list first, then deletes the employer's local activities
 * and saves each DTO as an Atividade linked to that employer. Reads through
 * getAtividadeByEmpregador and getAtividadeByName therefore see the last synced set plus any rows
 * saved since through createOrUpdate.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.dao.AtividadeDAO;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.wsclient.AtividadeWsClient;
import com.framework.tangerino.core.model.wsclient.dto.AtividadeDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.List;

public class AtividadeBusiness {

    @Inject
    private AtividadeDAO atividadeDAO;

    @Inject
    private AtividadeWsClient atividadeWsClient;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    public void createOrUpdate(final Atividade atividade) {
        this.atividadeDAO.createOrUpdate(atividade);
    }

    public void deleteAll() {
        this.atividadeDAO.deleteAll();
    }

    private void deleteAtividadeByEmpregador(final Empregador empregador) {
        this.atividadeDAO.deleteAtividadeByEmpregador(empregador);
    }

    public List<Atividade> getAtividadeByEmpregador(final Empregador empregador) {
        return this.atividadeDAO.getAtividadeByEmpregador(empregador);
    }

    public List<Atividade> getAtividadeByName(final Empregador empregador , final String name) {
        return this.atividadeDAO.getAtividadeByName(empregador , name);
    }

    /**
     * If the web call throws, nothing is deleted and the error is logged under EMPREGADOR. If it
     * returns a null or empty list, the employer's local activities are removed and none are
     * added.
     */
    public void syncAvailableAtividadesByEmpregador(final Empregador empregador) {
        try {
            final List<AtividadeDTO> atividades = this.atividadeWsClient.syncAvailableAtividadesByEmpregador(empregador);
            this.deleteAtividadeByEmpregador(empregador);
            if (ObjectUtils.isNotEmptyOrNull(atividades)) {
                for (AtividadeDTO atividadeDTO : atividades) {
                    final Atividade atividade = new Atividade(atividadeDTO);
                    // The employer comes from the argument, so each saved row belongs to the
                    // employer whose rows were just deleted.
                    atividade.setEmpregador(empregador);
                    this.createOrUpdate(atividade);
                }
            }
        } catch (final Throwable err) {
            this.logTangerinoBusiness.logError(LogTipo.EMPREGADOR, err);
            err.printStackTrace();
        }
    }
}
