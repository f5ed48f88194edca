package com.framework.tangerino.reembolso.model.wsclient.dto;

import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.framework.tangerino.reembolso.utils.StatusDespesaEnum;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An expense (reimbursement request) as the server sends and takes it. valor is a decimal string
 * with a dot ("12.50"); Reembolso parses it with Double.valueOf.
 */
@Data
@NoArgsConstructor
public class DespesaDTO {

    private Long id;
    private String tipoDespesa;
    private String descricao;
    private String valor;
    private String dataDespesa;
    private String url;
    private StatusDespesaEnum status;

    public DespesaDTO(Reembolso reembolso) {
        this.id = reembolso.getId();
        this.tipoDespesa = reembolso.getNome();
        this.descricao = reembolso.getDescricao();
        this.valor = reembolso.getValor() == null ? null : String.valueOf(reembolso.getValor());
        this.dataDespesa = reembolso.getData();
        this.url = reembolso.getUrl();
        this.status = reembolso.getStatusDespesa();
    }
}
