/*
 * Quiz is a locally stored quiz record that can be built from a downloaded QuizDto. The
 * constructor copies the DTO's fields, parses its two date strings and turns each QuestionDto into
 * a Question. Only fields marked @DatabaseField become table columns, so the questions list and
 * the answered flag live in memory only. Equality and hash use the id alone. The static comparator
 * orders quizzes by name, ignoring case.
 */
package com.framework.tangerino.quiz.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.quiz.model.wsclient.dto.QuestionDto;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizDto;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Quiz entity
 */
@DatabaseTable(tableName = "quiz")
@Data
@EqualsAndHashCode(of = "id")
public class Quiz extends BaseEntity {

    /**
     * identifier
     */
    @DatabaseField(id = true, index = true)
    private Long id;


    /**
     * name
     */
    @DatabaseField(index = true)
    private String name;


    /**
     * description
     */
    @DatabaseField
    private String description;


    /**
     * user
     */
    @DatabaseField(columnName = "user", foreign = true, foreignAutoRefresh = true, index = true)
    private Empregador user;


    /**
     * createdAt
     */
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date createdAt;


    /**
     * updatedAt
     */
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date updatedAt;


    /**
     * requireLocation
     */
    @DatabaseField
    private boolean requireLocation = false;


    /**
     * deleted
     */
    @DatabaseField
    private boolean deleted = false;


    /**
     * Questions
     */
    private List<Question> questions = new ArrayList<>();


    /**
     * answered
     */
    private boolean answered = false;


    /**
     * Constructor
     */
    public Quiz() {
    }

    /**
     * Constructor with params
     *
     * @param empregador used to get quiz
     */
    public Quiz(QuizDto dto, Empregador empregador) {
        // The server id is reused as the local primary key, because id is declared with id = true
        // rather than generatedId, so saving the same quiz again targets the same row.
        this.id = dto.getId();
        this.name = dto.getName();
        this.description = dto.getDescription();
        this.user = empregador;
        // Both dates arrive as strings and are parsed with the DEFAULT_UTC pattern; createdAt and
        // updatedAt are then stored back as date strings (DATE_STRING).
        this.createdAt = DateHelper.formatStringToDate(dto.getCreatedAt(), DateHelper.DEFAULT_UTC);
        this.updatedAt = DateHelper.formatStringToDate(dto.getUpdatedAt(), DateHelper.DEFAULT_UTC);
        this.requireLocation = dto.isRequireLocation();
        this.deleted = dto.isDeleted();

        // Each QuestionDto becomes a Question in the DTO's order, appended to the list the field
        // initializer created, so dto.getQuestions() must not be null.
        for (QuestionDto questionDto : dto.getQuestions()) {
            Question question = new Question(questionDto);
            this.questions.add(question);
        }
    }

    /**
     * sort by name
     */
    public static Comparator<Quiz> QuizNameComparator = new Comparator<Quiz>() {
        // Both quizzes need a non-null name, since toUpperCase is called on each without a check.
        @Override
        public int compare(Quiz quiz1, Quiz quiz2) {
            // Upper-casing first makes the order ignore case: "apple" and "Banana" become "APPLE"
            // and "BANANA", so apple sorts first, while a raw compareTo would put "Banana" first
            // because 'B' (66) is less than 'a' (97).
            String quizName1 = quiz1.getName().toUpperCase();
            String quizName2 = quiz2.getName().toUpperCase();
            return quizName1.compareTo(quizName2);
        }
    };
}
