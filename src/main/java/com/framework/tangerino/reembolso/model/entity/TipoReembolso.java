/*
 * Holds one expense-type name in the tipoDespesa table, with an id the database generates on
 * insert. ORMLite uses the no-argument constructor when it loads rows.
 */
package com.framework.tangerino.reembolso.model.entity;

import com.framework.library.entity.IEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(of = {"id", "tipoDespesa"})
@DatabaseTable(tableName = "tipoDespesa")
@NoArgsConstructor
public class TipoReembolso implements IEntity {

    // Stays null on new objects until they are saved.
    @DatabaseField(generatedId = true, index = true)
    private Long id;

    @DatabaseField
    private String tipoDespesa;

    public TipoReembolso(String tipoDespesa) {
        this.tipoDespesa = tipoDespesa;
    }
}
