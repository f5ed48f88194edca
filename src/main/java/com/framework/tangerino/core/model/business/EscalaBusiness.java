/*
 * Stores each employee's work schedule (Escala) as rows keyed by a day code.
 * configuraEscalaFuncionario replaces those rows from web DTOs and may reconfigure reminders.
 * foraDaEscala takes the row for a date's weekday and tells whether the time falls outside its one
 * or two shifts. escalaProcessada turns the "HH:mm" shift strings into Calendar values for that
 * check.
 */
package com.framework.tangerino.core.model.business;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.dao.EscalaDAO;
import com.framework.tangerino.core.model.entity.Escala;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.EscalaWsClient;
import com.framework.tangerino.core.model.wsclient.dto.EscalaDTO;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EscalaBusiness {

    @Inject
    private LembreteBusiness lembreteBusiness;

    @Inject
    private EscalaDAO escalaDAO;

    @Inject
    private EscalaWsClient escalaWsClient;

    public void salvaEscala(Escala escala){
        escalaDAO.createOrUpdate(escala);
    }

    public void removeEscala(Escala escala){
        escalaDAO.delete(escala);
    }

    public Escala buscaEscalaMarcadaComLembrete(Funcionario funcionario) {
        return escalaDAO.findEscalaFuncionarioWithLembrete(funcionario);
    }

    public Escala findEscalaByDayCode(Funcionario funcionario, int codigo) {
        return escalaDAO.findEscalaByDayCode(funcionario, codigo);
    }

    public List<Escala> buscaEscalaFuncionario(Funcionario funcionario) {
        return escalaDAO.findEscalaByFuncionario(funcionario);
    }

    /**
     * A null or empty list leaves the stored schedule and reminders untouched. Otherwise scheduled
     * reminders are removed first, then every stored row for the employee is deleted before the
     * new rows are saved. Exceptions are only printed.
     */
    public void configuraEscalaFuncionario(Funcionario funcionario, List<EscalaDTO> escalas) {
        try {
            if (ObjectUtils.isNotEmptyOrNull(escalas)) {

                lembreteBusiness.removeAgendamentos(funcionario);

                for (Escala escala : buscaEscalaFuncionario(funcionario)) {
                    removeEscala(escala);
                }

                for (EscalaDTO escalaDTO : escalas) {
                    Escala escala = new Escala(escalaDTO, funcionario);
                    salvaEscala(escala);
                }

                // Reminders are reconfigured only when kiosk mode is off and the Lembretes
                // preference is false.
                if (!SharedPreferencesTangerino.getInstance().getKioskMode() && !SharedPreferencesTangerino.getInstance().getLembretes()) {
                    lembreteBusiness.configuraLembreteFuncionario();
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Each shift is widened by a 10-minute tolerance on both ends
    public boolean foraDaEscala(Funcionario funcionario, Date data) {
        // The day code is Calendar.DAY_OF_WEEK (Sunday is 1, Saturday is 7). A day with no
        // schedule counts as inside, so the result is false.
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        Escala e = findEscalaByDayCode(funcionario, c.get(Calendar.DAY_OF_WEEK));
        if (e == null) {
            return false;
        }
        Calendar inicioT1;
        Calendar fimT1;
        Calendar inicioT2 = null;
        Calendar fimT2 = null;
        // Only this value carries the date of data; shift bounds from escalaProcessada sit on the
        // current day, so the comparisons use today's date for the shifts.
        Calendar dataHoraEscala = Calendar.getInstance();
        dataHoraEscala.setTime(data);
        String inicioTurno1 = e.getInicioTurno1();
        String fimTurno1 = e.getFimTurno1();
        String inicioTurno2 = e.getInicioTurno2();
        String fimTurno2 = e.getFimTurno2();

        inicioT1 = escalaProcessada(inicioTurno1.split(":"));
        inicioT1.add(Calendar.MINUTE, -10);
        fimT1 = escalaProcessada(fimTurno1.split(":"));
        fimT1.add(Calendar.MINUTE, 10);
        if (inicioTurno2 != null && !inicioTurno2.isEmpty()) {
            inicioT2 = escalaProcessada(inicioTurno2.split(":"));
            inicioT2.add(Calendar.MINUTE, -10);
        }
        if (fimTurno2 != null && !fimTurno2.isEmpty()) {
            fimT2 = escalaProcessada(fimTurno2.split(":"));
            fimT2.add(Calendar.MINUTE, 10);
        }

        if (inicioTurno1 != null && !inicioTurno1.isEmpty()) {
            // Bounds are exclusive. A 08:00 to 12:00 shift becomes the window 07:50 to 12:10, so
            // 12:05 is inside (false), while exactly 12:10:00 is not before the end and counts as
            // outside.
            if (dataHoraEscala.after(inicioT1) && dataHoraEscala.before(fimT1)) {
                return false;
            } else if (inicioTurno2 != null && !inicioTurno2.isEmpty()) {
                return !(dataHoraEscala.after(inicioT2) && dataHoraEscala.before(fimT2));
            }
            // Outside the only shift of the day.
            return true;
        }

        return false;
    }
    /**
     * Sets the parsed hour and minute on the current date and zeroes seconds and milliseconds, so
     * ["13","30"] gives today at 13:30:00.000. With fewer than two parts the current time is
     * returned unchanged; non-numeric parts throw NumberFormatException.
     */
    public Calendar escalaProcessada(String[] hora) {
        Calendar c = Calendar.getInstance();
        if (hora.length > 1) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hora[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hora[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return c;
    }
}
