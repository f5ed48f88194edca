/*
 * Uploads locally stored log entries, and a diagnostic snapshot of the device database, to the
 * server through the base client's wsPost. sendLogs reads every LogTangerino from the injected
 * business object, posts each one as JSON, then deletes all stored entries. enviaDatabase bundles
 * the app version, platform, device id, Firebase token and saved stack trace with a
 * caller-supplied JSON database and posts them in one request. Both methods print exceptions and
 * swallow them.
 */
package com.framework.tangerino.log.model.wsclient;

import android.content.Context;
import android.os.Build;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.core.model.wsclient.BaseWsClient;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.model.entity.LogTangerino;

import java.util.List;

import org.json.JSONObject;

public class LogWsClient extends BaseWsClient {

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @AndroidContext
    private Context context;

    public void sendLogs() {

        try {

            List<LogTangerino> logs = logTangerinoBusiness.buscaTodosLogs();

            System.out.println("#Log logs encontrados: " + logs.size());
            if (ObjectUtils.isNotEmptyOrNull(logs)) {
                for (LogTangerino log : logs) {
                    // Each entry is a separate request; an exception from any post skips the
                    // remaining entries and jumps to the catch.
                    wsPost("logTangerinoWS", gson.toJson(log));
                }
                // Deletion runs only after the loop completes, and the catch also deletes, so
                // entries are removed whether or not every post succeeded.
                logTangerinoBusiness.deleteAll();
            }

        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.deleteAll();
        }
    }

    public void enviaDatabase(JSONObject database) {
        try {
            JSONObject dados = new JSONObject();
            dados.put("versao", BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
            dados.put("plataforma", "Android " + Build.VERSION.RELEASE);
            dados.put("deviceId", Utils.deviceId(context));
            dados.put("tokenFirebase", SharedPreferencesTangerino.getInstance().getFirebaseToken());
            dados.put("stacktrace", SharedPreferencesTangerino.getInstance().getStacktraceError());
            // Cleared right after being read and before the post, so the stored trace is gone even
            // if the request then fails.
            SharedPreferencesTangerino.getInstance().setStacktraceError("");
            dados.put("database", database.toString());

            System.out.println(dados.toString());
            String operacaoOffline = this.wsPost("logWS/databaseapp", dados.toString());
            System.out.println(operacaoOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
