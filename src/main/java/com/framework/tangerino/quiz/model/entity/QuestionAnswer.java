/*
 * Maps one answer to a question, with an optional chosen option, belonging to a QuizAnswer, onto
 * the questionAnswer table.
 */
package com.framework.tangerino.quiz.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id", callSuper = false)
@DatabaseTable(tableName = "questionAnswer")
public class QuestionAnswer extends BaseEntity {

    /**
     * generatedId lets the database assign the id on insert, unlike Option and Question, whose ids
     * are copied from their DTOs.
     */
    @DatabaseField(generatedId = true, index = true)
    private Long id;

    /**
     * A plain number column kept apart from the quizAnswer foreign link.
     */
    @DatabaseField(index = true)
    private Long quizId;

    @DatabaseField(columnName = "question", foreign = true, foreignAutoRefresh = true, index = true)
    private Question question;

    @DatabaseField(columnName = "option", foreign = true, foreignAutoRefresh = true, index = true)
    private Option option;

    @DatabaseField(columnName = "quizAnswer", foreign = true, foreignAutoRefresh = true, index = true)
    private QuizAnswer quizAnswer;

    @DatabaseField
    private String content;

    @DatabaseField
    private String localPath;

    public QuestionAnswer() {
    }

    public QuestionAnswer(Question question) {
        this.question = question;
    }
}
