/*
 * Wraps a response envelope: Gson reads the success flag and parses the nested data object into an
 * AtualizacaoDTO.
 */
package com.framework.tangerino.core.model.wsclient.dto.atualizacao;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BaseAtualizacaoDTO {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private AtualizacaoDTO atualizacao;

}
