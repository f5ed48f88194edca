/*
 * Keeps a monitored employee's position on record while the service runs: each location fix
 * becomes a stored row carrying battery level and charging state, and stored rows are sent
 * whenever the device is online. onStartCommand posts the ongoing notification on every start but
 * subscribes to location only once, guarded by the rastreando flag. Each fix is handed to a
 * single-thread executor, so salvaLocalizacao runs off the main thread, one fix after another. A
 * fix that finds no logged employee, or one without monitoring, stops the service. onDestroy
 * clears the flag before shutting the executor, so no further fixes are queued.
 */
package com.framework.tangerino.core.model.service.location;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.framework.library.database.DatabaseManager;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.notification.Notification;
import com.framework.library.util.helpers.notification.NotificationHelper;
import com.framework.library.util.location.LocationRastreamento;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.RastreamentoBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Rastreamento;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Foreground service that tracks a monitored employee while a punch is open: each location fix
 * becomes a Rastreamento row, and when online the stored rows are sent in batches through
 * RastreamentoBusiness. Started on punch-in and stopped on punch-out by ConfirmacaoPontoActivity.
 */
public class RastreamentoService extends Service {

    /**
     * NotificationHelper promotes this service to foreground under this id.
     */
    public static final int SERVICE_ID = 20190702;

    @Inject
    private RastreamentoBusiness rastreamentoBusiness;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    /**
     * Database work and sending run off the main thread, one fix at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set by onStartCommand and cleared by onDestroy on the main thread, while the location
     * callback reads it. It is volatile so the cleared value is seen by later callbacks, which
     * then drop their fixes.
     */
    private volatile boolean rastreando;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the @Inject fields before any fix can reach salvaLocalizacao, which uses all
        // three.
        Injector.injectFields(this, this);
        // Prepares the database layer for the business calls made from the executor thread.
        DatabaseManager.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come soon after startForegroundService; the helper calls startForeground for this
        // service.
        Intent abrir = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Tapping the notification opens the app's launch screen. FLAG_IMMUTABLE exists only from
        // API 23, so older versions pass no flags. If there is no launch intent, the notification
        // gets no tap action.
        PendingIntent pendingIntent = abrir == null ? null : PendingIntent.getActivity(this, SERVICE_ID, abrir,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationHelper.getInstance(this).showNotification(this, SERVICE_ID, pendingIntent,
                new Notification(SERVICE_ID, getString(R.string.app_name),
                        getString(R.string.rastreamento_notificacao), false,
                        "rastreamento", "Rastreamento"));

        // Every startService call runs onStartCommand again; the flag keeps a second location
        // subscription from being registered.
        if (!rastreando) {
            rastreando = true;
            LocationRastreamento.getLocation(this, new LocationRastreamento.LocationResult() {
                @Override
                public void gotLocation(final Location location) {
                    // Null fixes, and fixes that arrive after onDestroy has cleared the flag, are
                    // dropped before reaching the executor.
                    if (rastreando && location != null) {
                        executor.execute(() -> salvaLocalizacao(location));
                    }
                }
            });
        }
        // START_STICKY asks the system to recreate the service if it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    /**
     * Builds one Rastreamento from the fix, stores it, then tries to send the stored rows. Runs
     * only on the executor thread.
     */
    private void salvaLocalizacao(Location location) {
        try {
            Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();
            // Checked on every fix, so tracking ends on the first fix after a logout or after
            // monitoring is turned off. stopSelf leads to onDestroy, which clears rastreando.
            if (funcionario == null || !funcionario.isMonitoramento()) {
                stopSelf();
                return;
            }

            Rastreamento rastreamento = new Rastreamento();
            rastreamento.setFuncionario(funcionario);
            rastreamento.setData(new Date());
            rastreamento.setLatitude(location.getLatitude());
            rastreamento.setLongitude(location.getLongitude());
            rastreamento.setVelocidade((double) location.getSpeed());
            rastreamento.setSincronizado(false);

            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns
            // its last intent without subscribing to future ones.
            Intent bateria = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (bateria != null) {
                int nivel = bateria.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int escala = bateria.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level as a percentage: level 45 on scale 50 gives 90.0. A missing extra (-1) or
                // a zero scale leaves the level unset and avoids dividing by zero.
                if (nivel >= 0 && escala > 0) {
                    rastreamento.setNivelBateria(nivel * 100f / escala);
                }
                int status = bateria.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery is recorded as charging too.
                rastreamento.setCarregando(status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL);
            }

            // The row is saved as unsent first, so a failed send or an offline period leaves it
            // for a later batch.
            rastreamentoBusiness.createOrUpdate(rastreamento);

            if (Utils.isDeviceOnline(this)) {
                rastreamentoBusiness.sendRastreamentos();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the executor thread keeps serving later fixes.
            logTangerinoBusiness.logError(LogTipo.RASTREAMENTO, e);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the executor is shut down, because execute on a shut-down executor would
        // throw for any fix still arriving.
        rastreando = false;
        LocationRastreamento.removeLocationUpdates();
        // shutdown lets a save already queued finish but accepts no new task.
        executor.shutdown();
        // Passing true also removes the tracking notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }
}
