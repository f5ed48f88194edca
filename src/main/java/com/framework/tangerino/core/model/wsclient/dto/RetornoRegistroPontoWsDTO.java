/*
 * Result of registering a punch: time, message texts, employee name, an int status and two flags,
 * with Lombok-generated accessors.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Data
@ToString
public class RetornoRegistroPontoWsDTO implements Serializable {

    private String hora;

    private String mensagem;

    private String detalhes;

    private String nomeFuncionario;

    /**
     * Primitive, so an unset status reads 0.
     */
    private int statusPonto;

    private boolean sucesso;

    private boolean excluirPonto;

}
