/*
 * Groups one date's punch records and adjustments; Lombok @Data adds accessors.
 */
package com.framework.tangerino.punchapi.DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DailyActivityDTO implements Serializable {
    private String date;
    private String markings;
    /**
     * Both lists start empty, not null, unless a setter replaces them.
     */
    private List<PunchApiDTO> records = new ArrayList<>();
    private List<AdjustmentApiDTO> adjustments = new ArrayList<>();
}
