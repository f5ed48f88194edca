/*
 * Records application log entries. Each public logging method builds a LogTangerino from either a
 * throwable or a message and title, then passes it to one shared createLog routine. That routine
 * stamps device, version and connectivity data, works out which employee and employer the entry
 * belongs to, reports it to Crashlytics and saves it through the DAO. Stored entries can be
 * listed, deleted one at a time or all at once, and sendLogs hands delivery to the web-service
 * client. Logging calls swallow their own failures, so callers never see an exception from
 * logging.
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
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.log.model.dao.LogTangerinoDAO;
import com.framework.tangerino.log.model.entity.LogTangerino;
import com.framework.tangerino.log.model.wsclient.LogWsClient;
import com.framework.tangerino.log.utils.LogLevel;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class LogTangerinoBusiness {

    @AndroidContext
    private Context context;

    @Inject
    private LogTangerinoDAO logDAO;

    @Inject
    private LogWsClient logWsClient;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    @Inject
    private EmpregadorBusiness empregadorBusiness;

    /**
     * Shared serializer for the Crashlytics payloads; serializeNulls keeps empty fields in the
     * JSON so each payload has the same keys, and dates use the long DateFormat style.
     */
    protected Gson gson = new GsonBuilder().setDateFormat(DateFormat.LONG).serializeNulls().create();

    //region Public Methods
    public void deleteLog(final LogTangerino logTangerino) {
        logDAO.delete(logTangerino);
    }

    public void sendLogs() {
        logWsClient.sendLogs();
    }

    public List<LogTangerino> buscaTodosLogs() {
        return logDAO.findAll();
    }

    /**
     * The throwable must be non-null here, because setupLog reads its class name; it is also
     * forwarded so Crashlytics records the real exception.
     */
    public void logInfo(LogTipo logTipo, Throwable throwable) {
        final LogTangerino log = setupLog(LogLevel.INFO, logTipo, throwable);
        createLog(log, throwable);
    }

    public void logInfo(LogTipo logTipo, String mensagem, String titulo) {
        final LogTangerino log = setupLog(LogLevel.INFO, logTipo, mensagem, titulo);
        createLog(log, null);
    }

    @Deprecated
    public void logWarning(LogTipo logTipo, Throwable throwable) {
        final LogTangerino log = setupLog(LogLevel.WARNING, logTipo, throwable);
        createLog(log, throwable);
    }

    public void logError(LogTipo logTipo, Throwable throwable) {
        final LogTangerino log = setupLog(LogLevel.ERROR, logTipo, throwable);
        createLog(log, throwable);
    }

    /**
     * Uses the given employee instead of looking up the logged-in one, and stores origem as the
     * entry's origin.
     */
    public void logError(LogTipo logTipo, Throwable throwable, Funcionario funcionario, String origem) {
        final LogTangerino log = setupLog(LogLevel.ERROR, logTipo, throwable, origem);
        createLog(log, funcionario, throwable);
    }
    //endregion

    //region Private Methods
    private LogTangerino setupLog(LogLevel logLevel, LogTipo logTipo, Throwable throwable) {
        return setupLog(logLevel, logTipo, throwable, null);
    }

    /**
     * The title is the fully qualified exception class name and the message is its full stack
     * trace as text, so a NullPointerException gives the title java.lang.NullPointerException.
     */
    private LogTangerino setupLog(LogLevel logLevel, LogTipo logTipo, Throwable throwable, String origem) {
        final LogTangerino log = new LogTangerino();
        log.setMensagem(Utils.getStacktrace(throwable));
        log.setTitulo(throwable.getClass().getName());
        log.setLogLevel(logLevel);
        log.setLogTipo(logTipo);
        log.setOrigem(origem);
        return log;
    }

    private LogTangerino setupLog(LogLevel logLevel, LogTipo logTipo, String mensagem, String titulo) {
        final LogTangerino log = new LogTangerino();
        log.setMensagem(mensagem);
        log.setTitulo(titulo);
        log.setLogLevel(logLevel);
        log.setLogTipo(logTipo);
        return log;
    }

    private void createLog(LogTangerino log, Throwable throwable) {
        createLog(log, null, throwable);
    }

    /**
     * The steps run in this order: stamp the context, resolve the owner, report to Crashlytics,
     * then persist. Any exception along the way is printed and swallowed, so a failure before the
     * save leaves no local record.
     */
    private void createLog(LogTangerino log, Funcionario funcionario, Throwable throwable) {
        try {
            log.setData(new Date());
            log.setDeviceOnline(Utils.isDeviceOnline(context));
            log.setVersaoTangerino(BuildConfig.VERSION_CODE);
            log.setVersaoAndroid(Build.VERSION.RELEASE + " : " + Build.VERSION.SDK_INT);
            log.setDeviceModel(Build.MANUFACTURER + " : " + Build.MODEL);
            log.setNetworkStatus(InternetController.getInstance().lastState);
            log.setApiStatus(InternetController.getInstance().apiIsOnline);
            // Owner resolution falls back step by step: the given employee, otherwise the
            // logged-in one; if there is still no id, the first stored employee; if there is still
            // no employer code, the selected employer. For example, an employee with id 7 and no
            // employer keeps id 7, skips findFirst and takes the code from the selected employer.
            if (funcionario == null) funcionario = funcionarioBusiness.findLoggedFuncionario();
            if (funcionario != null) {
                log.setFuncionarioId(funcionario.getId());
                if (funcionario.getEmpregador() != null) {
                    log.setCodigoEmpregador(funcionario.getEmpregador().getCodigoEmpregador());
                }
            }

            if (log.getFuncionarioId() == null) {
                Funcionario firstFuncionario = funcionarioBusiness.findFirst();
                if (firstFuncionario != null){
                    log.setFuncionarioId(firstFuncionario.getId());
                    if (firstFuncionario.getEmpregador() != null) {
                        log.setCodigoEmpregador(firstFuncionario.getEmpregador().getCodigoEmpregador());
                    }
                }
            }

            if (log.getCodigoEmpregador() == null) {
                Empregador savedEmpregador = empregadorBusiness.findSelectedEmpregador();
                if (savedEmpregador != null) {
                    log.setCodigoEmpregador(savedEmpregador.getCodigoEmpregador());
                }
            }

            // With a throwable, the Crashlytics user is the employee id, otherwise the employer
            // code, and the serialized entry is attached as a log line. Without a throwable, the
            // JSON becomes the message of a synthetic Exception, so message-only entries still
            // appear as reports.
            if (throwable != null) {
                if (log.getFuncionarioId() != null) {
                    FirebaseCrashlytics.getInstance().setUserId(log.getFuncionarioId().toString());
                } else if (log.getCodigoEmpregador() != null) {
                    FirebaseCrashlytics.getInstance().setUserId(log.getCodigoEmpregador());
                }
                FirebaseCrashlytics.getInstance().recordException(throwable);
                FirebaseCrashlytics.getInstance().log(gson.toJson(log));
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Exception(gson.toJson(log)));
            }

            logDAO.createOrUpdate(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    public void deleteAll() {
        logDAO.deleteAll();
    }
}
