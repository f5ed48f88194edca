/*
 * Flattens an Anexo into the payload AnexoWsClient sends.
 */
package com.framework.tangerino.anexo.wsclient.dto;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.anexo.entity.Anexo;

import lombok.Data;

@Data
public class AnexoDTO {
    private String url;
    private String tipo;
    private String data;
    private Long idCheckinAtividade;
    private Long idTarefa;
    private Long idPonto;

    /**
     * Requires a non-null type, since name() is called on it; the date is formatted without time,
     * and idCheckinAtividade and idPonto are left null.
     */
    public AnexoDTO(Anexo anexo) {
        this.url = anexo.getUrl();
        this.tipo = anexo.getType().name();
        this.data  = DateHelper.formatDateToString(anexo.getDate(), DateHelper.WITHOUT_HOUR);
        if(anexo.getTarefa() != null)
            this.idTarefa = anexo.getTarefa().getId();
    }
}
