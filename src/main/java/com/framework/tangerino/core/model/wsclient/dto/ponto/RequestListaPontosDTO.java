/*
 * Request body pairing a PontoDTO list with employerCode and employeeCode, buildable through
 * Lombok's builder or either constructor.
 */
package com.framework.tangerino.core.model.wsclient.dto.ponto;

import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RequestListaPontosDTO {

    List<PontoDTO> listaPontos;
    String employerCode;
    String employeeCode;

}
