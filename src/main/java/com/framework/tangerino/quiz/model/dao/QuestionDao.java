/*
 * Reads the questions of a quiz: the non-deleted ones in display order, the one whose order is 1,
 * and a count of the non-deleted ones. Errors are printed and turned into an empty list, null or
 * 0.
 */
package com.framework.tangerino.quiz.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class QuestionDao extends BaseDAO<Question> {

    public List<Question> findQuestionsByQuiz(Quiz quiz) {
        try {
            QueryBuilder<Question, Object> queryBuilder = this.getConnection().queryBuilder();
            // Ascending questionOrder, which the Question constructor fills from the DTO's
            // sortDisplay value.
            queryBuilder.orderBy("questionOrder", true);
            queryBuilder.where().eq("quiz", quiz).and().eq("deleted", false);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public Question findFirstQuizQuestion(Quiz quiz) {
        try {
            QueryBuilder<Question, Object> queryBuilder = this.getConnection().queryBuilder();
            // Takes the question with order exactly 1, so it returns null if numbering starts
            // elsewhere; no deleted filter is applied here.
            queryBuilder.where().eq("quiz", quiz).and().eq("questionOrder", 1);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public Long findRascunhosByQuiz(Quiz quiz) {
        try {
            QueryBuilder<Question, Object> queryBuilder = this.getConnection().queryBuilder();
            queryBuilder.where().eq("quiz", quiz).and().eq("deleted", false);
            return queryBuilder.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0L;
        }
    }

}
