/*
 * QuizAnswer is one employee's filled-in quiz, optionally tied to a Tarefa, with a start and end
 * date, coordinates and address, and a status. The local id is generated by the database, and
 * syncId holds the id the web service assigns. Equality uses only the local id, so two answers not
 * yet saved (both with a null id) compare equal.
 */
package com.framework.tangerino.quiz.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * QuizAnswer entity
 */
@DatabaseTable(tableName = "quizAnswer")
@Data
@EqualsAndHashCode(of = "id")
public class QuizAnswer extends BaseEntity implements Serializable {

    /**
     * identifier
     */
    @DatabaseField(generatedId = true, index = true)
    private Long id;


    /**
     * id sync with webservice
     */
    @DatabaseField
    private Long syncId;


    /**
     * employee
     */
    @DatabaseField(columnName = "employee", foreign = true, foreignAutoRefresh = true, index = true)
    private Funcionario employee;


	/**
	 * Quiz and tarefa are stored as foreign-key columns, and foreignAutoRefresh loads the related
	 * row whenever an answer is read.
	 */
	@DatabaseField(columnName = "quiz", foreign = true, foreignAutoRefresh = true, index = true)
	private Quiz quiz;


	/**
	 * A non-null tarefa links this answer to that Tarefa.
	 */
	@DatabaseField(columnName = "tarefa", foreign = true, foreignAutoRefresh = true, index = true)
	private Tarefa tarefa;


	/**
	 * initialDate
	 */
	@DatabaseField(dataType = DataType.DATE_STRING)
	private Date initialDate;


	/**
	 * initialLatitude
	 */
	@DatabaseField
	private Double initialLatitude;


	/**
	 * initialLongitude
	 */
	@DatabaseField
	private Double initialLongitude;


	/**
	 * initialAddress
	 */
	@DatabaseField
	private String initialAddress;


	/**
	 * finalDate
	 */
	@DatabaseField(dataType = DataType.DATE_STRING)
	private Date finalDate;


	/**
	 * finalLatitude
	 */
	@DatabaseField
	private Double finalLatitude;


	@DatabaseField
	private Double finalLongitude;


	@DatabaseField
	private String finalAddress;


	/**
	 * The enum is stored by its constant name, so renaming a StatusAnswerEnum constant leaves
	 * older rows unreadable as that status.
	 */
	@DatabaseField(dataType = DataType.ENUM_STRING, index = true)
 	private StatusAnswerEnum status;


	private String firstAnswer;

	/**
	 * Starts as an empty list, never null, for new instances.
	 */
	private List<QuestionAnswer> answers = new ArrayList<>();
}
