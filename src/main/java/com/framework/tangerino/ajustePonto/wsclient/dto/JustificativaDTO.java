/*
 * Holds an id, a descricao and the anexoRequired and observacaoRequired flags; Lombok generates
 * accessors, equals, hashCode, toString and the all-field constructor.
 */
package com.framework.tangerino.ajustePonto.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class JustificativaDTO {
    private long id;
    private String descricao;
    private boolean anexoRequired;
    private boolean observacaoRequired;

    /**
     * Copies each field from another instance one by one.
     */
    public JustificativaDTO(JustificativaDTO value) {
        this.id = value.getId();
        this.descricao = value.getDescricao();
        this.anexoRequired = value.isAnexoRequired();
        this.observacaoRequired = value.isObservacaoRequired();
    }
}
