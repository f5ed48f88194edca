/*
 * Sends records kept on the device to the server and reloads employer, employee and activity data
 * from it. syncFuncionario is the main sequence, covering logs, Checkin, Anexo images and audio,
 * Ponto batches, in-itinere hours, tarefas, reembolsos, questionarios and rastreamentos.
 * syncEmpregador and syncEmpregadores run it first, stamp the sync date, and then rebuild the
 * stored Empregador records. Image Anexos are uploaded through AmazonS3Business and then linked to
 * quiz answers and reported to the web service. Audio Anexos go one at a time through a
 * callback-driven S3 transfer chain whose position lives in the shared indexAudio and audioAnexos
 * fields, so syncAudios and syncTarefas return before their work ends.
 */
package com.framework.tangerino.core.model.business;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.framework.app.TangerinoApp;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.events.OnPontoSyncEvent;
import com.framework.library.util.FileUtils;
import com.framework.library.util.enums.FeatureAnexoEnum;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.business.AudioBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.anexo.wsclient.AnexoWsClient;
import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;
import com.framework.tangerino.core.model.entity.AwsKeys;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.wsclient.EmpregadorWsClient;
import com.framework.tangerino.core.model.wsclient.PontoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.AudioDTO;
import com.framework.tangerino.core.model.wsclient.dto.EmpregadorDTO;
import com.framework.tangerino.core.model.wsclient.dto.InvalidPunchDTO;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.core.model.wsclient.dto.ponto.ResponseListaPontosDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.model.business.RegisterPunchLogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.framework.tangerino.ordemServico.model.wsclient.OrdemServicoWsClient;
import com.framework.tangerino.quiz.model.business.QuestionAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizBusiness;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.reembolso.model.business.ReembolsoBusiness;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.framework.library.util.ObjectUtils.isEmptyOrNull;
import static com.framework.library.util.ObjectUtils.isNotEmptyOrNull;
import static com.framework.library.util.ObjectUtils.isNotNull;
import static com.framework.library.util.ObjectUtils.isNull;

/**
 * All sync methods except logPunches synchronize on this instance, so transfer and AsyncTask
 * callbacks that re-enter them wait until any running sync method returns.
 */
public class SyncBusiness {
    private static final int ID = 435640655;
    /**
     * Position in audioAnexos of the audio being uploaded; syncAudios resets it to 0, and
     * syncAudio and syncNextAudio advance it by one per step.
     */
    private int indexAudio = 0;
    /**
     * The list of the audio chain now running; syncNextAudio compares by reference, so callbacks
     * carrying a list from an earlier syncAudios call no longer advance the index.
     */
    private List<Anexo> audioAnexos;
    /**
     * Most Ponto records sent per request; with 12 pending for one employee, syncPontos sends 5, 5
     * and then 2.
     */
    private static final Long LIMIT_PUNCHES = 5L;

    /**
     * Used by syncAudio to read the key asset and to build the TransferUtility.
     */
    @AndroidContext
    private Context context;

    @Inject
    private AnexoBusiness anexoBusiness;
    @Inject
    private OrdemServicoWsClient tarefaWsClient;
    @Inject
    private CheckinBusiness checkinBusiness;
    @Inject
    protected ListaPontosBusiness listaPontosBusiness;
    @Inject
    protected RegisterPunchLogTangerinoBusiness registerPunchLogTangerinoBusiness;
    @Inject
    private PontoBusiness pontoBusiness;
    @Inject
    private FuncionarioBusiness funcionarioBusiness;
    @Inject
    private EmpregadorBusiness empregadorBusiness;
    @Inject
    private AtividadeBusiness atividadeBusiness;
    @Inject
    private PontoWsClient pontoWsClient;
    @Inject
    private EmpregadorWsClient empregadorWsClient;
    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;
    @Inject
    private AmazonS3Business amazonS3Business;
    @Inject
    private AnexoWsClient anexoWsClient;
    @Inject
    private AudioBusiness audioBusiness;
    @Inject
    private ReembolsoBusiness reembolsoBusiness;
    @Inject
    private RastreamentoBusiness rastreamentoBusiness;
    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;
    @Inject
    protected QuestionAnswerBusiness questionAnswerBusiness;
    @Inject
    private QuizBusiness quizBusiness;


