/*
 * Looks up a question's options that are not marked deleted, using an ORMLite query on the BaseDAO
 * connection; any failure prints a stack trace and returns an empty list.
 */
package com.framework.tangerino.quiz.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.Question;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class OptionDao extends BaseDAO<Option> {

    public List<Option> findAllByQuestion(Question question) {
        QueryBuilder<Option, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<Option, Object> where = queryBuilder.where();
        try {
            where.eq("question", question).and().eq("deleted", false);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
