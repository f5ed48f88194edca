/*
 * Shows a local notification when escalaBusiness.foraDaEscala is true for the logged-in
 * Funcionario at the current moment. The constructor fills the annotated context and business
 * fields through the Injector, and notificarForaEscala reads them, so the object is usable only
 * once construction has finished.
 */
package com.framework.tangerino.AlertsNotifications;

import android.content.Context;
import android.view.View;

import com.framework.app.TangerinoApp;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.util.helpers.notification.Notification;
import com.framework.library.util.helpers.notification.NotificationHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EscalaBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;

import java.util.Date;

public class NotificationController {

    @AndroidContext
    Context context;

    @Inject
    EscalaBusiness escalaBusiness;

    @Inject
    FuncionarioBusiness funcionarioBusiness;

    public NotificationController() {
        TangerinoApp app = TangerinoApp.getInstance();
        // Fields marked @Inject and @AndroidContext stay null until this call fills them from the
        // application context; every later use of context, escalaBusiness and funcionarioBusiness
        // depends on it.
        Injector.injectFields(this, app.getApplicationContext());

    }

    public void notificarForaEscala(View.OnClickListener listener) {
        Funcionario funcionario = this.funcionarioBusiness.findLoggedFuncionario();
        // The check uses new Date(), so the result depends on the moment of the call; when it is
        // false nothing is shown.
        if (escalaBusiness.foraDaEscala(funcionario, new Date())) {
            NotificationHelper hepler = NotificationHelper.getInstance(context);
            hepler.showNotification(context,
                    null,
                    new Notification(42,
                            context.getString(R.string.app_name),
                            context.getString(R.string.out_scale),
                            true,
                            "notificationsCentral",
                            "ForaDeEscala"));
        }
    }
}
