package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The message as MensagemActivity shows it, passed as JSON in the "data" extra.
 */
@Data
@NoArgsConstructor
public class MensagemPushDTO {

    private String title;
    private String message;
    private List<AnexoDTO> anexos;

    public MensagemPushDTO(MensagemDTO mensagemDTO) {
        this.title = mensagemDTO.getTitulo();
        this.message = mensagemDTO.getMensagem();
        this.anexos = mensagemDTO.getAnexos();
    }
}
