package com.framework.library.util.enums;

/**
 * Outcome of a work order execution, sent to the server as statusTarefa. The numbers can't be read
 * off the app, so the plainest ones were taken, counting from 1 in this order; the stand-in server
 * uses the same.
 */
public enum StatusOrdemServicoEnum {

    CONCLUIDA(1),
    NAO_CONCLUIDA(2);

    private final int value;

    StatusOrdemServicoEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
