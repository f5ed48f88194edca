/*
 * Queries the stored answers to single questions, keyed by the QuizAnswer they belong to and, in
 * some methods, by question and chosen option. Each method builds an ORMLite where clause on the
 * foreign columns quizAnswer, question and option, which ORMLite compares by the referenced
 * entity's id. Single-row lookups return the first match or null, and list lookups return an empty
 * list when nothing is found. Any failure is printed and swallowed rather than thrown.
 */
package com.framework.tangerino.quiz.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerDao extends BaseDAO<QuestionAnswer> {

    /**
     * Finds the answer row recording that one option was picked for a question within one quiz
     * answer; it returns null both when no row exists and when the query fails, so callers cannot
     * tell the two apart.
     */
    public QuestionAnswer findAnswerByQuizAnswerQuestionAndOption(QuizAnswer quizAnswer, Question question, Option option) {
        QueryBuilder<QuestionAnswer, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<QuestionAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("quizAnswer", quizAnswer).and().eq("question", question).and().eq("option", option);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same criteria as findAnswerByQuizAnswerAndQuestion, with the clauses in the other order;
     * when a question has several answer rows, such as one per picked option, only the first is
     * returned.
     */
    public QuestionAnswer findFirstAnswerByQuizAnswerAndQuestion(QuizAnswer quizAnswer, Question question) {
        QueryBuilder<QuestionAnswer, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<QuestionAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("quizAnswer", quizAnswer).and().eq("question", question);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public Long findAnswerCount(QuizAnswer quizAnswer) {
        try {
            QueryBuilder<QuestionAnswer, Object> queryBuilder = this.getConnection().queryBuilder();
            Where<QuestionAnswer, Object> where = queryBuilder.where();
            where.eq("quizAnswer", quizAnswer);
            // Selecting only the distinct question column makes the row count the number of
            // different questions answered: three rows for question A and one for B give 2.
            queryBuilder.distinct().selectColumns("question");
            return (long) queryBuilder.query().size();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0L;
        }
    }


    public List<QuestionAnswer> findAnswersByQuizAnswer(QuizAnswer quizAnswer) {
        QueryBuilder<QuestionAnswer, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<QuestionAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("quizAnswer", quizAnswer);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public QuestionAnswer findAnswerByQuizAnswerAndQuestion(QuizAnswer quizAnswer, Question question) {
        QueryBuilder<QuestionAnswer, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<QuestionAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("question", question).and().eq("quizAnswer", quizAnswer);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<QuestionAnswer> findAnswersByQuizAnswerAndQuestion(QuizAnswer quizAnswer, Question question) {
        QueryBuilder<QuestionAnswer, Object> queryBuilder = this.getConnection().queryBuilder();
        Where<QuestionAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("question", question).and().eq("quizAnswer", quizAnswer);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
