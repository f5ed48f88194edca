/*
 * Runs the employee synchronisation on an IntentService worker thread while a progress
 * notification is shown. onCreate wires the injected business objects, the database manager and
 * the connectivity listener before any intent is handled. onHandleIntent returns early when the
 * device is offline; otherwise it shows the notification and calls SyncBusiness.syncFuncionario.
 * The notification is cancelled whether that call ends normally or throws. A static flag keeps a
 * second run from starting while one is marked in progress.
 */
package com.framework.tangerino.core.model.service.sync;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.framework.library.database.DatabaseManager;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.http.InternetController;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.notification.Notification;
import com.framework.library.util.helpers.notification.NotificationHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

public class SincronizacaoService extends IntentService {

    /**
     * The same id is used to show and to cancel the sync notification, so both calls refer to the
     * same entry.
     */
    public static final int ID = 10051000;

    /**
     * Static and shared across instances; reset to false on the offline path, after a normal sync
     * and in the exception handler.
     */
    private static boolean sincronizando;

    @Inject
    private SyncBusiness sincronizacaoBusiness;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    public SincronizacaoService() {
        super("SincronizacaoService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.injectFields(this, this);
        DatabaseManager.init(this);
        InternetController.getInstance().observeInternetConnection(null); // inicia listener
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Verifica se há conexão de internet disponível.
        try {
            if (!Utils.isDeviceOnline(this)) {
                System.out.println("#sync sem conexao");
                sincronizando = false;
                return;
            }

            // The notification is posted before the flag is checked, so a request arriving during
            // a run still posts it. Failures in this block are only printed, and the sync block
            // below still runs.
            Notification notification = new Notification(ID, getString(R.string.app_name),
                    getString(R.string.general_sincronizacao_message), false, "sincronizacao", "Sincronizacao");
            NotificationHelper.getInstance(this).showNotification(this, null, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!sincronizando) {
                System.out.println("#sync iniciando");
                sincronizando = true;
                sincronizacaoBusiness.syncFuncionario();
                sincronizando = false;
                NotificationHelper.getInstance(this).cancelNotification(ID);
                System.out.println("#sync terminou");
            }
        } catch (Exception e) {
            // The error is logged under the SINCRONIZACAO type, then the notification and the flag
            // are cleared so the next intent can start a new run.
            logTangerinoBusiness.logError(LogTipo.SINCRONIZACAO, e);
            NotificationHelper.getInstance(this).cancelNotification(ID);
            sincronizando = false;
            System.out.println("#sync exception");
            e.printStackTrace();
        }
    }

}
