/*
 * Kinds of extra punch information; DESLOCAMENTO is the only constant.
 */
package com.framework.tangerino.core.model.wsclient.dto;

public enum TipoInformacaoAdicionalPontoEnum {
    DESLOCAMENTO
}
