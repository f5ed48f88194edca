package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

/**
 * Extra information the employer asks for on a punch, as sent in FuncionarioDTO. Only the kind is
 * kept; no caller reads it yet.
 */
@Data
public class InformacaoAdicionalPontoDTO {

    private TipoInformacaoAdicionalPontoEnum tipo;

}
