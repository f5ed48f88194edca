/*
 * Lombok-generated data holder for one history entry, with every value kept as a string.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.library.util.ObjectUtils;

import lombok.Data;

@Data
public class HistoricoDTO {

    private String data;
    private String marcacoes;
    private String totalHorasPeriodo;
    private String pontos;
    private String atividades;

    /**
     * True only when marcacoes is exactly "FÉRIAS"; null yields false.
     */
    public boolean isFerias(){
        return ObjectUtils.isNotEmptyOrNull(marcacoes) && "FÉRIAS".equals(marcacoes);
    }
}
