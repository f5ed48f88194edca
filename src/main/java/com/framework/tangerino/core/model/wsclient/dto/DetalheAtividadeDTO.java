/*
 * Holds one activity entry within a history detail, with Lombok @Data generating accessors.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

@Data
public class DetalheAtividadeDTO {

	private Long id;
	private Double longitudeEntrada;
	private String horaEntrada;
	private String descricaoAtividade;
	private Double latitudeEntrada;
	private String nomeAtividade;
	private String comentario;

}
