/*
 * Reads Checkin rows for one employee and for sync. Recent completed check-ins come from a window
 * starting at midnight of the previous day. The latest check-in is found by ordering on
 * dataEntrada, and unsynced rows are listed oldest first. Failures are printed and turned into an
 * empty list or null.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckinDAO extends BaseDAO<Checkin> {

    public List<Checkin> getCheckinsByEmploee(Funcionario funcionario) {
        try {
            QueryBuilder<Checkin, Object> queryBuilder = getConnection().queryBuilder();
            // The window starts one day back with the clock set to 00:00:00. For example, at 15:30
            // on the 10th the range runs from 00:00:00 on the 9th until now. Milliseconds are not
            // cleared, so the start keeps the current millisecond value.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, -1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            queryBuilder
                    .where()
                    .between("dataEntrada", cal.getTime(), new Date())
                    .and()
                    .eq("funcionario", funcionario)
                    .and()
                    .isNotNull("dataSaida");

            // Newest entries come first.
            return queryBuilder.orderBy("dataEntrada", false).query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public Checkin getLastCheckinByFuncionario(Funcionario funcionario) {
        try {
            QueryBuilder<Checkin, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("funcionario", funcionario);
            // Descending order puts the most recent entry first; the result is null when the
            // employee has no check-ins.
            return queryBuilder.orderBy("dataEntrada", false).queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Checkin> getAllCheckinsNotSync() {
        try {
            QueryBuilder<Checkin, Object> queryBuilder = getConnection().queryBuilder();
            // Rows also need a funcionario and an idAtividade, and ascending order sends the
            // oldest first.
            queryBuilder.where().eq("sincronizado", false).and().isNotNull("funcionario").and().isNotNull("idAtividade");
            return queryBuilder.orderBy("dataEntrada", true).query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
