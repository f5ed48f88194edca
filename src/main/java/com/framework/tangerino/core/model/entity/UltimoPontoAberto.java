package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Local marker of the employee's open punch: while a row exists, the next punch is an exit.
 */
@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class UltimoPontoAberto extends BaseEntity {

    @DatabaseField(generatedId = true, index = true)
    private Long id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "funcionario")
    private Funcionario funcionario;
    @DatabaseField
    private String deviceId;
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date dataInicioPonto;
    /**
     * Distance informed by the employee while the punch is open; copied to the closing Ponto.
     */
    @DatabaseField
    private Integer km;

}
