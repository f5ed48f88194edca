/*
 * Mutable Lombok bean of a registroSimplesID, several text fields, a senha and numeroFuncionarios.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

@Data
public class CadastroContaDTO {

    private Long registroSimplesID;
    private String nome;
    private String nomeResponsavel;
    private String telefone;
    private String email;
    private String senha;
    /**
     * Defaults to 2 when never set, and as a primitive it is never null.
     */
    private int idTipoPessoa = 2;
    private String numeroFuncionarios;

    public CadastroContaDTO() { }
}
