/*
 * Reports a punch registration request to Crashlytics. logPunch serializes the PontoDTO into a
 * LogTangerino together with device, version and connectivity data, and records it as a
 * RegisterPunchInfo non-fatal. Nothing here writes to the local log table, and any exception is
 * printed and swallowed.
 */
package com.framework.tangerino.log.model.business;

import android.content.Context;
import android.os.Build;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.http.InternetController;
import com.framework.library.util.Utils;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.log.model.entity.LogTangerino;
import com.framework.tangerino.log.model.throwable.RegisterPunchInfo;
import com.framework.tangerino.log.utils.LogLevel;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.Date;

public class RegisterPunchLogTangerinoBusiness {

    @AndroidContext
    private Context context;

    @Inject
    private EmpregadorBusiness empregadorBusiness;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    protected Gson gson = new GsonBuilder().setDateFormat(DateFormat.LONG).serializeNulls().create();

    public void logPunch(PontoDTO pontoDTO) {
        try {
            final LogTangerino log = new LogTangerino();
            log.setData(new Date());
            log.setDeviceOnline(Utils.isDeviceOnline(context));
            log.setVersaoTangerino(BuildConfig.VERSION_CODE);
            log.setVersaoAndroid(Build.VERSION.RELEASE + " : " + Build.VERSION.SDK_INT);
            log.setDeviceModel(Build.MANUFACTURER + " : " + Build.MODEL);
            log.setNetworkStatus(InternetController.getInstance().lastState);
            log.setApiStatus(InternetController.getInstance().apiIsOnline);
            // Gson turns a null DTO into the text null, so the message is still set; the type,
            // level, owner and Crashlytics user below are filled only when the DTO is present.
            log.setMensagem("REQUEST PUNCH : " + gson.toJson(pontoDTO));
            if (pontoDTO != null) {
                log.setCodigoEmpregador(pontoDTO.getCodigoEmpregador());
                log.setFuncionarioId(pontoDTO.getFuncionarioId());
                log.setLogTipo(LogTipo.REGISTRO_PONTO);
                log.setLogLevel(LogLevel.INFO);
                // Tags the Crashlytics session with the employee id as the user and the employer
                // code as a custom key, so later reports from this device carry them too.
                FirebaseCrashlytics.getInstance().setUserId(pontoDTO.getFuncionarioId().toString());
                FirebaseCrashlytics.getInstance().setCustomKey("empregador", pontoDTO.getCodigoEmpregador());
            }
            FirebaseCrashlytics.getInstance().recordException(new RegisterPunchInfo(gson.toJson(log)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
