/*
 * Request body carrying a base picture and a test picture for the match endpoint; Lombok generates
 * accessors and an all-fields constructor.
 */
package com.framework.tangerino.reconhecimentofacial.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReconhecimentoFacialDTO {

    private String pictureBase;
    private String pictureTest;
}
