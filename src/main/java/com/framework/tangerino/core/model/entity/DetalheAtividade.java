/*
 * Non-persisted view of one activity entry's details, copied field by field from
 * DetalheAtividadeDTO: name, description, entry time, entry coordinates and comment.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.tangerino.core.model.wsclient.dto.DetalheAtividadeDTO;

import lombok.Data;

@Data
public class DetalheAtividade {

    private Long id;
    /**
     * The coordinates are boxed Doubles, unlike Checkin's primitive doubles, so they can hold null
     * here.
     */
    private Double longitudeEntrada;
    private String horaEntrada;
    private String descricaoAtividade;
    private Double latitudeEntrada;
    private String nomeAtividade;
    private String comentario;

    public DetalheAtividade() {
    }

    public DetalheAtividade(DetalheAtividadeDTO dto) {
        this.id = dto.getId();
        this.longitudeEntrada = dto.getLongitudeEntrada();
        this.horaEntrada = dto.getHoraEntrada();
        this.descricaoAtividade = dto.getDescricaoAtividade();
        this.latitudeEntrada = dto.getLatitudeEntrada();
        this.nomeAtividade = dto.getNomeAtividade();
        this.comentario = dto.getComentario();
    }
}
