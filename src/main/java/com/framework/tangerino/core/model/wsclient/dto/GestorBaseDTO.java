package com.framework.tangerino.core.model.wsclient.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Envelope of the manager endpoints: {"success": ..., "data": ...}, like BaseAtualizacaoDTO but
 * generic over the payload.
 */
@Data
public class GestorBaseDTO<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private T data;

}
