/*
 * Data access for stored log entries, with all behaviour inherited from BaseDAO.
 */
package com.framework.tangerino.log.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.log.model.entity.LogTangerino;

public class LogTangerinoDAO extends BaseDAO<LogTangerino> {

}
