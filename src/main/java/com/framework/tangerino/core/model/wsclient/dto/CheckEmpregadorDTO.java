/*
 * Gson-mapped bean holding a single boolean read from the registrado key.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CheckEmpregadorDTO {

    /**
     * An absent key leaves the field false.
     */
    @SerializedName("registrado")
    private boolean registrado;

    public CheckEmpregadorDTO() { }
}
