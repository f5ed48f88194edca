/*
 * Last-punch holder whose final fields get only getters, set once through the constructor in
 * declaration order.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@AllArgsConstructor
@Data
@ToString
public class UltimoPontoDTO {

    private final String horaInicio;
    private final String horaFim;
    private final String deviceId;

}
