package com.framework.tangerino.core.model.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * Objeto que representa os dados da confirmação de um registro de ponto.
 * </p>
 */
@Data
public class ConfirmacaoPonto implements Serializable {

    private String mensagem;
    /**
     * By default this is an opening punch that is valid until set otherwise.
     */
    private boolean aberturaPonto = true;
    private String data;
    private String hora;
    private boolean pontoInvalido = false;
    private String pontoInvalidoTitulo;
    private String pontoInvalidoMensagem;
    private Long fotoId;
}
