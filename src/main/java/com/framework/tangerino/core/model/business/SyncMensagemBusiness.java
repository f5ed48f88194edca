/*
 * Keeps a per-employee record of the last message sync in local storage through SyncMensagemDAO,
 * and asks FuncionarioWsClient how many new messages exist since that record's time. The save,
 * remove and lookup methods pass straight to the DAO. possuiNovasMensagem combines the lookup, a
 * first-time insert and the remote call.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.dao.SyncMensagemDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.SyncMensagem;
import com.framework.tangerino.core.model.wsclient.FuncionarioWsClient;

import java.util.Date;

public class SyncMensagemBusiness {
    @Inject
    private FuncionarioWsClient funcionarioWsClient;
    @Inject
    private SyncMensagemDAO syncMensagemDAO;

    public void salvaLastSync(SyncMensagem syncMensagem) {
        syncMensagemDAO.createOrUpdate(syncMensagem);
    }

    public void removeLastSync(SyncMensagem syncMensagem) {
        syncMensagemDAO.delete(syncMensagem);
    }

    public SyncMensagem getLastSyncDate(Funcionario funcionario) {
        return syncMensagemDAO.findLastSyncMessage(funcionario);
    }

    /**
     * Returns the web client's count of messages after the stored sync time. With no stored
     * record, a record stamped now is saved first and the remote check uses the current time, so a
     * first call only counts messages newer than that moment. Any exception, including one from
     * the remote call, is printed and yields 0.
     */
    public int possuiNovasMensagem(Funcionario funcionario) {
        SyncMensagem syncMensagem;
        try {
            if (ObjectUtils.isNotNull(getLastSyncDate(funcionario))) {
                syncMensagem = getLastSyncDate(funcionario);
                // getTime passes the sync date as milliseconds since the epoch, and intValue
                // narrows the returned number to an int.
                return funcionarioWsClient.checkNewMessages(funcionario, syncMensagem.getDataUltimaSync().getTime()).intValue();
            }
            syncMensagem = new SyncMensagem(funcionario.getId(), new Date());
            syncMensagemDAO.createOrUpdate(syncMensagem);
            return funcionarioWsClient.checkNewMessages(funcionario, syncMensagem.getDataUltimaSync().getTime()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
