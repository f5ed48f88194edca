/*
 * Lombok @Data holder for one punch pair: dataPOnto, dataEntrada and dataSaida timestamp strings.
 */
package com.framework.tangerino.espelhoPonto.model.entityDto;

import lombok.Data;

@Data
public class MarcacoesDto {
    private String dataPOnto;
    private String dataEntrada;
    private String dataSaida;
}
