package com.framework.tangerino.assinaturadigital.model.enums;

/**
 * Define os estados possíveis de uma assinatura digital.
 */
public enum StatusDigitalSignatureEnum {

    /**
     * Reordering these constants changes the ordinal() of each one.
     */
    PENDENTE,
    ASSINADO,
    CONTESTADO,
    CANCELADO,
}
