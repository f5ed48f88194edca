/*
 * Maps one answer choice of a question to the ORMLite option table and builds it from an
 * OptionDto; equality and hash code use only id.
 */
package com.framework.tangerino.quiz.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.quiz.model.wsclient.dto.OptionDto;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id", callSuper = false)
@DatabaseTable(tableName = "option")
public class Option extends BaseEntity {

    /**
     * id = true means the id is assigned, here copied from the DTO, not generated.
     */
    @DatabaseField(id = true, index = true)
    private Long id;

    @DatabaseField
    private String content;

    @DatabaseField
    private String description;

    @DatabaseField
    private String help;

    @DatabaseField
    private boolean correct = false;

    @DatabaseField
    private boolean deleted = false;

    @DatabaseField(columnName = "question", foreign = true, foreignAutoRefresh = true)
    private Question question;

    /**
     * Not annotated, so it is never written to or read from the table.
     */
    private byte[] mediaContent;

    public Option(){}

    /**
     * Leaves question and mediaContent unset, so OptionDao.findAllByQuestion cannot find the
     * option until question is set.
     */
    public Option(OptionDto optionDto) {
        this.id = optionDto.getId();
        this.content = optionDto.getContent();
        this.description = optionDto.getDescription();
        this.help = optionDto.getHelp();
        this.correct = optionDto.isCorrect();
        this.deleted = optionDto.isDeleted();
    }
}
