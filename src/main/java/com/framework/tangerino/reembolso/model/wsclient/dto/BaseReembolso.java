package com.framework.tangerino.reembolso.model.wsclient.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Answer of GET funcionarioWS/despesa/1.2/{id}/{month}: the month's expenses and the balance,
 * the latter as a decimal string ("150.75") or null.
 */
@Data
public class BaseReembolso {

    private String saldo;

    private List<DespesaDTO> despesas = new ArrayList<>();

    /**
     * Never null, also when the server sends no list.
     */
    public List<DespesaDTO> getDespesas() {
        if (despesas == null) {
            despesas = new ArrayList<>();
        }
        return despesas;
    }
}