    /**
     * The steps run in a fixed order on the calling thread, except tarefas and audio uploads,
     * which only start here and finish later.
     */
    public synchronized void syncFuncionario() {
        // May be null; syncPontos still runs for every employee found in stored Ponto records,
        // while tarefas are then skipped.
        Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();
        syncLogs();
        syncCheckin();
        // A null type selects every Anexo not yet synced, not one feature.
        syncAnexo(null);
        // Returns once the first upload is started; later audios are uploaded from transfer
        // callbacks.
        syncAudios();
        syncPontos(funcionario);
        syncHoraInEtinere();
        /* Sincroniza as tarefas */
        if(funcionario != null && funcionario.getEmpregador()!=null) {
            // Returns at once; quiz Anexos and service orders are sent from an AsyncTask.
            syncTarefas(funcionario);
        }

        /* Sincroniza os reembolsos */
        syncReembolso();

        /* Sincroniza os questionarios*/
        syncQuestionario();
        /* Sincroniza os pontos de rastreamento */
        syncRastreamentos();

        // Reached only if the reembolso, questionario and rastreamento steps above return
        // normally, since none of them is wrapped in a try here.
        anexoBusiness.deleteFileAnexoSync();
    }

    /**
     * Calls syncFuncionario first, so pending local data is sent before the employer record is
     * deleted and rebuilt.
     */
    public synchronized void syncEmpregador() {
        syncFuncionario();

        // The date is stamped before the employer refresh, so it is set even when that refresh
        // fails.
        SharedPreferencesTangerino.getInstance().setDataSincronizacao(new Date());
        Empregador empregador = empregadorBusiness.findSelectedEmpregador();
        if (isNotNull(empregador) && isNotNull(empregador.getId())) {
            // The rebuilt object replaces the local one, because the stored record was deleted and
            // recreated with new data.
            empregador = syncEmpregador(empregador, true);
            funcionarioBusiness.syncFuncionariosByEmpregador(empregador);
            atividadeBusiness.syncAvailableAtividadesByEmpregador(empregador);

        }
    }

    /**
     * Like syncEmpregador, but refreshes every stored employer and keeps the selected flag of each
     * one.
     */
    public synchronized void syncEmpregadores() {
        syncFuncionario();

        SharedPreferencesTangerino.getInstance().setDataSincronizacao(new Date());
        boolean modoKiosque = SharedPreferencesTangerino.getInstance().getKioskMode();
        Funcionario funcionario = funcionarioBusiness.findLoggedFuncionario();
        List<Empregador> empregadoreList = empregadorBusiness.findAllEmpregadores();
        for (Empregador empregador : empregadoreList) {
            if (isNotNull(empregador) && isNotNull(empregador.getId())) {
                empregador = syncEmpregador(empregador, empregador.getEmpregadorSelecionado());
                // In kiosk mode, or with no logged employee, employees of every employer are
                // reloaded; otherwise only those of the selected employer.
                if (modoKiosque || funcionario == null) {
                    funcionarioBusiness.syncFuncionariosByEmpregador(empregador);
                } else if(empregador.getEmpregadorSelecionado()){
                    funcionarioBusiness.syncFuncionariosByEmpregador(empregador);
                }

                // Activities are reloaded for every employer, whatever the kiosk mode.
                atividadeBusiness.syncAvailableAtividadesByEmpregador(empregador);
            }
        }
    }

    /**
     * Refreshes only the selected employer and its activities, with no local data sent and no sync
     * date stamped.
     */
    public synchronized void syncAtividades() {
        Empregador empregador = empregadorBusiness.findSelectedEmpregador();
        if (isNotNull(empregador) && isNotNull(empregador.getId())) {
            empregador = syncEmpregador(empregador, true);
            atividadeBusiness.syncAvailableAtividadesByEmpregador(empregador);
        }
    }

