package com.framework.library.util.enums;

/**
 * Reason of an adjusted punch, sent by the server as a number (codigoAjuste). Only on-call is told
 * apart by the app. Its code can't be read off the app, so the plainest one was taken, 1; the
 * stand-in server uses the same.
 */
public enum MotivoAjusteEnum {

    SOBREAVISO(1);

    private final int codigo;

    MotivoAjusteEnum(int codigo) {
        this.codigo = codigo;
    }

    /**
     * Null for a code that names no reason known here.
     */
    public static MotivoAjusteEnum retornaEnum(int codigo) {
        for (MotivoAjusteEnum motivo : values()) {
            if (motivo.codigo == codigo) {
                return motivo;
            }
        }
        return null;
    }
}
