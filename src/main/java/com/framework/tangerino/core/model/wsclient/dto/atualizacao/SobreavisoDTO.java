/*
 * Holds idFuncionario as a nullable Long plus dataInicioStr and dataFimStr as unparsed strings.
 */
package com.framework.tangerino.core.model.wsclient.dto.atualizacao;

import lombok.Data;

@Data
public class SobreavisoDTO {

    private Long idFuncionario;
    private String dataInicioStr;
    private String dataFimStr;

}
