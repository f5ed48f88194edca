package com.framework.tangerino.reembolso.utils;

/**
 * State of an expense on the server, sent by name. Only an open one (EM_ABERTO) can still be
 * edited; APROVADO is shown as paid.
 */
public enum StatusDespesaEnum {
    EM_ABERTO,
    APROVADO,
    CANCELADO
}
