/*
 * Mutable Lombok bean with an id, nome, descricao and dica, all null until set.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

@Data
public class AtividadeDTO {

	private Long id;
	private String nome;
	private String descricao;
	private String dica;

	public AtividadeDTO() { }

}
