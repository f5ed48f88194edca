/*
 * Holds one day's history detail: lists of DetalheAtividadeDTO and PontoDTO entries, markings,
 * date and hours worked.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class DetalheHistoricoDTO {

	/**
	 * Gson maps this field from the snake_case JSON key.
	 */
	@SerializedName("total_horas_trabalhadas")
	private String totalHorasTrabalhadas;

	private List<DetalheAtividadeDTO> atividades;
	private List<PontoDTO> pontos;
	private String marcacoes;
	private String data;

}
