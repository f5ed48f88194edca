/*
 * Finds an employee's latest UltimaInEtinere row of the current day through ORMLite. The data
 * column is bounded from local midnight to now, and the newest match is taken; any failure gives
 * null.
 */
package com.framework.tangerino.core.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.UltimaInEtinere;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Calendar;
import java.util.Date;

public class UltimaInEtinereDAO extends BaseDAO<UltimaInEtinere> {

    /**
     * Latest in-itinere stop recorded today, from local midnight up to now, as
     * InEtinereDAO.findEtinereToday does for the starts. Returns null if there is none.
     */
    public UltimaInEtinere findUltimaEtinereToday(Funcionario funcionario) {
        try {
            // Calendar.getInstance uses the device time zone, so clearing these four fields turns
            // now into local 00:00:00.000.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            QueryBuilder<UltimaInEtinere, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder
                    .where()
                    .eq("funcionario", funcionario)
                    .and()
                    .between("data", calendar.getTime(), new Date());
            // The descending sort with queryForFirst keeps only the newest row.
            return queryBuilder
                    .orderBy("data", false)
                    .queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
