/*
 * Reads one employee's InEtinere records: the latest one started today, and every one that has
 * ended. Today is bounded from local midnight to the current instant. Failures are printed and
 * turned into null or an empty list.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.InEtinere;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InEtinereDAO extends BaseDAO<InEtinere> {

    public InEtinere findEtinereToday(Funcionario funcionario) {
        try {
            // Start of today at 00:00:00.000 local time. At 14:05, for example, the range runs
            // from 00:00 to 14:05, so a record whose dataStart is later than now is not matched.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            QueryBuilder<InEtinere, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder
                    .where()
                    .eq("funcionario", funcionario)
                    .and()
                    .between("dataStart", calendar.getTime(), new Date());
            // Descending dataStart puts today's most recently started record first; the result is
            // null when there is none.
            return queryBuilder
                    .orderBy("dataStart", false)
                    .queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<InEtinere> findAllByFuncionario(Funcionario funcionario) {
        try {
            QueryBuilder<InEtinere, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder
                    .where()
                    .eq("funcionario", funcionario)
                    .and()
                    .isNotNull("dataEnd");
            return queryBuilder
                    .query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
