/*
 * Queries the quiz answer records: how many a worker has for a quiz, drafts still in progress
 * either for a worker outside any task or for a given task, finished answers with no syncId yet,
 * and a worker's completed answers. Status is compared against StatusAnswerEnum constants, and the
 * foreign columns quiz, employee and tarefa are matched by the referenced entity's id. Each method
 * catches any Throwable, prints it and returns an empty list, 0 or null.
 */
package com.framework.tangerino.quiz.model.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class QuizAnswerDao extends BaseDAO<QuizAnswer> {

    /**
     * Counts every answer of the worker for the quiz regardless of status; unlike the other counts
     * it returns null, not 0, when the query fails, so callers must check for null before
     * unboxing.
     */
    public Long findCountQuizAnswered(Quiz quiz, Funcionario funcionario) {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("quiz", quiz).and().eq("employee", funcionario);
            return queryBuilder.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The isNull on tarefa keeps only drafts not tied to a task, so the task drafts found by
     * buscaRascunhosTarefaEmProgresso never show up here.
     */
    public List<QuizAnswer> buscaRascunhosEmProgresso(Quiz quiz, Funcionario funcionario) {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("quiz", quiz)
                    .and().eq("status", StatusAnswerEnum.IN_PROGRESS)
                    .and().eq("employee", funcionario)
                    .and().isNull("tarefa");
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns at most one in-progress answer for the quiz and task, the first the query yields,
     * without filtering by worker.
     */
    public QuizAnswer buscaRascunhosTarefaEmProgresso(Quiz quiz, Tarefa tarefa) {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("quiz", quiz)
                    .and().eq("status", StatusAnswerEnum.IN_PROGRESS)
                    .and().eq("tarefa", tarefa);
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An answer counts as waiting for upload when its status is FINISHED and syncId is still null;
     * buscaRespostasNaoSincronizadas uses the same filter, so its list size matches this count
     * when nothing changes in between.
     */
    public Long buscaTotalRespostasNaoSincronizadas() {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.isNull("syncId")
                    .and().eq("status", StatusAnswerEnum.FINISHED);
            return queryBuilder.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public List<QuizAnswer> buscaRespostasNaoSincronizadas() {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.isNull("syncId")
                    .and().eq("status", StatusAnswerEnum.FINISHED);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Both FINISHED and SUCCESS answers count as completed; buscaTotalQuestionariosConcluidos
     * counts with the same where clause.
     */
    public List<QuizAnswer> buscaQuestionariosConcluidos(Funcionario funcionario) {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("status", StatusAnswerEnum.FINISHED)
                    .or().eq("status", StatusAnswerEnum.SUCCESS)
                    .and().eq("employee", funcionario);
            // Newest first by initialDate.
            queryBuilder.orderBy("initialDate", false);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public Long buscaTotalQuestionariosConcluidos(Funcionario funcionario) {
        QueryBuilder<QuizAnswer, Object> queryBuilder = getConnection().queryBuilder();
        Where<QuizAnswer, Object> where = queryBuilder.where();
        try {
            where.eq("status", StatusAnswerEnum.FINISHED)
                    .or().eq("status", StatusAnswerEnum.SUCCESS)
                    .and().eq("employee", funcionario);
            return queryBuilder.countOf();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
