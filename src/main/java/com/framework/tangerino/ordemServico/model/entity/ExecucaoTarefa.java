/*
 * ORMLite-mapped row of the execucaoTarefa table, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.framework.tangerino.ordemServico.model.entity;

import com.framework.library.entity.IEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable(tableName = "execucaoTarefa")
public class ExecucaoTarefa implements IEntity {

    /**
     * The id is the primary key and is set by the caller rather than generated.
     */
    @DatabaseField(id = true, index = true)
    private Long id;

    @DatabaseField
    private String dataInicio;

    @DatabaseField
    private String dataFim;

    @DatabaseField
    private int statusTarefa;

    @DatabaseField
    private String comentario;

    /**
     * New instances start unsynced, which is the value the DAO's pending queries match on.
     */
    @DatabaseField
    private boolean sincronizado = false;

    @DatabaseField
    private Long answerQuizId;

}
