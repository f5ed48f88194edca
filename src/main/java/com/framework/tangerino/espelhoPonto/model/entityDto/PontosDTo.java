/*
 * Lombok @Data holder for one day: the date string, worked, planned and saldo amounts as longs,
 * and its MarcacoesDto pairs.
 */
package com.framework.tangerino.espelhoPonto.model.entityDto;

import java.util.List;

import lombok.Data;

@Data
public class PontosDTo {
    private String dataPonto;
    private long horasTrabalhadas;
    private long horasPrevistas;
    private long saldo;
    private List<MarcacoesDto> marcacoes;
}
