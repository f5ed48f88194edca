/*
 * Lombok @Data holder for totals as nullable Longs, plus one PontosDTo in hoje and a list of them
 * in pontos.
 */
package com.framework.tangerino.espelhoPonto.model.entityDto;

import java.util.List;

import lombok.Data;

@Data
public class SaldoDto {
    private Long saldo;
    private Long horasExtras;
    private Long horasPrevistas;
    private Long horasTrabalhadas;
    private PontosDTo hoje;
    private List<PontosDTo> pontos;
}
