/*
 * Declares three constants, ENTRADA, SAIDA and AMBOS, with no fields or methods.
 */
package com.framework.tangerino.punchapi.utils;

public enum TipoPontoPendenteEnum {

    ENTRADA,
    SAIDA,
    AMBOS
}
