package com.framework.library.util.enums;

/**
 * How a certificate or hours compensation is given: whole days (00:00:00 to 23:59:59) or an hour
 * range. Sent by name.
 */
public enum TipoLancaAtestadoEnum {
    DIAS,
    HORAS
}
