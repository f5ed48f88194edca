/*
 * Device-request reply holding an id, four flags that start false, and a message; Lombok supplies
 * accessors, equality and toString.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Data
@ToString
public class RetornoDispositivoDTO {

    private Long id;
    private boolean solicitacaoRegistrada;
    private boolean pontoAplicativoBloqueado;
    private boolean permissao;
    private boolean bloquearTodosDispositivos;
    private String mensagem;

}
