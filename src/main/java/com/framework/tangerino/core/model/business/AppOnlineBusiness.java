/*
 * Delegates the online check for an employee to ControlAppOnlineWsClient and returns its Boolean
 * result unchanged.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.ControlAppOnlineWsClient;

public class AppOnlineBusiness {

    @Inject
    private ControlAppOnlineWsClient appIsOnlineWsCliente;

    public Boolean checkIsOnline(final Funcionario funcionario) {
        return this.appIsOnlineWsCliente.checkIsOnline(funcionario);
    }
}
