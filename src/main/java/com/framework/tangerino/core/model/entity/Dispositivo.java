/*
 * Holds one device's registration state as an ORMLite row in the dispositivo table. ORMLite fills
 * it through the empty constructor, or it is built from a web-service response DTO plus a PIN.
 * Equality uses id alone.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.wsclient.dto.RetornoDispositivoDTO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
@DatabaseTable(tableName = "dispositivo")
public class Dispositivo extends BaseEntity {

    /**
     * The database generates this on insert, so it stays zero until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private boolean solicitacaoRegistrada;

    @DatabaseField
    private boolean pontoAplicativoBloqueado;

    @DatabaseField
    private boolean permissao;

    @DatabaseField
    private boolean bloquearTodosDispositivos;

    @DatabaseField
    private String mensagem;

    @DatabaseField
    private String pin;

    public Dispositivo() {
    }

    public Dispositivo(RetornoDispositivoDTO retornoDispositivoDTO, String pin) {
        super();
        // A null DTO id leaves id at zero, because unboxing null would throw.
        if (retornoDispositivoDTO.getId() != null) {
            this.id = retornoDispositivoDTO.getId();
        }
        this.mensagem = retornoDispositivoDTO.getMensagem();
        this.solicitacaoRegistrada = retornoDispositivoDTO.isSolicitacaoRegistrada();
        this.permissao = retornoDispositivoDTO.isPermissao();
        this.pontoAplicativoBloqueado = retornoDispositivoDTO.isPontoAplicativoBloqueado();
        // The PIN comes from the caller, not from the response.
        this.pin = pin;
        this.bloquearTodosDispositivos = retornoDispositivoDTO.isBloquearTodosDispositivos();
    }
}
