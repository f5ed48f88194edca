/*
 * Plain data holder for an employee record and its settings flags; Lombok @Data generates the
 * accessors, equals, hashCode and toString, so boolean fields are read through isX getters.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import java.util.List;

import lombok.Data;

@Data
public class FuncionarioDTO {
    /**
     * Long rather than long, so an absent code stays null.
     */
    private Long codigo;
    private String nome;
    private String email;
    private String foto;
    private String fotoURL;
    private String pin;
    private String cargo;
    private UltimoPontoDTO ultimoPonto;
    private List<EscalaDTO> escala;
    private boolean exigeFoto;
    private boolean somenteOnline = false;
    /**
     * Unset boolean flags start false by Java default; this one, registraPonto,
     * lancarPontoManualmente and permiteVisualizarGrupoTrabalho start true unless a setter
     * overwrites them.
     */
    private boolean jornadaPadrao = true;
    private boolean somenteEmLocalInteresse;
    private boolean monitoramento;
    private boolean checkinAtividade;
    private boolean exigeInfoDeslocamento;
    private boolean funcionarioPro;
    private boolean usoIndividualHabilitado;
    private boolean registraPonto = true;
    private boolean enabledMobileGeocoding;
    private boolean permiteDesabilitarLembretePonto;
    private boolean demitido;
    private boolean reconhecimentoFacial;
    private List<InformacaoAdicionalPontoDTO> informacoesAdicionais;
    private boolean permiteQrCode;
    private boolean permiteHoraInEtinere;
    private boolean permiteVisualizarBancoHoras = false;
    private boolean lancarPontoManualmente = true;
    private String qrCode;
    private boolean reconhecimentoFacialOnline;
    private boolean exigeFotoPontoAtraso;
    private boolean empregadorAtivo;
    private boolean termoUsoAceito;
    private boolean permiteVisualizarGrupoTrabalho = true;
}
