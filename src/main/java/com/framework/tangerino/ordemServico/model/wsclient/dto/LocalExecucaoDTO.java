/*
 * Execution site data inside a service order response, used to build a LocalExecucao entity.
 */
package com.framework.tangerino.ordemServico.model.wsclient.dto;

import lombok.Data;

@Data
public class LocalExecucaoDTO {
    private Long id;
    private String identificador;
    private String nome;
    private String telefone;
    private String celular;
    private EnderecoDTO endereco;
}
