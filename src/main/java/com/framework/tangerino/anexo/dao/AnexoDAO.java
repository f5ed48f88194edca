/*
 * Runs ORMLite queries against the Anexo table, filtering by the owning Ponto, Tarefa, Checkin,
 * quiz answers or the sincronizado flag. Each method builds a fresh QueryBuilder from
 * getConnection, adds its where clauses and runs it. Failures are printed and swallowed:
 * single-row lookups then return null and list queries return an empty list, so callers see a
 * failed query the same as no match.
 */
package com.framework.tangerino.anexo.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class AnexoDAO extends BaseDAO<Anexo> {

    public Anexo findAnexoByQustionAnswer(QuestionAnswer questionAnswer) {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("questionAnswer", questionAnswer);
            // Matching on an entity column compares the foreign key with the given object's id;
            // queryForFirst returns null when nothing matches.
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public Anexo findAnexoByPonto(Ponto ponto) {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("ponto", ponto)
                    .and()
                    .eq("sincronizado", true);
            // Only synced rows match, so a Ponto whose attachment is still unsynced yields null;
            // when several match, just the first is returned.
            return queryBuilder.queryForFirst();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Anexo> findAnexosByTarefa(Tarefa tarefa) {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("tarefa", tarefa);
            // Returns every attachment of the Tarefa, synced or not; an empty list means no match
            // or a failed query.
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Anexo> findAnexosByCheckin(Checkin checkin) {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("checkin", checkin);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Anexo> findAnexosByQuizAnswer(QuizAnswer quizAnswer) {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("quizAnswer", quizAnswer);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Anexo> findAnexosNotSynced() {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("sincronizado", false);
            // Returns rows still marked unsynced; findAnexosSynced is its counterpart with true.
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Anexo> findAnexosSynced() {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("sincronizado", true);
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Anexo> findAllAnexosCheckin() {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        try {
            where.eq("sincronizado", false)
                    .and().isNotNull("checkin");
            // Unsynced rows that belong to a Checkin; rows without a checkin link are excluded.
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Anexo> findAllAnexosQuiz() {
        QueryBuilder<Anexo, Object> queryBuilder = getConnection().queryBuilder();
        Where<Anexo, Object> where = queryBuilder.where();
        // ORMLite's and(a, b) joins the two clauses built inside it, giving sincronizado = false
        // AND (quizAnswer IS NOT NULL OR questionAnswer IS NOT NULL), so an unsynced row matches
        // when either answer link is set.
        try {
            where.and(where.eq("sincronizado", false)
                    , where.isNotNull("quizAnswer").or().isNotNull("questionAnswer"));
            return queryBuilder.query();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
