/*
 * ORMLite-persisted activity keyed by the id copied from AtividadeDTO. Equality and hash code use
 * only that id, so two copies with different names still compare equal.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.wsclient.dto.AtividadeDTO;
import com.j256.ormlite.field.DatabaseField;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
public class Atividade extends BaseEntity {

    @DatabaseField(id = true, index = true)
    private Long id;
    @DatabaseField
    private String nome;
    @DatabaseField
    private String descricao;
    @DatabaseField
    private String dica;

    /**
     * The column stores the employer's key. foreignAutoRefresh loads the full Empregador whenever
     * an Atividade is read; the DTO constructor leaves this field null.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "empregador", index = true)
    private Empregador empregador;

    public Atividade() {
    }

    public Atividade(AtividadeDTO dto) {
        this.id = dto.getId();
        this.descricao = dto.getDescricao();
        this.nome = dto.getNome();
        this.dica = dto.getDica();
    }
}
