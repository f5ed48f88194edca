/*
 * Holds one employer's settings as plain fields, mostly boolean switches plus a few strings;
 * Lombok @Data generates the getters, setters, equals, hashCode and toString, so the class has no
 * behaviour of its own.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

@Data
public class EmpregadorDTO {
    /**
     * Boxed Long, so the id stays null until set, while the primitive boolean fields can never be
     * null.
     */
    private Long id;
    private String nome;
    private boolean jornadaPadrao;

    private String senhaFuncionario;
    private String pinNovoFuncionario;

    private String nomeNovoFuncionario;
    private String sobrenomeRazaoSocial;
    /**
     * The explicit false equals the primitive default, so every boolean field of a new instance
     * starts false.
     */
    private boolean exigeFingerPrint = false;


    private boolean permitirPontoOffline;

    private boolean exigeFoto; //foto face
    private boolean exigeFotoWeb; //selfie web

    private boolean pontoLocalInteresse;
    private String pontoWebDispositivoAutorizado;
    private String pontoAppDispositivoAutorizado;

    private boolean editarPontoManualmente;

    private boolean moduloMonitoramento;
    private boolean moduloAtividade;

    private boolean permiteCadastrarFingerPrint;
    private boolean exigeBiometriaFace;
    private boolean permiteCadastrarFace;
    private boolean biometria;
    private boolean exigeInfoDeslocamento;
    private boolean usoIndividualHabilitado;
    private boolean permitirQrCode;

    private String userTokenApplication;
}
