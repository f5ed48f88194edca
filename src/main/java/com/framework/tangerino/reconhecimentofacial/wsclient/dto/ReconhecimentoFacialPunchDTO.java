/*
 * Request body that pairs a Base64 photo with the logged employee's id for the punch face check.
 */
package com.framework.tangerino.reconhecimentofacial.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReconhecimentoFacialPunchDTO {

    private String base64;
    private Long employeeId;

}
