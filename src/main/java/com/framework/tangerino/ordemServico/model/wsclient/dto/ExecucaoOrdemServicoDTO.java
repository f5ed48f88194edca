/*
 * Copies an ExecucaoTarefa's fields into the JSON body posted for an executed task, with Lombok
 * generating accessors, equals, hashCode and toString. The values are taken once in the
 * constructor, so later changes to the entity do not reach the DTO.
 */
package com.framework.tangerino.ordemServico.model.wsclient.dto;

import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;

import lombok.Data;

@Data
public class ExecucaoOrdemServicoDTO {
    private Long id;
    private String dataInicio;
    private String dataFim;
    private int statusTarefa;
    private String comentario;
    private boolean sincronizado;
    /**
     * Holds the local quiz answer id at construction; sendOrdemServico replaces it with the id
     * returned by the quiz sync before posting.
     */
    private Long answerQuizId;

    public ExecucaoOrdemServicoDTO(ExecucaoTarefa execucaoTarefa) {
        this.id = execucaoTarefa.getId();
        this.dataInicio = execucaoTarefa.getDataInicio();
        this.dataFim = execucaoTarefa.getDataFim();
        this.statusTarefa = execucaoTarefa.getStatusTarefa();
        this.comentario = execucaoTarefa.getComentario();
        this.sincronizado = execucaoTarefa.isSincronizado();
        this.answerQuizId = execucaoTarefa.getAnswerQuizId();
    }
}
