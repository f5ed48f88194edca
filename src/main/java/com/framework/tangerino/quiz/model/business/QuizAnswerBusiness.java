/*
 * Stores, summarizes and uploads a user's answers to quizzes. Each answer lives locally as a
 * QuizAnswer row with child QuestionAnswer rows and Anexo attachments. The sync methods load
 * unsynced rows, attach their answers and pass each row to syncQuizAnswer. That method uploads
 * pending attachments, posts a DTO and stores the server's id and status back on the row. Each
 * send step is recorded through logSendQuiz, and the class injects its own type so a saved row can
 * be reloaded through findById.
 */
package com.framework.tangerino.quiz.model.business;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.dao.QuizAnswerDao;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.model.wsclient.QuizAnswerRest;
import com.framework.tangerino.quiz.model.wsclient.SecureRetrofitProvider;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizAnswerDto;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizAttachmentsDto;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class QuizAnswerBusiness {

    @Inject
    private QuizAnswerDao quizAnswerDao;
    @Inject
    private QuizBusiness quizBusiness;
    @Inject
    protected QuizAnswerBusiness quizAnswerBusiness;
    @Inject
    private QuestionBusiness questionBusiness;
    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;
    @Inject
    private AmazonS3Business amazonS3Business;
    @Inject
    private SyncBusiness syncBusiness;
    @Inject
    private QuestionAnswerBusiness questionAnswerBusiness;
    @Inject
    private AnexoBusiness anexoBusiness;

    @AndroidContext
    private Context context;

    /**
     * Children go before the parent row: answers first, then attachments. The empty checks skip
     * the DAO calls when a draft has neither.
     */
    public void deleteRascunho(QuizAnswer quizAnswer) {
        List<QuestionAnswer> answers = questionAnswerBusiness.findAnswersByQuizAnswer(quizAnswer);
        List<Anexo> anexos = anexoBusiness.findAnexosByQuizAnswer(quizAnswer);

        if (ObjectUtils.isNotEmptyOrNull(answers))
            questionAnswerBusiness.deleteAnswers(answers);
        if (ObjectUtils.isNotEmptyOrNull(anexos))
            anexoBusiness.deleteAnexoList(anexos);

        quizAnswerDao.delete(quizAnswer);
    }

    /**
     * Combines the stored row with its question answers, so the returned model carries the full
     * answer list that syncQuizAnswer checks after saving.
     */
    public QuizAnswer findById(Long id) {
        QuizAnswer model = quizAnswerDao.findByPK(id);
        model.setAnswers(questionAnswerBusiness.findAnswersByQuizAnswer(model));
        return model;
    }

    public List<QuizAnswer> findRascunhos(Quiz quiz, Funcionario employee) {
        return quizAnswerDao.buscaRascunhosEmProgresso(quiz, employee);
    }

    /**
     * Yields null without querying answers when the quiz has no first question.
     */
    private QuestionAnswer findFirstAnswerByQuizAnswer(QuizAnswer quizAnswer) {
        Question question = questionBusiness.findFirstQuizQuestion(quizAnswer.getQuiz());
        return question != null ? questionAnswerBusiness.findFirstAnswerByQuizAnswerAndQuestion(quizAnswer, question) : null;
    }

    public Long findCountQuizAnswered(Quiz quiz, Funcionario employee) {
        return quizAnswerDao.findCountQuizAnswered(quiz, employee);
    }

    public Long buscaTotalRespostasNaoSincronizadas() {
        return quizAnswerDao.buscaTotalRespostasNaoSincronizadas();
    }


    public QuizAnswer buscaRascunhosTarefaEmProgresso(Quiz quiz, Tarefa tarefa) {
        return quizAnswerDao.buscaRascunhosTarefaEmProgresso(quiz, tarefa);
    }

    /**
     * Fills each completed quiz's firstAnswer for display. When the first answer has both an
     * option and text content, the content wins because it is set second: option description A
     * with content x leaves firstAnswer as x.
     */
    public List<QuizAnswer> buscaQuestionariosConcluidos(Funcionario employee) {
        List<QuizAnswer> result = quizAnswerDao.buscaQuestionariosConcluidos(employee);
        if (ObjectUtils.isNotEmptyOrNull(result)) {
            for (QuizAnswer quizAnswer : result) {
                QuestionAnswer answer = findFirstAnswerByQuizAnswer(quizAnswer);
                if (answer != null) {
                    if (answer.getOption() != null)
                        quizAnswer.setFirstAnswer(answer.getOption().getDescription());
                    if (ObjectUtils.isNotEmptyOrNull(answer.getContent()))
                        quizAnswer.setFirstAnswer(answer.getContent());
                }
            }
        }
        return result;
    }

    public Long buscaTotalQuestionariosConcluidos(Funcionario employee) {
        return quizAnswerDao.buscaTotalQuestionariosConcluidos(employee);
    }

    private List<QuizAnswer> buscaRespostasNaoSincronizadas() {
        return quizAnswerDao.buscaRespostasNaoSincronizadas();
    }

    private void salvaRespostaQuiz(QuizAnswer quizAnswer) {
        quizAnswerDao.createOrUpdate(quizAnswer);
    }

    /**
     * The parent is saved before its children so each answer can point to a stored quiz answer.
     * Null entries are skipped, but the list itself must not be null.
     */
    public void atualizarRespostasQuiz(QuizAnswer quizAnswer) {
        quizAnswerDao.createOrUpdate(quizAnswer);
        for (QuestionAnswer answer : quizAnswer.getAnswers()) {
            if (answer != null) {
                answer.setQuizAnswer(quizAnswer);
                questionAnswerBusiness.createOrUpdate(answer);
            }
        }
    }

    /**
     * Each row is synced on its own. An exception from one row is printed and logged, and the loop
     * moves on to the next row.
     */
    public void sincronizaQuestionarios() {
        List<QuizAnswer> quizAnswerList = quizAnswerDao.buscaRespostasNaoSincronizadas();

        for (QuizAnswer quizAnswer : quizAnswerList) {
            List<QuestionAnswer> answers = questionAnswerBusiness.findAnswersByQuizAnswer(quizAnswer);
            quizAnswer.setAnswers(answers);
            try {
                syncQuizAnswer(quizAnswer);
            } catch (Exception e) {
                e.printStackTrace();
                logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            }
        }
    }

    /**
     * Unlike sincronizaQuestionarios, this rebuilds each row's answer list from the quiz's current
     * questions. It reloads the quiz with its questions and options, then keeps the one stored
     * answer for each question, in question order. Unanswered questions are left out. Exceptions
     * raised outside syncQuizAnswer are not caught here and stop the remaining rows.
     */
    public void sincronizaRespostas() throws Exception {
        List<QuizAnswer> answers = buscaRespostasNaoSincronizadas();
        if (ObjectUtils.isNotEmptyOrNull(answers)) {
            for (QuizAnswer answer : answers) {
                List<QuestionAnswer> questions = new ArrayList<>();
                Quiz quiz = quizBusiness.findQuizById(answer.getQuiz().getId());
                answer.setQuiz(quiz);
                for (Question question : answer.getQuiz().getQuestions()) {
                    if (question != null) {
                        QuestionAnswer firstAnswerByQuestionAndQuizAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(answer, question);
                        if (firstAnswerByQuestionAndQuizAnswer != null)
                            questions.add(firstAnswerByQuestionAndQuizAnswer);
                    }
                }
                answer.setAnswers(questions);
                syncQuizAnswer(answer);
            }
        }
    }

    /**
     * Builds a JSON entry with the employer code, employee id and name when an employee is set,
     * plus the payload and the current time. It records the entry as info, then calls syncLogs on
     * SyncBusiness on every call.
     */
    public void logSendQuiz(QuizAnswer quizAnswer, String payload) {

        Log.d("SEND_LOGS", "Enviando Log GrayLog");

        Funcionario employee = quizAnswer.getEmployee();
        JsonObject jsonObject = new JsonObject();

        if (employee != null) {
            jsonObject.addProperty("empregador", employee.getEmpregador().getCodigoEmpregador());
            jsonObject.addProperty("funcionario", employee.getId());
            jsonObject.addProperty("funcionario_Nome", employee.getNome());
        }

        jsonObject.addProperty("payload", payload);
        jsonObject.addProperty("Data", new Date().toString());

        logTangerinoBusiness.logInfo(LogTipo.QUESTIONARIO, jsonObject.toString(), "SyncQuiz :: QUESTIONARIO_ENVIADO");

        syncBusiness.syncLogs();
    }

    /**
     * Returns the server's DTO after storing its id and status on the local row. Every Exception
     * is caught and logged here, and in that case the method returns null.
     */
    public QuizAnswerDto syncQuizAnswer(QuizAnswer quizAnswer) throws Exception {

        QuizAnswerDto quizAnswerdto = null;
        try {
            quizAnswerdto = new QuizAnswerDto(quizAnswer);

            // This is serialized before uploadQuizAnexos replaces the attachment list, so the
            // first logged payload lacks that list; the list is logged separately below.
            String json = new Gson().toJson(quizAnswerdto);

            logSendQuiz(quizAnswer, json);

            // Throws when any attachment is still unsent, which skips the submit. The catch below
            // logs the error, and the method returns null without changing the row.
            uploadQuizAnexos(quizAnswer, quizAnswerdto);

            if (quizAnswerdto.getAttachments() != null && quizAnswerdto.getAttachments().size() > 0)
                logSendQuiz(quizAnswer, new Gson().toJson(quizAnswerdto.getAttachments()));

            QuizAnswerRest quizAnswerRest = new SecureRetrofitProvider<QuizAnswerRest>(context)
                    .get(QuizAnswerRest.class, QuizAnswerRest.ENDPOINT);

            Call<QuizAnswerDto> call = quizAnswerRest.submitQuizAnswers(quizAnswerdto);

            Response<QuizAnswerDto> response = call.execute();

            if (response != null) {
                quizAnswerdto = response.body();
                if (quizAnswerdto != null) {
                    quizAnswer.setSyncId(quizAnswerdto.getId());
                    // valueOf throws IllegalArgumentException for a status name the enum lacks.
                    // The catch below handles it after setSyncId ran but before the row is saved,
                    // so the method returns null.
                    quizAnswer.setStatus(StatusAnswerEnum.valueOf(quizAnswerdto.getStatus()));
                    salvaRespostaQuiz(quizAnswer);

                    // Reloads the row and its answers from storage to log whether the answers
                    // survived the save.
                    if (ObjectUtils.isEmptyOrNull(quizAnswerBusiness.findById(quizAnswer.getId()).getAnswers())) {
                        logSendQuiz(quizAnswer, "ERRO_NAO_PERSISTIU_NO_DEVICE");
                    } else {
                        logSendQuiz(quizAnswer, "SUCESSO_PERSISTIDO_NO_DEVICE");
                    }
                }
                return quizAnswerdto;
            }
        } catch (IOException e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
        } catch (Exception ex) {
            ex.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, ex);
        }
        return null;
    }

    /**
     * Reverse-geocodes the start and end coordinates into the first address line of the first
     * match, each only when Utils accepts the pair. Only IOException is caught. A failure on the
     * start point also goes to the app log, while one on the end point goes to Logcat only.
     */
    private void getQuizGeocoding(QuizAnswer quizAnswer) {
        Geocoder geocoder;
        List<Address> addresses;

        if (Utils.isLatitudeAndLongitudeValid(quizAnswer.getInitialLatitude(), quizAnswer.getInitialLongitude())) {
            try {
                geocoder = new Geocoder(context, Locale.getDefault());
                addresses = geocoder.getFromLocation(quizAnswer.getInitialLatitude(), quizAnswer.getInitialLongitude(), 1);
                quizAnswer.setInitialAddress(addresses.get(0).getAddressLine(0));
            } catch (IOException e) {
                Log.e("QUIZ", e.getMessage());
                logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            }
        }

        if (Utils.isLatitudeAndLongitudeValid(quizAnswer.getFinalLatitude(), quizAnswer.getFinalLongitude())) {
            try {
                geocoder = new Geocoder(context, Locale.getDefault());
                addresses = geocoder.getFromLocation(quizAnswer.getFinalLatitude(), quizAnswer.getFinalLongitude(), 1);
                quizAnswer.setFinalAddress(addresses.get(0).getAddressLine(0));
            } catch (IOException e) {
                Log.e("QUIZ", e.getMessage());
            }
        }
    }

    /**
     * Uploads each attachment not yet marked synced, then lists all attachments, sent or not, by
     * URL and type name. The second loop re-checks the same objects, so it passes only if each
     * upload set the synced flag on them. All uploads are tried before any failure aborts the
     * send, and with no attachments an empty list is set.
     */
    private void uploadQuizAnexos(QuizAnswer quizAnswer, QuizAnswerDto quizAnswerDto) throws Exception {
        List<QuizAttachmentsDto> attachments = new ArrayList<>();
        List<Anexo> quizAnexos = anexoBusiness.findAnexosByQuizAnswer(quizAnswer);

        if (ObjectUtils.isNotEmptyOrNull(quizAnexos)) {
            for (Anexo anexoQuiz : quizAnexos) {
                if (!anexoQuiz.isSincronizado()) {
                    amazonS3Business.upload(anexoQuiz);
                }
                String anexoType = anexoQuiz.getType().getName();
                attachments.add(new QuizAttachmentsDto(anexoQuiz.getUrl(), anexoType));
            }
            for (Anexo anexoQuiz : quizAnexos) {
                if (!anexoQuiz.isSincronizado()) {
                    throw new Exception("Não foi possível enviar os anexos no momento.");
                }
            }
        }

        quizAnswerDto.setAttachments(attachments);
    }

}
