/*
 * Downloads the employee's service orders and saves them locally, and uploads pending task
 * executions. Both methods call the inherited init with the employee id and employer code before
 * any request, and each catches every exception and only prints it, so one failure ends that run.
 * The download saves each execution site before its task so the task can point to the stored site.
 * The upload first syncs any linked quiz answer, posts the execution, then deletes the local
 * records.
 */
package com.framework.tangerino.ordemServico.model.wsclient;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.BaseWsClient;
import com.framework.tangerino.ordemServico.model.business.ExecucaoOrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.business.LocalExecucaoBusiness;
import com.framework.tangerino.ordemServico.model.business.OrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;
import com.framework.tangerino.ordemServico.model.entity.LocalExecucao;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.ordemServico.model.wsclient.dto.ExecucaoOrdemServicoDTO;
import com.framework.tangerino.ordemServico.model.wsclient.dto.OrdemServicoDTO;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizAnswerDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class OrdemServicoWsClient extends BaseWsClient {

    @Inject
    private OrdemServicoBusiness tarefaBusiness;

    @Inject
    private LocalExecucaoBusiness localExecucaoBusiness;

    @Inject
    private ExecucaoOrdemServicoBusiness execucaoTarefaBusiness;

    @Inject
    private SyncBusiness sincronizacaoBusiness;

    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;

    @AndroidContext
    protected Context context;

    /**
     * Nothing is saved when the response parses to null or an empty list; existing records are
     * updated through createOrUpdate.
     */
    public void syncOrdemServicoByFuncionario(Funcionario funcionario){
        try{
            init(String.valueOf(funcionario.getId()),funcionario.getEmpregador().getCodigoEmpregador());
            String responseResult = wsGet("funcionarioWS/tarefa/"+funcionario.getId());
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // OrdemServicoDTO objects rather than untyped maps.
            Type t = new TypeToken<List<OrdemServicoDTO>>(){}.getType();
            List<OrdemServicoDTO> list = gson.fromJson(responseResult,t);
            if (ObjectUtils.isNotEmptyOrNull(list)){
                for (OrdemServicoDTO tarefaDTO : list){
                    Tarefa tarefa = new Tarefa(tarefaDTO,funcionario);
                    if (ObjectUtils.isNotNull(tarefaDTO.getLocalExecucao())){
                        LocalExecucao localExecucao = new LocalExecucao(tarefaDTO.getLocalExecucao());
                        // The site is stored before it is set on the task, so the task refers to a
                        // saved record.
                        localExecucaoBusiness.createOrUpdate(localExecucao);
                        tarefa.setLocalExecucao(localExecucao);
                    }
                    tarefaBusiness.createOrUpdate(tarefa);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendOrdemServico(Funcionario funcionario){
        try{
            init(String.valueOf(funcionario.getId()),funcionario.getEmpregador().getCodigoEmpregador());
            // Each pass handles every unsynced execution found at call time; an exception stops
            // the loop, and records already handled stay deleted.
            List<ExecucaoTarefa> list = execucaoTarefaBusiness.findTarefasNotSynced();
            if (ObjectUtils.isNotEmptyOrNull(list)){
                for (ExecucaoTarefa execucaoTarefa : list){
                    ExecucaoOrdemServicoDTO ex = new ExecucaoOrdemServicoDTO(execucaoTarefa);
                    // The local quiz answer id is swapped for the id the quiz sync returns, so the
                    // posted execution points to the remote answer.
                    if (ex.getAnswerQuizId() != null) {
                        QuizAnswer quizAnswer = quizAnswerBusiness.findById(ex.getAnswerQuizId());
                        QuizAnswerDto dto = quizAnswerBusiness.syncQuizAnswer(quizAnswer);
                        if (dto == null)
                            throw new Exception("Questionário não sincronizado");
                        ex.setAnswerQuizId(dto.getId());
                    }
                    wsPost("funcionarioWS/tarefa", new Gson().toJson(ex));
                    // Deletion follows the post, so if wsPost throws, the execution stays local
                    // and is found again by findTarefasNotSynced.
                    execucaoTarefaBusiness.delete(execucaoTarefa);
                    sincronizacaoBusiness.syncAnexo(null);
                    // The task is looked up from the execution and removed only if one is found.
                    Tarefa tarefa = tarefaBusiness.findOrdemServicoByExecucao(execucaoTarefa);
                    if (tarefa != null){
                        tarefaBusiness.delete(tarefa);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
