/*
 * Maps a quiz question to the ORMLite question table and converts a QuestionDto, including its
 * option DTOs, into entity form; equality and hash code rely on id alone.
 */
package com.framework.tangerino.quiz.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.quiz.model.wsclient.dto.OptionDto;
import com.framework.tangerino.quiz.model.wsclient.dto.QuestionDto;
import com.framework.tangerino.quiz.utils.TypeQuestionEnum;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id", callSuper = false)
@DatabaseTable(tableName = "question")
public class Question extends BaseEntity {

    @DatabaseField(id = true, index = true)
    private Long id;

    @DatabaseField
    private String content;

    @DatabaseField
    private String description;

    @DatabaseField
    private boolean required = false;

    @DatabaseField
    private boolean deleted = false;

    @DatabaseField
    private String help;

    /**
     * Stored as the constant's name text.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING, index = true)
    private TypeQuestionEnum type;

    @DatabaseField(columnName = "quiz", foreign = true, foreignAutoRefresh = true, index = true)
    private Quiz quiz;

    @DatabaseField
    private int questionOrder;

    /**
     * Kept in memory only; it is filled by the DTO constructor and not loaded by ORMLite.
     */
    private List<Option> options = new ArrayList<>();


    public Question() {}

    public Question(QuestionDto questionDto) {
        this.id = questionDto.getId();
        this.content = questionDto.getContent();
        this.description = questionDto.getDescription();
        this.required = questionDto.isRequired();
        this.help = questionDto.getHelp();
        this.questionOrder = questionDto.getSortDisplay();
        this.deleted = questionDto.isDeleted();
        // valueOf needs the exact constant name and throws IllegalArgumentException for any other
        // string; a null type is left null.
        if (questionDto.getType() != null) this.type = TypeQuestionEnum.valueOf(questionDto.getType());

        if (questionDto.getOptions() != null) {
            // The built options get no back-reference to this question, and quiz is not set
            // either, so both links must be filled before saving.
            for (OptionDto optionDto: questionDto.getOptions()) {
                Option option = new Option(optionDto);
                options.add(option);
            }
        }

    }

}
