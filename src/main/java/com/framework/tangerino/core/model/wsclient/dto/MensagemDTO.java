package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;

import java.util.List;

import lombok.Data;

/**
 * A message for the employee from GET funcionarioWS/mensagem/{id}. data is "dd/MM/yyyy HH:mm".
 */
@Data
public class MensagemDTO {

    private String titulo;
    private String mensagem;
    private String data;
    private List<AnexoDTO> anexos;

}
