/*
 * Copies a punch record's id, date and start and end times from PunchApiDTO into plain fields,
 * without parsing them.
 */
package com.framework.tangerino.core.model.dto;

import com.framework.tangerino.punchapi.DTO.PunchApiDTO;

import lombok.Data;

@Data
public class PendenciaDTO {
    private Long id;
    private String data;
    private String horaIni;
    private String horaFim;

    public PendenciaDTO(PunchApiDTO dto){
        this.id = dto.getId();
        this.data = dto.getDate();
        this.horaIni = dto.getStartDate();
        this.horaFim = dto.getEndDate();
    }
}
