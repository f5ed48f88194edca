/*
 * Data transfer object that carries a task's fields as strings and ids, filled from a Tarefa
 * entity. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.framework.tangerino.ordemServico.model.wsclient.dto;

import com.framework.tangerino.ordemServico.model.entity.Tarefa;

import lombok.Data;

@Data
public class OrdemServicoDTO {

    private Long id;
    private String nome;
    private String descricao;
    private String prioridade;
    private String latitude;
    private String longitude;
    private String dataInicio;
    private String tipoTarefa;
    private String dataFim;
    private String instrucoes;
    private String observacoes;
    private String localInteresse;
    private String contato;
    private String dataPrevista;
    private long funcionarioId;
    private int statusTarefa;
    private long quizId;
    private LocalExecucaoDTO localExecucao;

    /**
     * Copies only part of the entity. dataInicio, tipoTarefa, dataFim, statusTarefa, quizId and
     * localExecucao keep their defaults (null or 0). The task's funcionario and dataPrevista must
     * be non-null, or a NullPointerException is thrown.
     */
    public OrdemServicoDTO(Tarefa tarefa) {
        this.id = tarefa.getId();
        this.nome = tarefa.getNome();
        this.descricao = tarefa.getDescricao();
        this.prioridade = tarefa.getPrioridade();
        this.latitude = tarefa.getLatitude();
        this.longitude = tarefa.getLongitude();
        this.contato = tarefa.getContato();
        this.instrucoes = tarefa.getInstrucoes();
        this.observacoes = tarefa.getObservacoes();
        this.localInteresse = tarefa.getLocalInteresse();
        this.funcionarioId = tarefa.getFuncionario().getId();
        // The text format is whatever the toString of dataPrevista's type produces.
        this.dataPrevista = tarefa.getDataPrevista().toString();
    }

}
