/*
 * Gives the expense-type entity the generic DAO operations with nothing added.
 */
package com.framework.tangerino.reembolso.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;

public class TipoReembolsoDAO extends BaseDAO<TipoReembolso> {

}
