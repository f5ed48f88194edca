package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One GPS sample of a monitored employee, kept until RastreamentoWsClient sends it in a batch.
 * The flags are wrappers so Lombok names the getters getCarregando/getSincronizado.
 */
@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class Rastreamento extends BaseEntity {

    @DatabaseField(generatedId = true, index = true)
    private Long id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "funcionario")
    private Funcionario funcionario;
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date data;
    @DatabaseField
    private Double latitude;
    @DatabaseField
    private Double longitude;
    @DatabaseField
    private Double velocidade;
    @DatabaseField
    private Float nivelBateria;
    @DatabaseField
    private Boolean carregando;
    @DatabaseField
    private Boolean sincronizado = false;

}
