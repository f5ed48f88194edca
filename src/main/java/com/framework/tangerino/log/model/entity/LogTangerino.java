/*
 * Database row for one log entry, stored in the logTangerino table through ORMLite, with Lombok
 * generating accessors and an equals and hashCode based only on the id.
 */
package com.framework.tangerino.log.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.log.utils.LogLevel;
import com.framework.tangerino.log.utils.LogTipo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@DatabaseTable(tableName = "logTangerino")
@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class LogTangerino extends BaseEntity {

    @DatabaseField(generatedId = true, index = true)
    private Long id;

    /**
     * Stored as a formatted date string, not as a numeric timestamp.
     */
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date data;

    @DatabaseField(index = true)
    private Long funcionarioId;

    @DatabaseField(index = true)
    private String codigoEmpregador;

    /**
     * Enum fields are stored as ordinal integers, so reordering LogLevel or LogTipo constants
     * changes the meaning of rows already saved.
     */
    @DatabaseField(index = true, dataType = DataType.ENUM_INTEGER)
    private LogLevel logLevel;

    @DatabaseField(index = true, dataType = DataType.ENUM_INTEGER)
    private LogTipo logTipo;

    @DatabaseField
    private String mensagem;

    @DatabaseField
    private String origem;

    @DatabaseField
    private String titulo;

    @DatabaseField
    private boolean deviceOnline = false;

    @DatabaseField
    private String versaoAndroid;

    @DatabaseField
    private String deviceModel;

    /**
     * Filled with the app's build version code.
     */
    @DatabaseField
    private int versaoTangerino;

    @DatabaseField
    private boolean networkStatus;

    @DatabaseField
    private boolean apiStatus;

}