    /**
     * Returns the rebuilt Empregador when the server answers, or else the object passed in, so
     * callers always get a usable reference.
     */
    private synchronized Empregador syncEmpregador(Empregador empregador, boolean isSelected) {
        try {
            System.out.println("#sync Iniciando sincronização de Empregador");
            // The lookup goes by the employer code, which is carried over into the rebuilt record.
            EmpregadorDTO empregadorDto = empregadorWsClient.getEmpregadorByCode(empregador.getCodigoEmpregador());
            if (isNotNull(empregadorDto)) {
                // The record is deleted and created again rather than updated, so fields absent
                // from the DTO are not kept.
                empregadorBusiness.deleteEmpregador(empregador);

                // Each successful call overwrites the stored API token, so in syncEmpregadores the
                // last employer answered decides which token stays.
                SharedPreferencesTangerino.getInstance().setApiToken(empregadorDto.getUserTokenApplication());
                empregador = new Empregador(empregadorDto, empregador.getCodigoEmpregador());
                empregador.setEmpregadorSelecionado(isSelected);
                empregadorBusiness.createOrUpdate(empregador);
            }

            System.out.println("#sync Sincronização empregador " + empregador.getNome() + " concluida");
        } catch (Exception e) {
            // Errors are logged and swallowed, so the callers go on to sync employees and
            // activities with whichever object is returned.
            logTangerinoBusiness.logError(LogTipo.EMPREGADOR, e);
        }

        return empregador;
    }

    /**
     * A failed send deletes all stored logs instead of keeping them for a retry, and the last-sent
     * date is updated either way.
     */
    public synchronized void syncLogs() {
        try {
            System.out.println("#sync Iniciando sincronização de Logs");
            logTangerinoBusiness.sendLogs();
        } catch (Exception e) {
            logTangerinoBusiness.deleteAll();
        }
        SharedPreferencesTangerino.getInstance().setLastSentLog(new Date());
    }

