/*
 * Maps an audio recording row for ORMLite with its recording date, a local path and a second URL,
 * linked to a Funcionario, an UltimoPontoAberto, a Ponto and a Checkin through indexed foreign
 * columns that ORMLite loads automatically when the row is read. Equality and hashing use only the
 * generated id.
 */
package com.framework.tangerino.anexo.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Because only id takes part in equals, recordings not yet inserted all share a null id and
 * compare equal.
 */
@Data
@EqualsAndHashCode(of = "id")
public class Audio extends BaseEntity {

    @Getter @Setter
    @DatabaseField(generatedId = true, index = true)
    private Long id;

    /**
     * DATE_STRING keeps dataGravacao as text in the database.
     */
    @Getter @Setter
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date dataGravacao;

    @Getter @Setter
    @DatabaseField
    private String urlLocal;

    @Getter @Setter
    @DatabaseField
    private String urlAmazon;

    @Getter @Setter
    @DatabaseField(columnName = "funcionario", foreign = true, foreignAutoRefresh = true, index = true)
    private Funcionario funcionario;

    @Getter @Setter
    @DatabaseField(columnName = "ultimoPonto", foreign = true, foreignAutoRefresh = true, index = true)
    private UltimoPontoAberto ultimoPonto;

    @Getter @Setter
    @DatabaseField(columnName = "ponto", foreign = true, foreignAutoRefresh = true, index = true)
    private Ponto ponto;

    @Getter @Setter
    @DatabaseField(columnName = "checkin", foreign = true, foreignAutoRefresh = true, index = true)
    private Checkin checkin;
}
