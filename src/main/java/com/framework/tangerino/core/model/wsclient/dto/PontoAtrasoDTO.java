/*
 * A Lombok data holder for a lateness justification: date, employee, justification type,
 * attachments, note and position.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.library.util.enums.TipoJustificativaPontoEnum;
import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PontoAtrasoDTO {

    private String dataStr;
    private Long idFuncionario;
    private TipoJustificativaPontoEnum justificativa;
    private List<AnexoDTO> anexos;
    private long idJustificativa;
    private String observacao;
    /**
     * These 0.0 defaults hold only after the no-arg constructor; the all-args constructor
     * overwrites them, including with null.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    public PontoAtrasoDTO() {
    }
}
