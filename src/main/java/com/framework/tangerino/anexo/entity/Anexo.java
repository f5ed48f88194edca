/*
 * Maps an attachment row for ORMLite: a file reference (URL, local path, raw bytes and a
 * thumbnail) with its type and date, optionally tied to a Tarefa, Checkin, Ponto, QuizAnswer or
 * QuestionAnswer through indexed foreign columns. Three boolean flags hold sync and compression
 * state and use hand-written accessors, while Lombok generates the rest.
 */
package com.framework.tangerino.anexo.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Equality and hashing rest on id alone, which stays null until the row is inserted, so two
 * unsaved attachments compare equal and a HashSet keeps only one of them.
 */
@Data
@EqualsAndHashCode(of = "id")
public class Anexo extends BaseEntity {

    @Getter @Setter
    @DatabaseField(generatedId = true, index = true)
    private Long id;

    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering TipoAnexoEnum would remap rows
     * already saved.
     */
    @Getter @Setter
    @DatabaseField(dataType = DataType.ENUM_INTEGER, index = true)
    private TipoAnexoEnum type;
    @Getter @Setter
    @DatabaseField
    private String url;
    @Getter @Setter
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date date;
    /**
     * With foreignAutoRefresh, ORMLite loads the referenced Tarefa whenever this row is read; the
     * same holds for the other foreign fields below.
     */
    @Getter @Setter
    @DatabaseField(columnName = "tarefa", foreign = true, foreignAutoRefresh = true, index = true)
    private Tarefa tarefa;
    @Getter @Setter
    @DatabaseField(columnName = "checkin", foreign = true, foreignAutoRefresh = true, index = true)
    private Checkin checkin;
    @Getter @Setter
    @DatabaseField(columnName = "ponto", foreign = true, foreignAutoRefresh = true, index = true)
    private Ponto ponto;
    @Getter @Setter
    @DatabaseField(columnName = "quizAnswer", foreign = true, foreignAutoRefresh = true, index = true)
    private QuizAnswer quizAnswer;
    @Getter @Setter
    @DatabaseField(columnName = "questionAnswer", foreign = true, foreignAutoRefresh = true, index = true)
    private QuestionAnswer questionAnswer;
    @Getter @Setter
    @DatabaseField
    private String urlLocal;
    @Getter @Setter
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] data;
    @Getter @Setter
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] dataThumb;

    /**
     * indica se o anexo ja foi sincronizado
     */
    @DatabaseField
    private boolean sincronizado = false;

    /**
     * indica se o anexo ja foi comprimido
     */
    @DatabaseField
    private boolean compressed = false;

    /**
     * indica que o anexo ja foi sincronizado
     */
    @DatabaseField
    private boolean syncCheckin = false;

    @Getter @Setter
    @DatabaseField
    private String fileName = "";

    /**
     * All three flags start false, so a new attachment counts as not yet synced or compressed
     * until a setter changes it.
     */
    public boolean isSincronizado() {
        return sincronizado;
    }

    public void setSincronizado(boolean sincronizado) {
        this.sincronizado = sincronizado;
    }

    public boolean isCompressed() { return compressed; }

    public void setCompressed(boolean compressed) { this.compressed = compressed; }

    public boolean isSyncCheckin() {
        return syncCheckin;
    }

    public void setSyncCheckin(boolean syncCheckin) {
        this.syncCheckin = syncCheckin;
    }
}
