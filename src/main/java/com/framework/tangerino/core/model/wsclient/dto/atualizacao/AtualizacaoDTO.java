/*
 * Maps a JSON object with keys TangerinoAndroid and AtualAndroid onto two int fields through Gson,
 * with Lombok accessors.
 */
package com.framework.tangerino.core.model.wsclient.dto.atualizacao;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AtualizacaoDTO {


    @SerializedName("TangerinoAndroid")
    private int versaoMinima;

    @SerializedName("AtualAndroid")
    private int versaoAtual;



}
