/*
 * Holds one schedule day with up to four shift start/end pairs; Lombok @Data supplies accessors,
 * equals, hashCode and toString.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

@Data
public class EscalaDTO {
    private String dia;
    private int codigoDia;

    /**
     * Times are plain strings, so their format and start-before-end order are not checked here.
     */
    private String inicioTurno1;
    private String fimTurno1;
    private String inicioTurno2;
    private String fimTurno2;
    private String inicioTurno3;
    private String fimTurno3;
    private String inicioTurno4;
    private String fimTurno4;
}
