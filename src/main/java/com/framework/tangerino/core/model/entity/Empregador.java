/*
 * Stores an employer as an ORMLite row in the empregador table. Its key is an id copied from the
 * server's DTO rather than generated. Both DTO constructors copy the same fields and differ only
 * in where the employer code comes from: the first reads it from the DTO's employee password, and
 * the second takes it as an argument. Equality and hash code use id alone.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.wsclient.dto.EmpregadorDTO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
@DatabaseTable(tableName = "empregador")
public class Empregador extends BaseEntity {

    /**
     * The DTO constructors take the server's id directly, so a reloaded row keeps the same key the
     * server sent.
     */
    @DatabaseField(id = true, index = true)
    private Long id;

    @DatabaseField(index = true)
    private String nome;

    @DatabaseField
    private String sobrenomeRazaoSocial;

    @DatabaseField(index = true)
    private String codigoEmpregador;

    /**
     * These defaults hold only for the no-argument constructor, because both DTO constructors
     * overwrite them with the DTO values.
     */
    @DatabaseField
    private Boolean jornadaPadrao = true;

    @DatabaseField
    private Boolean exigeFingerPrint = false;

    /**
     * No constructor sets this flag, so it stays false until the setter changes it.
     */
    @DatabaseField
    private Boolean empregadorSelecionado = false;

    @DatabaseField
    private Boolean empregadorPermiteQrCode = false;

    @DatabaseField
    private String userTokenApplication;

    /**
     * This field has no DatabaseField, so it lives only in memory and is gone when the row is read
     * back.
     */
    private String nomeNovoFuncionario;

    private String pinNovoFuncionario;

    public Empregador() {
    }

    public Empregador(EmpregadorDTO empregadorDTO) {
        super();
        this.id = empregadorDTO.getId();
        // The employer code is taken from the DTO's employee password field.
        this.codigoEmpregador = empregadorDTO.getSenhaFuncionario();
        this.nome = empregadorDTO.getNome();
        this.nomeNovoFuncionario = empregadorDTO.getNomeNovoFuncionario();
        this.pinNovoFuncionario = empregadorDTO.getPinNovoFuncionario();
        this.sobrenomeRazaoSocial = empregadorDTO.getSobrenomeRazaoSocial();
        this.jornadaPadrao = empregadorDTO.isJornadaPadrao();
        this.exigeFingerPrint = empregadorDTO.isExigeFingerPrint();
        this.empregadorPermiteQrCode = empregadorDTO.isPermitirQrCode();
        this.userTokenApplication = empregadorDTO.getUserTokenApplication();
    }

    public Empregador(EmpregadorDTO empregadorDTO, String codigoEmpregador) {
        super();
        this.id = empregadorDTO.getId();
        this.nome = empregadorDTO.getNome();
        // In this constructor the employer code comes from the caller instead of the DTO.
        this.codigoEmpregador = codigoEmpregador;
        this.nomeNovoFuncionario = empregadorDTO.getNomeNovoFuncionario();
        this.pinNovoFuncionario = empregadorDTO.getPinNovoFuncionario();
        this.sobrenomeRazaoSocial = empregadorDTO.getSobrenomeRazaoSocial();
        this.exigeFingerPrint = empregadorDTO.isExigeFingerPrint();
        this.jornadaPadrao = empregadorDTO.isJornadaPadrao();
        this.empregadorPermiteQrCode = empregadorDTO.isPermitirQrCode();
        this.userTokenApplication = empregadorDTO.getUserTokenApplication();
    }

    /**
     * Maps a null flag to false, so callers see true only when the stored value is TRUE. Lombok
     * names the generated getter for this Boolean field getEmpregadorPermiteQrCode, so that getter
     * still returns the raw value.
     */
    public Boolean isEmpregadorPermiteQrCode() {
        return Objects.nonNull(this.empregadorPermiteQrCode) ? empregadorPermiteQrCode : false;
    }
}
