/*
 * Persists an employee record as an ORMLite table row, created either empty by ORMLite itself or
 * from a web-service FuncionarioDTO plus an Empregador the caller already holds. Lombok @Data
 * generates the accessors, while equals and hashCode use only id, so two instances with the same
 * id compare equal whatever their flags say. Most columns are boolean switches copied from the
 * DTO; a few are never set by the DTO constructor and keep the defaults written on their
 * declarations.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.framework.tangerino.core.model.wsclient.dto.FuncionarioDTO;
import com.j256.ormlite.field.DatabaseField;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class Funcionario extends BaseEntity {

    /**
     * The key is assigned, not generated: it comes from the DTO's codigo, so each codigo must map
     * to at most one local row.
     */
    @DatabaseField(id = true, index = true)
    private Long id;
    @DatabaseField(index = true)
    private String nome;
    @DatabaseField(index = true)
    private String pin;
    @DatabaseField
    private String cargo;
    /**
     * Stored as the Empregador's id in column empregador; foreignAutoRefresh makes ORMLite load
     * the full Empregador every time a Funcionario is read, adding a query per row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "empregador")
    private Empregador empregador;
    @DatabaseField
    private boolean somenteEmLocalInteresse;
    @DatabaseField
    private boolean exigeFotoAoBaterPonto = false;
    @DatabaseField
    private boolean monitoramento;
    @DatabaseField
    private boolean permiteBaterPontoDispositivo = true;
    @DatabaseField
    private boolean checkinAtividade = false;
    @DatabaseField
    private boolean funcionarioPro = false;
    /**
     * Indexed, which speeds queries that filter on this flag; the DTO constructor never sets it,
     * so it starts false.
     */
    @DatabaseField(index = true)
    private boolean usuarioLogado = false;
    @DatabaseField
    private boolean gravarAudioFechamentoPonto = true;
    @DatabaseField
    private boolean exigeInfoDeslocamento = false;
    @DatabaseField
    private boolean usoIndividual = false;
    @DatabaseField
    private boolean enabledMobileGeocoding = false;
    @DatabaseField
    private boolean jornadaPadrao = true;
    @DatabaseField
    private boolean somenteOnline = false;
    @DatabaseField
    private boolean permiteQrCode = false;
    @DatabaseField
    private boolean registraPontoQrCode = false;
    @DatabaseField
    private boolean registraPonto = true;
    @DatabaseField
    private String qrCode;
    @DatabaseField
    private boolean permiteDesabilitarLembretePonto;
    @DatabaseField
    private boolean demitido = false;
    @DatabaseField
    private boolean reconhecimentoFacial;
    @DatabaseField
    private boolean permiteHoraInEtinere;
    @DatabaseField
    private boolean permiteVisualizarBancoHoras = false;
    @DatabaseField
    private boolean lancarPontoManualmente = true;
    @DatabaseField
    private boolean reconhecimentoFacialOnline;
    @DatabaseField
    private String fotoURL;    
    @DatabaseField
    private boolean exigeFotoPontoAtraso;
    @DatabaseField
    private boolean empregadorAtivo = true;
    @DatabaseField
    private boolean termoUsoAceito = true;
    @DatabaseField
    private boolean permiteVisualizarGrupoTrabalho = true;
    
    /**
     * ORMLite needs this no-argument constructor to create objects before filling them from
     * columns; the field initializers still run here.
     */
    public Funcionario() {
    }

    /**
     * Copies every synced attribute from the DTO except permiteBaterPontoDispositivo,
     * usuarioLogado, gravarAudioFechamentoPonto, jornadaPadrao and registraPontoQrCode, which keep
     * their declared values true, false, true, true and false.
     */
    public Funcionario(FuncionarioDTO dto, Empregador empregador) {
        this.id = dto.getCodigo();
        this.nome = dto.getNome();
        this.pin = dto.getPin();
        this.cargo = dto.getCargo();
        // The employer comes from the parameter, not the DTO, so a null argument leaves the
        // empregador column empty.
        this.empregador = empregador;
        this.somenteOnline = dto.isSomenteOnline();
        this.somenteEmLocalInteresse = dto.isSomenteEmLocalInteresse();
        this.monitoramento = dto.isMonitoramento();
        // The DTO names this exigeFoto, and usoIndividual below reads usoIndividualHabilitado, so
        // searching by the local field name will not find the DTO side.
        this.exigeFotoAoBaterPonto = dto.isExigeFoto();
        this.checkinAtividade = dto.isCheckinAtividade();
        this.funcionarioPro = dto.isFuncionarioPro();
        this.exigeInfoDeslocamento = dto.isExigeInfoDeslocamento();
        this.usoIndividual = dto.isUsoIndividualHabilitado();
        this.enabledMobileGeocoding = dto.isEnabledMobileGeocoding();
        this.permiteQrCode = dto.isPermiteQrCode();
        this.qrCode = dto.getQrCode();
        this.registraPonto = dto.isRegistraPonto();
        this.permiteDesabilitarLembretePonto = dto.isPermiteDesabilitarLembretePonto();
        this.demitido = dto.isDemitido();
        this.reconhecimentoFacial = dto.isReconhecimentoFacial();
        this.permiteHoraInEtinere = dto.isPermiteHoraInEtinere();
        this.lancarPontoManualmente = dto.isLancarPontoManualmente();
        this.permiteVisualizarBancoHoras = dto.isPermiteVisualizarBancoHoras();
        this.reconhecimentoFacialOnline = dto.isReconhecimentoFacialOnline();
        this.fotoURL = dto.getFotoURL();        
        this.exigeFotoPontoAtraso = dto.isExigeFotoPontoAtraso();
        this.empregadorAtivo = dto.isEmpregadorAtivo();
        this.termoUsoAceito = dto.isTermoUsoAceito();
        this.permiteVisualizarGrupoTrabalho = dto.isPermiteVisualizarGrupoTrabalho();
    }

}
