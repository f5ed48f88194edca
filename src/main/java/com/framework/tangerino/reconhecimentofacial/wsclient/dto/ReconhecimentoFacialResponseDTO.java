/*
 * Response of the URL match call: whether the faces matched, a similarity score, and the face
 * statuses returned by the service; Lombok supplies the accessors.
 */
package com.framework.tangerino.reconhecimentofacial.wsclient.dto;

import com.framework.tangerino.reconhecimentofacial.enumeration.FaceStatusEnum;

import java.util.List;

import lombok.Data;

@Data
public class ReconhecimentoFacialResponseDTO {

    private boolean matched;
    private double score;
    private List<FaceStatusEnum> faceStatus;

}
