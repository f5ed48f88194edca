/*
 * Employee with identity fields and two lists of daily activities; Lombok @Data adds accessors.
 */
package com.framework.tangerino.punchapi.DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PunchApiEmployeeDTO implements Serializable {
    private Long id;
    private String name;
    private String photo;
    private String email;
    private List<DailyActivityDTO> pendingPunchs = new ArrayList<>();
    /**
     * Starts null while pendingPunchs starts empty, so check it before iterating.
     */
    private List<DailyActivityDTO> adjustments;
}
