/*
 * Serializable holder for one adjustment; Lombok @Data adds accessors, equals, hashCode and
 * toString.
 */
package com.framework.tangerino.punchapi.DTO;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdjustmentApiDTO implements Serializable {
    private long id;
    private boolean allDay;
    private String startDate;
    private String endDate;
    private String adjustmentReason;
    private String status;
}
