/*
 * Response of the punch face check; the business layer tests error first, then matched, then
 * employeePhotoEmpty.
 */
package com.framework.tangerino.reconhecimentofacial.wsclient.dto;

import lombok.Data;

@Data
public class ReconhecimentoFacialResponsePunchDTO {

    private boolean matched;
    private boolean error;
    private boolean employeePhotoEmpty;
    private String photoURL;

}
