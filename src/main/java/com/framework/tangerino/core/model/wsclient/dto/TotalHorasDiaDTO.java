/*
 * Wraps one day's hour total, kept as text rather than as a number.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Data
@ToString
public class TotalHorasDiaDTO {

    private String totalHoras;

}
