/*
 * Uploads the whole local database as JSON to the log web service from a background IntentService
 * worker. onCreate injects the LogWsClient and initialises the database manager before any intent
 * is handled. A static flag makes a request that arrives while an upload is marked in progress
 * return without doing anything.
 */
package com.framework.tangerino.core.model.service.sync;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.framework.library.database.DatabaseHelper;
import com.framework.library.database.DatabaseManager;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.tangerino.log.model.wsclient.LogWsClient;

import org.json.JSONObject;

public class SincronizacaoDatabaseService extends IntentService {

    /**
     * Static, so it is shared by every instance of this service in the process; it is set true
     * only around the conversion and upload in onHandleIntent.
     */
    private static boolean enviando;

    @Inject
    private LogWsClient logWsClient;

    public SincronizacaoDatabaseService() {
		super("SincronizacaoDatabaseService");
	}

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.injectFields(this, this);
        DatabaseManager.init(this);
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

        if (enviando) return;

        enviando = true;
        JSONObject data = DatabaseHelper.databaseToJSONObject(this);
        logWsClient.enviaDatabase(data);
        enviando = false;

        stopSelf();
	}
}
