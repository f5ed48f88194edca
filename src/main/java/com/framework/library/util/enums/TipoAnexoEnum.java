package com.framework.library.util.enums;

/**
 * Kind of an attachment. Anexo stores it by ordinal, so the order of the constants must not
 * change. The name sent to the servers and shown for a missing file is the constant's name.
 */
public enum TipoAnexoEnum {

    IMAGEM("IMAGEM"),
    AUDIO("AUDIO"),
    PDF("PDF");

    private final String name;

    TipoAnexoEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
