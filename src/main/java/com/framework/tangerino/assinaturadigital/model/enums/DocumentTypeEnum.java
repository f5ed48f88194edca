package com.framework.tangerino.assinaturadigital.model.enums;

/**
 * Define os tipos de documentos que podem ser assinados.
 */
public enum DocumentTypeEnum {

    /**
     * The only document type, so any non-null type field holds FOLHA_PONTO.
     */
    FOLHA_PONTO,
}
