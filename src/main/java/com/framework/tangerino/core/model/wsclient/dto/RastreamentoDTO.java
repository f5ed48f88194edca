/*
 * Copies position, time, battery, charging, speed and sync state from a Rastreamento entity into a
 * Lombok data holder.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.tangerino.core.model.entity.Rastreamento;

import lombok.Data;

@Data
public class RastreamentoDTO {

    private Long idFuncionario;
    private Double latitude;
    private Double longitude;
    private String endereco;
    private Double velocidade;
    private String deviceId;
    private Long dataHora;
    private String dataHoraStr;
    /**
     * This 100.0f default never survives the entity constructor, which overwrites it with the
     * entity's battery level.
     */
    private Float nivelBateria = 100.0f;
    private Boolean carregando;
    private Boolean sincronizado;

    public RastreamentoDTO(Rastreamento rastreamento) {
        this.latitude = rastreamento.getLatitude();
        this.longitude = rastreamento.getLongitude();
        // getTime() stores the entity date as epoch milliseconds; this constructor leaves
        // idFuncionario, endereco, deviceId and dataHoraStr null.
        this.dataHora = rastreamento.getData().getTime();
        this.nivelBateria = rastreamento.getNivelBateria();
        this.carregando = rastreamento.getCarregando();
        this.velocidade = rastreamento.getVelocidade();
        this.sincronizado = rastreamento.getSincronizado();
    }
}
