/*
 * Pairs a device id with a name; Lombok generates accessors and an all-fields constructor.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DispositivoDTO {

	private String deviceId;
	private String nome;

}
