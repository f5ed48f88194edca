/*
 * Thin layer that passes in-itinere records to the DAO. Saving creates or updates a record, and
 * the lookup returns the employee's record for today as the DAO defines it, with no extra checks
 * here.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.dao.InEtinereDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.InEtinere;
import com.framework.tangerino.core.model.wsclient.FuncionarioWsClient;

public class InEtinereBusiness {

    @Inject
    private InEtinereDAO inEtinereDAO;

    @Inject
    private FuncionarioWsClient funcionarioWsClient;

    public void createOrUpdate(InEtinere inEtinere) {
        inEtinereDAO.createOrUpdate(inEtinere);
    }

    public InEtinere findEtinereToday(Funcionario funcionario) {
        return inEtinereDAO.findEtinereToday(funcionario);
    }
}
