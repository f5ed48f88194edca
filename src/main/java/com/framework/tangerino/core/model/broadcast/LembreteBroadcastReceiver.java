/*
 * Handles a broadcast by injecting its fields from the received context and then having
 * LembreteBusiness send the employee notification.
 */
package com.framework.tangerino.core.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.tangerino.core.model.business.LembreteBusiness;

public class LembreteBroadcastReceiver extends BroadcastReceiver {

    @Inject
    private LembreteBusiness lembreteBusiness;

    @Override
    public void onReceive( Context context , Intent intent ) {

        // Injection has to happen here before lembreteBusiness is used; until then the field is
        // not set.
        Injector.injectFields( this , context );

        lembreteBusiness.enviaNotificacaoFuncionario();

    }

}
