/*
 * Maps one reimbursement to a row of the despesa table and can be built from a web-service
 * DespesaDTO. Equality and hashing use only id. statusDespesa has no DatabaseField, so it is never
 * stored, and rows read back from the database have it unset.
 */
package com.framework.tangerino.reembolso.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.reembolso.model.wsclient.dto.DespesaDTO;
import com.framework.tangerino.reembolso.utils.StatusDespesaEnum;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@DatabaseTable(tableName = "despesa")
@Data
@EqualsAndHashCode(of = "id")
@ToString(of = {"id", "nome", "descricao", "valor", "data", "funcionario", "sincronizado", "url", "statusDespesa"})
public class Reembolso extends BaseEntity implements Serializable {

    // Not generated, so the id must already be set, for example from the DTO, before the row is
    // saved.
    @DatabaseField(id = true, index = true)
    private Long id;

    @DatabaseField
    private String nome;

    @DatabaseField
    private String descricao;

    @DatabaseField
    private Double valor;

    @DatabaseField
    private String data;

    // Stored as the employee's key. foreignAutoRefresh loads the whole Funcionario whenever a row
    // is read.
    @DatabaseField(columnName = "funcionario", foreign = true, foreignAutoRefresh = true, index = true)
    private Funcionario funcionario;

    // Starts false, so a new row is picked up by the DAO's unsynchronized queries until something
    // sets it true.
    @DatabaseField
    private boolean sincronizado = false;

    @DatabaseField
    private String url;

    private StatusDespesaEnum statusDespesa;

    public Reembolso() {
    }

    // Copies the DTO fields but leaves funcionario null and sincronizado false, so callers must
    // attach the employee themselves.
    public Reembolso(DespesaDTO despesa) {
        this.id = despesa.getId();
        this.nome = despesa.getTipoDespesa();
        this.descricao = despesa.getDescricao();
        this.valor = Double.valueOf(despesa.getValor());
        this.data = despesa.getDataDespesa();
        this.url = despesa.getUrl();
        this.statusDespesa = despesa.getStatus();
    }
}
