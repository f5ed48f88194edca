package com.framework.library.dao;

import android.util.Log;

import com.framework.library.database.DatabaseHelper;
import com.framework.library.database.DatabaseManager;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every DAO. Subclasses extend it as BaseDAO<Entity> directly, which is where the entity
 * class is read from. It holds no injected state, so a DAO made with plain new works like one made
 * by the Injector. The helper is looked up on each use, because some services inject their fields
 * before DatabaseManager.init runs.
 */
public abstract class BaseDAO<T> {

    private Class<T> entityClass;

    public DatabaseHelper getHelper() {
        return DatabaseManager.getInstance().getHelper();
    }

    /**
     * ORMLite DAO of this entity, cached per class by DatabaseHelper.getDAO.
     */
    public Dao<T, Object> getConnection() {
        return getHelper().getDAO(getEntityClass());
    }

    /**
     * True when a row was inserted or updated. A SQL error is logged and gives false.
     */
    public boolean createOrUpdate(T entity) {
        try {
            Dao.CreateOrUpdateStatus status = getConnection().createOrUpdate(entity);
            return status.isCreated() || status.isUpdated();
        } catch (SQLException e) {
            Log.e(BaseDAO.class.getName(), "exception during createOrUpdate", e);
            return false;
        }
    }

    /**
     * Null when there is no row with that id or the query fails.
     */
    public T findByPK(Object id) {
        try {
            return getConnection().queryForId(id);
        } catch (SQLException e) {
            Log.e(BaseDAO.class.getName(), "exception during findByPK", e);
            return null;
        }
    }

    /**
     * An empty list when the query fails.
     */
    public List<T> findAll() {
        try {
            return getConnection().queryForAll();
        } catch (SQLException e) {
            Log.e(BaseDAO.class.getName(), "exception during findAll", e);
            return new ArrayList<>();
        }
    }

    public void delete(T entity) {
        try {
            getConnection().delete(entity);
        } catch (SQLException e) {
            Log.e(BaseDAO.class.getName(), "exception during delete", e);
        }
    }

    public void deleteList(List<T> entities) {
        try {
            getConnection().delete(entities);
        } catch (SQLException e) {
            Log.e(BaseDAO.class.getName(), "exception during deleteList", e);
        }
    }

    public void deleteAll() {
        try {
            getConnection().deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e(BaseDAO.class.getName(), "exception during deleteAll", e);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<T> getEntityClass() {
        if (entityClass == null) {
            entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return entityClass;
    }
}
