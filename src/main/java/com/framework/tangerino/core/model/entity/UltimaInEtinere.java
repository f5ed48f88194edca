package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Time of the employee's last in-itinere stop, kept so a new start needs a one-minute gap.
 */
@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class UltimaInEtinere extends BaseEntity {

    @DatabaseField(generatedId = true, index = true)
    private Long id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "funcionario")
    private Funcionario funcionario;
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date data;

}
