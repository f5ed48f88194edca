/*
 * Local ORMLite record of an employee's check-in and check-out at an activity, with times,
 * coordinates, a comment and a sync flag. The database generates id, while idWeb is a separate
 * column for another id. Equality uses only id. The DTO constructor parses entry and exit date
 * strings with the DATE_HOUR pattern.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.wsclient.dto.CheckinDTO;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
public class Checkin extends BaseEntity {

    @DatabaseField(generatedId = true, index = true)
    private Long id;
    @DatabaseField
    private Long idWeb;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "funcionario", index = true)
    private Funcionario funcionario;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "atividade", index = true)
    private Atividade atividade;
    /**
     * DATE_STRING stores the date as formatted text rather than as a numeric timestamp.
     */
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date dataEntrada;
    @DatabaseField
    private double latitudeEntrada;
    @DatabaseField
    private double longitudeEntrada;
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date dataSaida;
    @DatabaseField
    private double latitudeSaida;
    @DatabaseField
    private double longitudeSaida;
    @DatabaseField
    private boolean sincronizado;
    @DatabaseField
    private String comentario;
    @DatabaseField
    private Long idAtividade;

    public Checkin() {
    }

    /**
     * Leaves funcionario, atividade and idWeb null and sincronizado false.
     */
    public Checkin(CheckinDTO dto) {
        this.id = dto.getId();
        this.dataEntrada = DateHelper.formatStringToDate(dto.getDataEntradaString(), DateHelper.DATE_HOUR);
        this.dataSaida = DateHelper.formatStringToDate(dto.getDataSaidaString(), DateHelper.DATE_HOUR);
        this.latitudeEntrada = dto.getLatitudeEntrada();
        this.latitudeSaida = dto.getLatitudeSaida();
        this.longitudeEntrada = dto.getLongitudeEntrada();
        this.longitudeSaida = dto.getLongitudeSaida();
        this.comentario = dto.getComentario();
        // Keeps the DTO's activity-per-employee id as a plain number, separate from the atividade
        // foreign reference.
        this.idAtividade = dto.getIdAtividadeFuncionario();
    }
}
