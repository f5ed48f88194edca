package com.framework.tangerino.core.model.business;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.notification.Notification;
import com.framework.library.util.helpers.notification.NotificationHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.broadcast.LembreteBroadcastReceiver;
import com.framework.tangerino.core.model.entity.Escala;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.Calendar;
import java.util.Date;

/**
 * Punch reminders from the logged employee's schedule (Escala). One alarm is pending at a time: it
 * fires LembreteBroadcastReceiver at the next shift start or end, which shows the reminder and
 * schedules the following one. The Escala of the pending reminder is flagged
 * (escalaMarcadaComLembrete) and keeps its time in proximoDia ("dd/MM/yyyy HH:mm").
 */
public class LembreteBusiness {

    private static final int REQUEST_CODE = 4601;
    private static final int NOTIFICATION_ID = 4602;

    /**
     * May be whichever context first created this singleton (an activity or the receiver's), so
     * alarms and notifications use its application context.
     */
    @AndroidContext
    private Context context;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    @Inject
    private EscalaBusiness escalaBusiness;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    /**
     * Schedules the reminder for the logged employee's next shift start or end after now, replacing
     * any pending one. Nothing is scheduled without a logged employee or a usable schedule.
     */
    public void configuraLembreteFuncionario() {
        try {
            Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();
            removeAgendamentos(funcionario);
            if (funcionario == null) {
                return;
            }

            Calendar agora = Calendar.getInstance();
            Escala proximaEscala = null;
            Calendar proximoHorario = null;
            for (Escala escala : escalaBusiness.buscaEscalaFuncionario(funcionario)) {
                // codigoDia follows Calendar.DAY_OF_WEEK, Sunday = 1 to Saturday = 7.
                if (escala.getCodigoDia() < Calendar.SUNDAY || escala.getCodigoDia() > Calendar.SATURDAY) {
                    continue;
                }
                int dias = (escala.getCodigoDia() - agora.get(Calendar.DAY_OF_WEEK) + 7) % 7;
                for (String hora : horarios(escala)) {
                    Calendar horario = proximoHorario(hora, dias, agora);
                    if (horario != null && (proximoHorario == null || horario.before(proximoHorario))) {
                        proximoHorario = horario;
                        proximaEscala = escala;
                    }
                }
            }
            if (proximaEscala == null) {
                return;
            }

            proximaEscala.setEscalaMarcadaComLembrete(true);
            proximaEscala.setProximoDia(DateHelper.formatDateToString(proximoHorario.getTime(), DateHelper.DATE_WITHOUT_SECOND));
            escalaBusiness.salvaEscala(proximaEscala);

            AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, proximoHorario.getTimeInMillis(), alarmIntent());
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, proximoHorario.getTimeInMillis(), alarmIntent());
            }
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.LEMBRETE, e);
        }
    }

    /**
     * Cancels the pending reminder and clears the flag on the employee's schedule (a null employee
     * only cancels the alarm).
     */
    public void removeAgendamentos(Funcionario funcionario) {
        try {
            AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent());
            if (funcionario == null) {
                return;
            }
            for (Escala escala : escalaBusiness.buscaEscalaFuncionario(funcionario)) {
                if (escala.isEscalaMarcadaComLembrete()) {
                    escala.setEscalaMarcadaComLembrete(false);
                    escala.setProximoDia(null);
                    escalaBusiness.salvaEscala(escala);
                }
            }
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.LEMBRETE, e);
        }
    }

    /**
     * Called when the alarm fires: shows the reminder of the flagged shift, then schedules the next.
     */
    public void enviaNotificacaoFuncionario() {
        try {
            Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();
            if (funcionario == null) {
                return;
            }
            Escala escala = escalaBusiness.buscaEscalaMarcadaComLembrete(funcionario);
            if (escala != null && escala.getProximoDia() != null) {
                Date horario = DateHelper.formatStringToDate(escala.getProximoDia(), DateHelper.DATE_WITHOUT_SECOND);
                String hora = DateHelper.formatDateToString(horario, DateHelper.HOUR_MINUTE);
                Context app = app();
                String mensagem = app.getString(isEntrada(escala, hora) ? R.string.lembrete_ponto_entrada : R.string.lembrete_ponto_saida, hora);

                Intent abrir = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                PendingIntent pendingIntent = abrir == null ? null
                        : PendingIntent.getActivity(app, REQUEST_CODE, abrir, flags());
                NotificationHelper.getInstance(app).showNotification(app, pendingIntent,
                        new Notification(NOTIFICATION_ID, app.getString(R.string.app_name), mensagem, true,
                                "lembretes", "Lembretes"));
                logTangerinoBusiness.logInfo(LogTipo.LEMBRETE, mensagem, "Lembrete de ponto");
            }
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.LEMBRETE, e);
        }
        configuraLembreteFuncionario();
    }

    private Context app() {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private PendingIntent alarmIntent() {
        return PendingIntent.getBroadcast(app(), REQUEST_CODE,
                new Intent(app(), LembreteBroadcastReceiver.class), flags());
    }

    private static int flags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    private static String[] horarios(Escala escala) {
        return new String[]{
                escala.getInicioTurno1(), escala.getFimTurno1(),
                escala.getInicioTurno2(), escala.getFimTurno2(),
                escala.getInicioTurno3(), escala.getFimTurno3(),
                escala.getInicioTurno4(), escala.getFimTurno4()};
    }

    /**
     * "HH:mm" on the day dias days from today, or a week later if that moment has passed. Null for
     * an empty or unreadable time.
     */
    private Calendar proximoHorario(String hora, int dias, Calendar agora) {
        if (hora == null || hora.split(":").length < 2) {
            return null;
        }
        try {
            Calendar horario = escalaBusiness.escalaProcessada(hora.trim().split(":"));
            horario.add(Calendar.DAY_OF_YEAR, dias);
            if (!horario.after(agora)) {
                horario.add(Calendar.DAY_OF_YEAR, 7);
            }
            return horario;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEntrada(Escala escala, String hora) {
        String[] inicios = {escala.getInicioTurno1(), escala.getInicioTurno2(), escala.getInicioTurno3(), escala.getInicioTurno4()};
        for (String inicio : inicios) {
            if (minutos(inicio) >= 0 && minutos(inicio) == minutos(hora)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Minutes since midnight of "HH:mm[:ss]", or -1 if unreadable.
     */
    private static int minutos(String hora) {
        try {
            String[] partes = hora.trim().split(":");
            return Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
        } catch (Exception e) {
            return -1;
        }
    }
}
