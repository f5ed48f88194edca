/*
 * Local store of Funcionario rows: lookups by PIN, QR code and logged-in flag, listing and
 * counting per employer, and raw SQL for bulk changes. ORMLite query builders serve the reads,
 * while removeFuncionarioLogado and deleteAllByEmpregador run SQL on the writable SQLiteDatabase
 * inside a transaction. The usuarioLogado flag is shared state: removeFuncionarioLogado clears it
 * on every row and findLoggedFuncionario reads it back. Errors are printed and mapped to null, an
 * empty list, 0 or nothing.
 */
package com.framework.tangerino.core.model.dao;

import android.database.sqlite.SQLiteDatabase;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class FuncionarioDAO extends BaseDAO<Funcionario> {
    /**
     * PIN lookup limited to one employer. No match or a query failure returns null.
     */
    public Funcionario findFuncionarioByPinAndEmpregador(String pin, Empregador empregador) {
        QueryBuilder<Funcionario, Object> queryBuilder = getConnection().queryBuilder();
        Where<Funcionario, Object> queryWhere = queryBuilder.where();
        try {
            queryWhere.eq("pin", pin).and().eq("empregador", empregador);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same PIN lookup across all employers. If the PIN repeats, the first row found wins. The null
     * return rules match the lookup above.
     */
    public Funcionario findFuncionarioByPin(String pin) {
        QueryBuilder<Funcionario, Object> queryBuilder = getConnection().queryBuilder();
        Where<Funcionario, Object> queryWhere = queryBuilder.where();
        try {
            queryWhere.eq("pin", pin);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every employee of the employer, unordered; the list is empty on failure.
     */
    public List<Funcionario> findFuncionariosByEmpregador(Empregador empregador) {
        QueryBuilder<Funcionario, Object> queryBuilder = getConnection().queryBuilder();
        Where<Funcionario, Object> queryWhere = queryBuilder.where();
        try {
            queryWhere.eq("empregador", empregador);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * setCountOf makes the builder select a COUNT, and countOf on the prepared query runs it. The
     * result is a row count rather than rows, or 0 on failure.
     */
    public Long countFuncionariosByEmpregador(Empregador empregador) {
        QueryBuilder<Funcionario, Object> queryBuilder = getConnection().queryBuilder();
        try {
            queryBuilder.setCountOf(true);
            queryBuilder.setWhere(queryBuilder.where().eq("empregador", empregador));
            return getConnection().countOf(queryBuilder.prepare());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void removeFuncionarioLogado() {
        try {
            // Both statements share one transaction. setTransactionSuccessful marks it to commit,
            // and endTransaction in the finally commits only if that mark was reached; otherwise
            // both changes roll back.
            SQLiteDatabase db = getHelper().getWritableDatabase();
            db.beginTransaction();
            try {
                // Clears the logged-in flag on every row, so findLoggedFuncionario returns null
                // until a row is flagged again.
                db.execSQL("update funcionario set usuarioLogado = 0");
                // Also removes rows that have no id.
                db.execSQL("delete from funcionario where id is null");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * If several rows are flagged, the first found is returned.
     */
    public Funcionario findLoggedFuncionario() {
        try {
            QueryBuilder<Funcionario, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("usuarioLogado", true);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first row with exactly this qrCode, or null.
     */
    public Funcionario findFuncionarioByQrCode(String qrCode) {
        try {
            QueryBuilder<Funcionario, Object> queryBuilder = getConnection().queryBuilder();
            queryBuilder.where().eq("qrCode", qrCode);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteAllByEmpregador(Empregador empregador) {
        try {
            SQLiteDatabase db = getHelper().getWritableDatabase();
            db.beginTransaction();
            try {
                // empregador.getId() is evaluated inside the transaction. A null empregador throws
                // there, the finally ends the transaction without committing, and the outer catch
                // prints the error.
                db.execSQL("delete from funcionario where empregador = " + empregador.getId());
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
