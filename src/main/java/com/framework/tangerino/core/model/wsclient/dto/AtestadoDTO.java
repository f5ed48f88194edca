/*
 * Mutable Lombok bean; @Data adds getters, setters, equals, hashCode and toString.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.library.util.enums.TipoLancaAtestadoEnum;

import lombok.Data;

@Data
public class AtestadoDTO {

    private Long idFuncionario;

    /**
     * Dates stay as strings, and nothing here parses or checks them.
     */
    private String dataInicioStr;
    private String dataFimStr;

    private String fotoURL;
    private String observacao;

    private TipoLancaAtestadoEnum tipo;

    public AtestadoDTO() { }
}
