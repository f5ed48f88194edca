/*
 * Lists the quizzes belonging to one employer that are not marked deleted, matched through the
 * foreign user column; a failed query prints its stack trace and yields an empty list.
 */
package com.framework.tangerino.quiz.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class QuizDao extends BaseDAO<Quiz> {

    /**
     * The employer is matched by its id.
     */
    public List<Quiz> findAllByUser(Empregador empregador) {
        QueryBuilder<Quiz, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<Quiz, Object> where = queryBuilder.where();
        try {
            where.eq("user", empregador).and().eq("deleted", false);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
