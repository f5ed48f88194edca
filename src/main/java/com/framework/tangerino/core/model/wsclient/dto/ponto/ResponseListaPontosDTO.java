/*
 * Result of sending a PontoDTO list: flags, counts and a message, plus the punches split into
 * registered, rejected and invalid lists.
 */
package com.framework.tangerino.core.model.wsclient.dto.ponto;

import com.framework.tangerino.core.model.wsclient.dto.InvalidPunchDTO;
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
public class ResponseListaPontosDTO {

    private boolean hasInvalidPunchs;
    private boolean success;
    /**
     * Boxed Integer counts may be null, so unboxing them without a check throws.
     */
    private Integer totalSended;
    private Integer totalRegistred;
    private String message;
    private List<PontoDTO> rejectedPunchs;
    private List<PontoDTO> registredPunchs;
    /**
     * Invalid results use InvalidPunchDTO rather than PontoDTO, unlike the other two lists.
     */
    private List<InvalidPunchDTO> invalidResults;

}
