/*
 * Serializable record of one punch with its dates, notes, status, pending type and attachments;
 * Lombok @Data adds accessors, equals, hashCode and toString.
 */
package com.framework.tangerino.punchapi.DTO;

import com.framework.tangerino.punchapi.utils.TipoPontoPendenteEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PunchApiDTO implements Serializable {
    private Long id;
    private String date;
    private String startDate;
    private String endDate;
    private String observation;
    private String justification;
    private String status;
    private TipoPontoPendenteEnum pendingType;
    /**
     * Starts as null, unlike the lists in DailyActivityDTO.
     */
    private List<AttachmentDTO> attachments;
}
