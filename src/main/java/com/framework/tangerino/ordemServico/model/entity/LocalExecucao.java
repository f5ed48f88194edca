package com.framework.tangerino.ordemServico.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.ordemServico.model.wsclient.dto.LocalExecucaoDTO;
import com.j256.ormlite.field.DatabaseField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Place where a service order is carried out. The id is the server's, copied from the DTO, so
 * createOrUpdate replaces the stored copy.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false, of = "id")
public class LocalExecucao extends BaseEntity {

    @DatabaseField(id = true, index = true)
    private Long id;
    /**
     * Never null once built from a DTO: the detail screen calls isEmpty() on it.
     */
    @DatabaseField
    private String nome = "";
    @DatabaseField
    private String telefone;
    @DatabaseField
    private String celular;

    public LocalExecucao(LocalExecucaoDTO dto) {
        this.id = dto.getId();
        this.nome = dto.getNome() == null ? "" : dto.getNome();
        this.telefone = dto.getTelefone();
        this.celular = dto.getCelular();
    }
}
