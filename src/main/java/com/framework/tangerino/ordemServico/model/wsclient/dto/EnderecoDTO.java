/*
 * Address fields carried inside an execution site in service order responses; Lombok generates
 * accessors.
 */
package com.framework.tangerino.ordemServico.model.wsclient.dto;

import lombok.Data;

@Data
public class EnderecoDTO {
    private Long id;
    private String endereco;
    private String numero;
    private String complemento;
    private String cep;
    private String bairro;
    private String cidade;
    private String estado;
}
