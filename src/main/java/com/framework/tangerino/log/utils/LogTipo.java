/*
 * Fixed set of log categories, each pairing a numeric id with a name string equal to the
 * constant's own name.
 */
package com.framework.tangerino.log.utils;

public enum LogTipo {
    ATIVIDADE(1L, "ATIVIDADE"),
    PONTO(2L, "PONTO"),
    QUESTIONARIO(3L, "QUESTIONARIO"),
    TAREFA(4L, "TAREFA"),
    REEMBOLSO(5L, "REEMBOLSO"),
    BIOMETRIA(6L, "BIOMETRIA"),
    ANEXO(7L, "ANEXO"),
    EMPREGADOR(8L, "EMPREGADOR"),
    FUNCIONARIO(9L, "FUNCIONARIO"),
    LEMBRETE(10L, "LEMBRETE"),
    RASTREAMENTO(11L, "RASTREAMENTO"),
    SINCRONIZACAO(12L, "SINCRONIZACAO"),
    DEVICE(13L, "DEVICE"),
    CAMERA(14L, "CAMERA"),
    ASSINATURA(15L, "ASSINATURA"),
    AJUSTES(16L, "AJUSTES"),
    API(17L, "API"),
    REGISTRO_PONTO(18L, "REGISTRO_PONTO");


    /**
     * Ids currently run from 1 to 18 in declaration order with no gaps, so the next unused id is
     * 19.
     */
    private final Long id;
    private final String nome;

    LogTipo(Long id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public Long getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }
}
