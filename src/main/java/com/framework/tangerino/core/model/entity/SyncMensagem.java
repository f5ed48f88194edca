package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * When the employee last read the messages. The id is the Funcionario's id, so there is one row per
 * employee and createOrUpdate replaces it.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false, of = "id")
public class SyncMensagem extends BaseEntity {

    @DatabaseField(id = true, index = true)
    private Long id;
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date dataUltimaSync;

    public SyncMensagem(Long funcionarioId, Date dataUltimaSync) {
        this.id = funcionarioId;
        this.dataUltimaSync = dataUltimaSync;
    }
}