    /**
     * A failure is logged under AJUSTES and does not stop the later steps of syncFuncionario.
     */
    private synchronized void syncHoraInEtinere() {
        try {
            pontoWsClient.sendInEtinere();
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.AJUSTES, e);
            e.printStackTrace();
        }
    }

    /**
     * The funcionario parameter only filters which invalid punches are broadcast; batches are
     * built per employee found in the stored Ponto records.
     */
    private synchronized void syncPontos(Funcionario funcionario) {
        try {
            // Registration sits in its own try, so a bus failure does not block the sync; the
            // matching post and unregister run after the loop.
            TangerinoApp.getInstance().getBus().register(this);
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
            e.printStackTrace();
        }
        try {
            // One Ponto per distinct employee, used only to learn which employees have punches
            // stored.
            List<Ponto> pontos = pontoBusiness.findDistinctFuncionarioPonto();
            Funcionario pontoFuncionario;


            // Walks the employee list from the end; the increment near the loop's end cancels the
            // decrement, so the same employee is handled again while punches remain.
            for (int indexPonto = pontos.size(); indexPonto > 0; indexPonto--) {
                pontoFuncionario = pontos.get(indexPonto - 1).getFuncionario();
                System.out.println("#sync Iniciando sincronização de Ponto");
                // At most LIMIT_PUNCHES records for this employee are fetched per pass.
                List<Ponto> pontosToSync = pontoBusiness.findPontoNotSynced(pontoFuncionario, LIMIT_PUNCHES);
                System.out.println("#sync Pontos não sincronizados " + pontosToSync.size());

                if (!isEmptyOrNull(pontosToSync)) {
                    List<PontoDTO> pontoDtoList = new ArrayList<>();
                    for (Ponto ponto : pontosToSync) {
                        // A Ponto with no employee cannot be sent, so it is deleted locally and
                        // left out of the batch.
                        if (ponto.getFuncionario() == null) {
                            pontoBusiness.deletePonto(ponto);
                        } else {
                            PontoDTO pontoDto = new PontoDTO(ponto);
                            // Audio records tied to the punch travel inside the same DTO as
                            // attachments.
                            List<Audio> audios = audioBusiness.findAudioByPonto(ponto);
                            if (audios != null && !audios.isEmpty()) {
                                for (Audio audio : audios) {
                                    pontoDto.getAnexos().add(new AudioDTO(audio));
                                }
                            }
                            // Kiosk mode and push token are read per punch from preferences, so
                            // every DTO in one batch carries the same values.
                            pontoDto.setModoQuiosque(SharedPreferencesTangerino.getInstance().getKioskMode());
                            pontoDto.setTokenFirebase(SharedPreferencesTangerino.getInstance().getFirebaseToken());
                            pontoDtoList.add(pontoDto);
                        }
                    }
                    if (isNotEmptyOrNull(pontoDtoList)) {
                        // Without a selected employer the batch is not sent and the loop moves to
                        // the next employee, leaving these punches stored.
                        Empregador empregador = empregadorBusiness.findSelectedEmpregador();
                        if (isNotNull(empregador)) {
                            String codigoEmpregador = empregador.getCodigoEmpregador();
                            // The punch owner's own employer code takes precedence over the
                            // selected employer's code.
                            if (isNotNull(pontoFuncionario) && isNotNull(pontoFuncionario.getEmpregador())) {
                                codigoEmpregador = pontoFuncionario.getEmpregador().getCodigoEmpregador();
                            }

                            // Logs are written before sending, so a record exists even if the
                            // request fails.
                            logPunches(pontoDtoList);
                            ResponseListaPontosDTO listaPontosDTO = listaPontosBusiness.registerListaPontos(pontoDtoList, codigoEmpregador, isNotNull(pontoFuncionario) ? pontoFuncionario.getId() : null);
                            // A null response marks every Ponto of this employee as offline and
                            // moves on without repeating the employee.
                            if (isNull(listaPontosDTO)) {
                                List<Ponto> lista = pontoBusiness.findPontoByFuncionario(pontoFuncionario);
                                for (Ponto pontoAux : lista) {
                                    pontoAux.setOffline(true);
                                    pontoBusiness.createOrUpdate(pontoAux);
                                }
                                // Sem resposta do servidor: segue para o próximo funcionário
                                continue;
                            } else {
                                // Invalid results are broadcast only when the server flags them
                                // and the list is not empty.
                                if (listaPontosDTO.isHasInvalidPunchs() && listaPontosDTO.getInvalidResults() != null && !listaPontosDTO.getInvalidResults().isEmpty()) {
                                    List<InvalidPunchDTO> invalidPunchDTOS = new ArrayList<>();
                                    boolean invalidFound = false;
                                    for (InvalidPunchDTO invalidPunch: listaPontosDTO.getInvalidResults()) {
                                        // Matches against the logged-in employee passed in, not
                                        // pontoFuncionario, so invalid punches of other employees
                                        // are dropped here.
                                        if(funcionario != null && invalidPunch.getEmployeeId().equals(funcionario.getId())) {
                                            invalidPunchDTOS.add(invalidPunch);
                                            invalidFound = true;
                                        }
                                    }
                                    if(invalidFound){
                                        // Other parts of the app can pick up this action through a
                                        // broadcast receiver; the list is sent as a Serializable
                                        // extra.
                                        Intent intent = new Intent();
                                        intent.setAction("INVALID_PUNCHS_TRIGGER");
                                        intent.putExtra("invalidPunchs",(Serializable) invalidPunchDTOS);
                                        TangerinoApp.getmContext().sendBroadcast(intent);
                                    }

                                }

                                // On full success the whole batch is deleted with its Anexo and
                                // Audio records.
                                if (listaPontosDTO.isSuccess()) {
                                    pontoBusiness.delete(pontosToSync);
                                    anexoBusiness.deleteAnexosByPontos(pontosToSync);
                                    audioBusiness.deleteAudioListByPontos(pontosToSync);
                                } else {
                                    // On partial success only the punches the server lists as
                                    // registered are deleted, each found again by hash id; the
                                    // rest stay for a later sync.
                                    if (isNotEmptyOrNull(listaPontosDTO.getRegistredPunchs())) {
                                        for (PontoDTO pontoDtoAux : listaPontosDTO.getRegistredPunchs()) {
                                            Ponto pontoAux = pontoBusiness.findPontoByHashId(pontoDtoAux.getHashId());
                                            pontoBusiness.deletePonto(pontoAux);
                                            anexoBusiness.deleteAnexoByPonto(pontoAux);
                                            List<Audio> audioList = audioBusiness.findAudioByPonto(pontoAux);
                                            audioBusiness.deleteAudioList(audioList);
                                        }
                                    }
                                }

                                System.out.println(listaPontosDTO);

                                // A batch that is not fully successful is not retried in this run,
                                // which keeps a rejected punch from looping forever.
                                if (!listaPontosDTO.isSuccess()) {
                                    continue;
                                }

                            }

                        } else {
                            // Same as above: no selected employer means skip this employee.
                            continue;
                        }
                    }
                    // Ainda há pontos pendentes: repete o mesmo funcionário
                    if (!isEmptyOrNull(pontoBusiness.findPontoNotSynced(pontoFuncionario, LIMIT_PUNCHES))) {
                        // Example: 12 pending, each batch succeeding; after the first batch 7
                        // remain, so the index is bumped and the employee repeats; after the
                        // second 2 remain; after the third none remain and the loop moves on.
                        indexPonto++;
                    }
                }
            }

        } catch (Throwable throwable) {
            // Any Throwable inside the loop ends the punch sync for every employee not yet
            // handled, but the event below is still posted.
            logTangerinoBusiness.logError(LogTipo.PONTO, throwable);
            throwable.printStackTrace();
        }

        try {
            // The event is posted before unregistering, whether or not the loop failed.
            TangerinoApp.getInstance().getBus().post(new OnPontoSyncEvent());
            TangerinoApp.getInstance().getBus().unregister(this);
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
            e.printStackTrace();
        }
    }


    /**
     * The first failing log stops the remaining logs of the batch, but the error is swallowed so
     * the send still goes ahead.
     */
    public void logPunches(List<PontoDTO> pontoDtoList) {
        try {
            for (PontoDTO dto : pontoDtoList) {
                registerPunchLogTangerinoBusiness.logPunch(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
        }
    }


    /* Envia os anexos de quiz e, em seguida, as ordens de serviço do funcionário */
    private synchronized void syncTarefas(final Funcionario funcionario) {

        // doInBackground runs off the main thread, and onPostExecute runs on the main thread once
        // it ends, so service orders are sent only after the quiz uploads finish.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Quiz Anexos are chosen by feature rather than by sync state; syncAnexo still
                // skips the ones already synced.
                syncAnexo(FeatureAnexoEnum.QUIZ);

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                tarefaWsClient.sendOrdemServico(funcionario);
            }

        }.execute();

    }


    /**
     * Sends each unsynced Checkin that has both an activity id and an employee id; the others are
     * skipped and stay pending.
     */
    public synchronized void syncCheckin() {
        try {
            System.out.println("#sync Iniciando sincronização de atividades");

            List<Checkin> checkins = checkinBusiness.getAllCheckinsNotSync();
            if (checkins != null && !checkins.isEmpty()) {
                System.out.println("#sync checkins não sincronizados " + checkins.size());
                for (Checkin checkin : checkins) {
                    // The id comes from the linked Atividade when present, otherwise from the
                    // stored idAtividade field.
                    Long idAtividade = isNotNull(checkin.getAtividade()) ? checkin.getAtividade().getId() : checkin.getIdAtividade();
                    if (idAtividade != null && !isNull(checkin.getFuncionario()) && checkin.getFuncionario().getId() != null) {
                        checkinBusiness.synCheckin(checkin);
                    }
                }
                // Check-in Anexos are sent only when there were unsynced check-ins, after the
                // check-ins themselves, so syncAnexoCheckin can attach their web ids.
                syncAnexo(FeatureAnexoEnum.CHECKIN);
            }
        } catch (Exception e) {
            // An exception on one check-in ends the loop, so the remaining check-ins and their
            // Anexos wait for the next sync.
            logTangerinoBusiness.logError(LogTipo.SINCRONIZACAO, e);
        }
    }

    private synchronized void uploadAnexos() {
        System.out.println("#sync Iniciando upload de Anexos");
        List<Anexo> anexos = anexoBusiness.findAnexosNotSynced();
        if (isNotEmptyOrNull(anexos)) {
            for (Anexo anexo : anexos) {
                if (anexo.getUrl() == null || !anexo.isSincronizado())
                    amazonS3Business.upload(anexo);
            }
        }

    }

    /**
     * Uploads only IMAGEM Anexos and returns the result of AmazonS3Business.upload; any other
     * type, or a failure, yields null.
     */
    public synchronized Anexo syncAnexoAssinatura(Anexo anexo) {
        try {
            System.out.println("#sync Iniciando sincronização do anexo da assinatura (Assinatura Digital)");
            if (TipoAnexoEnum.IMAGEM.equals(anexo.getType())) {
                return amazonS3Business.upload(anexo);
            }
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.ANEXO, e);
        }
        return null;
    }


    /**
     * Only IMAGEM Anexos are handled here; audio ones are left to syncAudios.
     */
    public synchronized void syncAnexo(FeatureAnexoEnum type) {
        try {
            System.out.println("#sync Iniciando sincronização de Anexos");
            List<Anexo> anexos = null;
            // Null selects Anexos not yet synced, QUIZ and CHECKIN select all Anexos of that
            // feature, and any other value falls back to not synced.
            if (type == null) {
                anexos = anexoBusiness.findAnexosNotSynced();
            } else {
                switch (type) {
                    case QUIZ:
                        anexos = anexoBusiness.findAllAnexosQuiz();
                        break;
                    case CHECKIN:
                        anexos = anexoBusiness.findAllAnexosCheckin();
                        break;
                    default:
                        anexos = anexoBusiness.findAnexosNotSynced();
                        break;
                }
            }
            if (isNotEmptyOrNull(anexos)) {
                System.out.println("#sync anexos não sincronizados " + anexos.size());

                for (Anexo anexo : anexos) {
                    // An Anexo is sent again if it has no URL or is not marked synced, so one
                    // whose metadata send failed is uploaded once more next time.
                    if ((anexo.getUrl() == null || !anexo.isSincronizado()) && TipoAnexoEnum.IMAGEM.equals(anexo.getType())) {

                        // The upload may return null; both helpers below do nothing with a null
                        // Anexo.
                        anexo = amazonS3Business.upload(anexo);
                        // The answer must receive the URL before the metadata send, which can mark
                        // the Anexo as synced.
                        syncAnexoQuestion(anexo);

                        syncAnexoCheckin(anexo);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, leaving the remaining Anexos for a later sync.
            logTangerinoBusiness.logError(LogTipo.ANEXO, e);
        }
    }

    /**
     * Writes the uploaded URL into the linked QuestionAnswer content, so the quiz answer points at
     * the stored file.
     */
    private synchronized void syncAnexoQuestion(Anexo anexo) {
        if(anexo != null && anexo.getQuestionAnswer() != null) {
            QuestionAnswer questionAnswer = anexo.getQuestionAnswer();
            questionAnswer.setContent(anexo.getUrl());
            anexo.setQuestionAnswer(questionAnswer);
            questionAnswerBusiness.createOrUpdate(questionAnswer);
        }
    }

    /**
     * Reports the Anexo to the web service, linking it to the check-in web id and the task
     * execution id when these exist.
     */
    private synchronized void syncAnexoCheckin(Anexo anexo) {
        if (anexo != null) {
            AnexoDTO anexoDTO = new AnexoDTO(anexo);
            if(anexo.getCheckin() != null && anexo.getCheckin().getIdWeb() != null) {
                anexoDTO.setIdCheckinAtividade(anexo.getCheckin().getIdWeb());
            }

            if(anexo.getTarefa() != null && anexo.getTarefa().getExecucaoTarefa() != null) {
                anexoDTO.setIdTarefa(anexo.getTarefa().getExecucaoTarefa().getId());
            }

            // Flags are set and saved only when the send succeeds; on failure the Anexo stays not
            // synced and is picked up by the next sync.
            if (anexoWsClient.sendAnexo(anexoDTO)) {
                anexo.setSincronizado(true);
                anexo.setSyncCheckin(true);
                anexoBusiness.createOrUpdate(anexo);
            }
        }
    }


    /**
     * Handles the item at indexAudio; each completed or failed upload moves on through
     * syncNextAudio, and non-audio items are skipped by recursion.
     */
    private synchronized void syncAudio(final List<Anexo> anexos) {
        // syncAudios ensures the list is not empty, and later calls check the size before
        // advancing, so the index is always in range.
        Anexo anexo = anexos.get(indexAudio);
        if (anexo != null && TipoAnexoEnum.AUDIO.equals(anexo.getType())) {

            try {
                // The credentials are read from an app asset on each call and parsed with Gson
                // into AwsKeys.
                String keysFile = FileUtils.AssetJSONFile("aws/sk.json", context);
                Gson gson = new Gson();
                AwsKeys awsKeys = gson.fromJson(keysFile, AwsKeys.class);

                BasicAWSCredentials credentials = new BasicAWSCredentials(awsKeys.getAwsAK(), awsKeys.getAwsSK());
                AmazonS3 s3Client = new AmazonS3Client(credentials);
                s3Client.setRegion(Region.getRegion("us-east-1"));
                // The client endpoint is set by AmazonS3Business, the same helper used for image
                // uploads.
                AmazonS3Business.configureEndpoint(s3Client);
                TransferUtility transferUtility = new TransferUtility(s3Client, context);

                File file = new File(anexo.getUrlLocal());
                // The key is built from the Anexo file name under a fixed folder, and the object
                // gets a public-read ACL.
                TransferObserver upload = transferUtility.upload("resources-bucket", "anexoAudio/" + anexo.getFileName(), file, CannedAccessControlList.PublicRead);
                upload.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Only the COMPLETED state advances the chain from here; other state
                        // changes are ignored.
                        if (TransferState.COMPLETED.equals(state)) {
                            anexo.setUrl("https://resources-bucket.s3.example/anexoAudio/" + anexo.getFileName());
                            // The Anexo is saved as synced before the question link and metadata
                            // send below.
                            anexo.setSincronizado(true);
                            anexoBusiness.createOrUpdate(anexo);
                            System.out.println("#audio onSaveAudioAmazon " + anexo.getUrl());
                            // The helpers run in the background, and the next audio starts in
                            // onPostExecute only after they end, so uploads stay one at a time.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    syncAnexoQuestion(anexo);
                                    syncAnexoCheckin(anexo);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    syncNextAudio(anexos);
                                }
                            }.execute();
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        // Example: 512 of 2048 bytes gives 25; a zero total gives 0 rather than a
                        // division by zero.
                        int percentage = bytesTotal > 0 ? (int) (bytesCurrent * 100 / bytesTotal) : 0;
                        System.out.println("#upload progress " + percentage);
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        System.out.println("#upload " + ex.getMessage());
                        ex.printStackTrace();
                        // A failed upload does not stop the chain; the next audio is tried.
                        syncNextAudio(anexos);
                    }
                });
            } catch (Exception e) {
                // An exception while preparing the upload stops the chain at this item until
                // syncAudios is called again.
                e.printStackTrace();
            }
        } else {
            // At the last item nothing more happens and the chain ends.
            if (anexos.size() > indexAudio + 1) {
                indexAudio++;
                syncAudio(anexos);
            }
        }
    }

    /**
     * Starts a new chain over all Anexos not yet synced, including non-audio ones, which syncAudio
     * skips.
     */
    public synchronized void syncAudios() {
        List<Anexo> anexos = anexoBusiness.findAnexosNotSynced();
        if (isNotEmptyOrNull(anexos)) {
            indexAudio = 0;
            // Storing the list makes the callbacks of any earlier chain stale, since syncNextAudio
            // checks list identity.
            audioAnexos = anexos;
            syncAudio(anexos);
        }

    }

    private synchronized void syncNextAudio(final List<Anexo> anexos) {
        // Advances only for the current chain and only while items remain after indexAudio.
        if (anexos == audioAnexos && anexos.size() > indexAudio + 1) {
            indexAudio++;
            syncAudio(anexos);
        }
    }

    private synchronized void syncReembolso() {
        System.out.println("#sync enviando reembolsos");
        // The return value is not used here; the call is made only to run reembolsoBusiness.
        reembolsoBusiness.buscaTotalReembolsosNaoSincronizados();
    }

    private synchronized void syncQuestionario() {
        System.out.println("#sync enviando questionarios");
        // Delegates the questionario send to quizAnswerBusiness with no error handling of its own.
        quizAnswerBusiness.sincronizaQuestionarios();
    }

    /**
     * Any exception from sendRastreamentos propagates to syncFuncionario.
     */
    private synchronized void syncRastreamentos() {
        rastreamentoBusiness.sendRastreamentos();
    }
}
