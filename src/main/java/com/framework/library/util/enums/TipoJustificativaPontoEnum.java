package com.framework.library.util.enums;

/**
 * Justification kind of a late punch. The app never sets it (the justification goes as
 * idJustificativa, chosen from the list the server sends), so the field is always sent as null and
 * no constant is needed.
 */
public enum TipoJustificativaPontoEnum {
}
