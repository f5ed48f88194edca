/*
 * Stores one day of an employee's work schedule as an ORMLite row in the escala table. A day holds
 * up to four shifts, each as start and end strings, plus a foreign key to the owning Funcionario.
 * It is built by ORMLite through the empty constructor or from a schedule DTO plus its employee.
 * Equality uses id alone.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.IEntity;
import com.framework.tangerino.core.model.wsclient.dto.EscalaDTO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
@DatabaseTable(tableName = "escala")
public class Escala implements IEntity {

    /**
     * The id is generated on insert, and the DTO constructor never sets it. Until saved it is
     * null, and under the id-only equals all unsaved instances compare equal.
     */
    @DatabaseField(generatedId = true, index = true)
    private Long id;

    @DatabaseField(index = true)
    private String dia;

    @DatabaseField
    private int codigoDia;

    @DatabaseField
    private String inicioTurno1;

    @DatabaseField
    private String fimTurno1;

    @DatabaseField
    private String inicioTurno2;

    @DatabaseField
    private String fimTurno2;

    @DatabaseField
    private String inicioTurno3;

    @DatabaseField
    private String fimTurno3;

    @DatabaseField
    private String inicioTurno4;

    @DatabaseField
    private String fimTurno4;

    /**
     * The funcionario column holds the employee's id. foreignAutoRefresh makes ORMLite load the
     * full employee each time an Escala is read.
     */
    @DatabaseField(columnName = "funcionario", index = true, foreign = true, foreignAutoRefresh = true)
    private Funcionario funcionario;

    /**
     * The DTO constructor leaves this false, so a schedule built from server data starts unmarked.
     */
    @DatabaseField
    private boolean escalaMarcadaComLembrete = false;

    /**
     * The DTO constructor also leaves this null, so only the setter or a loaded row fills it.
     */
    @DatabaseField
    private String proximoDia;

    public Escala() {
    }

    public Escala(EscalaDTO escalaDTO, Funcionario funcionario) {
        super();
        this.dia = escalaDTO.getDia();
        this.inicioTurno1 = escalaDTO.getInicioTurno1();
        this.fimTurno1 = escalaDTO.getFimTurno1();
        this.inicioTurno2 = escalaDTO.getInicioTurno2();
        this.fimTurno2 = escalaDTO.getFimTurno2();
        this.inicioTurno3 = escalaDTO.getInicioTurno3();
        this.fimTurno3 = escalaDTO.getFimTurno3();
        this.inicioTurno4 = escalaDTO.getInicioTurno4();
        this.fimTurno4 = escalaDTO.getFimTurno4();
        this.funcionario = funcionario;
        this.codigoDia = escalaDTO.getCodigoDia();
    }
}
