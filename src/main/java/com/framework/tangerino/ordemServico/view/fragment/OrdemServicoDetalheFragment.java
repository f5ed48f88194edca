/*
 * Shows the details of one Tarefa and drives its quiz. The Tarefa comes from setOrdemServico, or
 * from the action.item extra when the host activity's intent carries one, and renderScreen fills
 * the views on every onStart, so the screen also refreshes after returning from the quiz. The quiz
 * button opens a locally stored Quiz, or first syncs it when the device is online, then starts
 * QuizActivity with request code 10. onActivityResult stores the returned QuizAnswer on the Tarefa
 * and may offer to complete it. The host must be an OrdemServicoDetailActivity, since
 * configuraMenu and onClickConcluido are called through a cast.
 */
package com.framework.tangerino.ordemServico.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.ordemServico.model.business.OrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.ordemServico.view.activity.OrdemServicoDetailActivity;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizBusiness;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizDto;
import com.framework.tangerino.quiz.view.activity.QuizActivity;

public class OrdemServicoDetalheFragment extends BaseFragment {

    @BindView(R.id.textViewDescricao)
    protected TextView textViewDescricao;

    @BindView(R.id.textViewInstrucoes)
    protected TextView textViewInstrucoes;

    @BindView(R.id.textViewTipo)
    protected TextView textViewTipo;

    @BindView(R.id.local_name)
    protected TextView textViewLocalName;

    @BindView(R.id.textViewLocalInteresse)
    protected TextView textViewLocalInteresse;

    @BindView(R.id.textViewDataPrevista)
    protected TextView textViewDataPrevista;

    @BindView(R.id.textViewDataInicio)
    protected TextView textViewDataInicio;

    @BindView(R.id.textViewDataFim)
    protected TextView textViewDataFim;

    @BindView(R.id.textViewPrioridade)
    protected TextView textViewPrioridade;

    @BindView(R.id.buttonQuiz)
    protected View buttonQuiz;

    @BindView(R.id.viewContact)
    protected View viewContact;

    @BindView(R.id.viewPhone)
    protected View viewPhone;

    @BindView(R.id.textViewPhone)
    protected TextView textViewPhone;

    @BindView(R.id.viewCellphone)
    protected View viewCellphone;

    @BindView(R.id.textViewCellphone)
    protected TextView textViewCellphone;

    @BindView(R.id.containerPrevista)
    protected View containerPrevista;

    @BindView(R.id.containerPrioridade)
    protected View containerPrioridade;

    @BindView(R.id.containerInicio)
    protected View containerInicio;

    @BindView(R.id.containerFim)
    protected View containerFim;

    @BindView(R.id.containerLocal)
    protected View containerLocal;

    @Inject
    private OrdemServicoBusiness ordemServicoBusiness;

    @Inject
    private QuizBusiness quizBusiness;

    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;

    private Tarefa ordemServico;

    public void setOrdemServico(Tarefa ordemServico) {
        this.ordemServico = ordemServico;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ordem_servico_detalhe;
    }

    @Override
    protected void onBindView(View view) {

        // The intent extra takes precedence over a Tarefa passed through setOrdemServico.
        if (getActivity() != null && getActivity().getIntent().hasExtra("action.item")) {
            ordemServico = (Tarefa) getActivity().getIntent().getSerializableExtra("action.item");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.renderScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the quiz started in openQuiz (code 10) that carry an answer id under
        // action.name.id are handled.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data.getExtras() != null
                && data.getExtras().containsKey("action.name.id")) {
            /** getting the answers back */
            QuizAnswer answer = quizAnswerBusiness.findById(data.getExtras().getLong("action.name.id"));
            // The answer is attached and saved only if it can be found locally by that id, and
            // only then is the host menu configured with true.
            if (answer != null) {
                /** Set the answer in the ordemServico */
                ordemServico.setQuizAnswer(answer);
                /** Update the ordemServico with this quizAnswer */
                ordemServicoBusiness.createOrUpdate(ordemServico);
                if (getActivity() != null) {
                    ((OrdemServicoDetailActivity) getActivity()).configuraMenu(true);
                }
            }
            // The flag defaults to true, so a result without it counts as still missing required
            // answers and no prompt appears; only an explicit false hides the quiz button and asks
            // whether to complete the Tarefa.
            if (!data.getExtras().getBoolean("faltando_resposta_obrigatoria", true)) {
                if (getActivity() != null) {
                    buttonQuiz.setVisibility(View.GONE);
                    Utils.showAlert(getContext(), getString(R.string.complete_task_after_quiz),
                            (dialogInterface, i) -> ((OrdemServicoDetailActivity) getActivity()).onClickConcluido(), (dialogInterface, i) -> dialogInterface.dismiss());
                }
            }
        }
    }

    @OnClick(R.id.layoutLocalInteresse)
    public void onClickLocation() {
        try {
            // Without a Tarefa the click does nothing; with one, both coordinates must be
            // non-empty, otherwise a short toast says no location was given.
            if (ordemServico != null) {
                if (ObjectUtils.isNotEmptyOrNull(ordemServico.getLatitude())
                        && ObjectUtils.isNotEmptyOrNull(ordemServico.getLongitude())) {
                    // For example, latitude -23.5, longitude -46.6 and local Loja give
                    // maps?daddr=-23.5,-46.6 (Loja), a directions request to that point labelled
                    // with the local name.
                    String httpUrl =
                            String.format(getResources().getConfiguration().locale, "http://maps.google.com/maps?daddr=%s,%s (%s)",
                                    ordemServico.getLatitude(), ordemServico.getLongitude(),
                                    ordemServico.getLocalInteresse());
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(httpUrl));
                    // Pinning the package limits the intent to Google Maps; if that app is absent,
                    // startActivity throws ActivityNotFoundException, which the catch turns into
                    // the google_maps_missing alert.
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getString(R.string.activity_reembolso_local_nao_informado), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Utils.showAlert(getContext(), getString(R.string.google_maps_missing));
            e.printStackTrace();
        }
    }

    @OnClick(R.id.buttonQuiz)
    public void onClickQuiz() {

        try {

            // The Empregador is read up front because the executor below needs its id for the
            // sync.
            Empregador empregador = findSelectedEmpregador();
            // A quiz already stored locally opens at once; otherwise it has to be fetched, which
            // needs a connection.
            Quiz quiz = quizBusiness.findQuizById(ordemServico.getQuizId());
            if (quiz != null) {
                openQuiz(quiz.getId());
            } else {
                if (Utils.isDeviceOnline(getContext())) {
                    // run syncs the quiz by the Tarefa's quiz id and the Empregador id and saves
                    // it locally when the server returns it; onSuccess opens it only if a DTO came
                    // back, so a quiz not found leaves the screen unchanged.
                    executeTask(new LoadingTaskExecutor() {

                        private QuizDto quizDto;

                        @Override
                        public void run() {
                            quizDto = quizBusiness.syncQuizById(ordemServico.getQuizId(), empregador.getId());
                            if (quizDto != null) {
                                Quiz quiz = new Quiz(quizDto, empregador);
                                quizBusiness.updateLocalQuiz(quiz);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (quizDto != null) {
                                openQuiz(quizDto.getId());
                            }
                        }

                    });


                } else {
                    Utils.showAlert(getContext(), getString(R.string.general_erro_de_conexao));
                }
            }

        } catch (Exception e) {
            // Any failure while looking up or opening the quiz is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Leaves every view untouched when ordemServico is null; because this runs on each onStart,
     * the rows whose visibility can change are reset before the checks below decide them.
     */
    private void renderScreen() {
        if (ordemServico != null) {
            textViewDescricao.setText(ordemServico.getDescricao());
            textViewInstrucoes.setText(ordemServico.getInstrucoes());
            textViewTipo.setText(ordemServico.getTipoTarefa());

            if (ObjectUtils.isNull(ordemServico.getDataPrevista())) {
                containerPrevista.setVisibility(View.GONE);
            } else {
                try {
                    // A formatting failure is printed, and the container then keeps its previous
                    // visibility.
                    textViewDataPrevista.setText(
                            DateHelper.formatDateToString(ordemServico.getDataPrevista(), "dd/MM/yy"));
                    containerPrevista.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The location name is set only when a local execution exists and its nome is not
            // empty; getNome must be non-null at this point.
            if (ObjectUtils.isNotNull(ordemServico.getLocalExecucao()) &&
                    !ordemServico.getLocalExecucao().getNome().isEmpty()) {
                textViewLocalName.setText(ordemServico.getLocalExecucao().getNome());

            }

            // The priority and local-of-interest rows are hidden when their text is null or empty.
            if (!ObjectUtils.isEmptyOrNull(ordemServico.getPrioridade())) {
                textViewPrioridade.setText(ordemServico.getPrioridade());
            } else {
                containerPrioridade.setVisibility(View.GONE);
            }

            if (!ObjectUtils.isEmptyOrNull(ordemServico.getLocalInteresse())) {
                textViewLocalInteresse.setText(ordemServico.getLocalInteresse());
            } else {
                textViewLocalInteresse.setVisibility(View.GONE);
                containerLocal.setVisibility(View.GONE);
            }

            /**
             * Handling QuizId null or zero value
             * */

            buttonQuiz.setVisibility(View.VISIBLE);

            // The button has just been made visible; it is then hidden with configuraMenu(false)
            // when there is no quiz (id null or 0), or when an answer exists and the stored quiz
            // is missing, has no questions, or has as many answers as questions. For example, 5
            // questions with 5 answers hide it, while 3 answers out of 5 keep it. With a quiz id
            // but no answer, the button stays and the menu is left alone.
            if (ordemServico.getQuizId() == null || ordemServico.getQuizId() == 0L) {
                buttonQuiz.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((OrdemServicoDetailActivity) getActivity()).configuraMenu(false);
                }
            } else if (ordemServico.getQuizAnswer() != null) {

                Quiz quiz = quizBusiness.findQuizById(ordemServico.getQuizId());

                if (quiz == null || quiz.getQuestions() == null || quiz.getQuestions().isEmpty()) {
                    buttonQuiz.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((OrdemServicoDetailActivity) getActivity()).configuraMenu(false);
                    }
                } else if (quiz.getQuestions().size() == ordemServico.getQuizAnswer().getAnswers().size()) {
                    buttonQuiz.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((OrdemServicoDetailActivity) getActivity()).configuraMenu(false);
                    }
                }
            }

            // The contact block is hidden first and shown only for a Tarefa with a local
            // execution; inside it, each phone row appears only for a non-empty number.
            viewContact.setVisibility(View.GONE);
            if (ObjectUtils.isNotNull(ordemServico.getLocalExecucao())) {
                viewContact.setVisibility(View.VISIBLE);

                viewPhone.setVisibility(View.GONE);
                if (ObjectUtils.isNotEmptyOrNull(ordemServico.getLocalExecucao().getTelefone())) {
                    textViewPhone.setText(ordemServico.getLocalExecucao().getTelefone());
                    viewPhone.setVisibility(View.VISIBLE);
                }

                viewCellphone.setVisibility(View.GONE);
                if (ObjectUtils.isNotEmptyOrNull(ordemServico.getLocalExecucao().getCelular())) {
                    textViewCellphone.setText(ordemServico.getLocalExecucao().getCelular());
                    viewCellphone.setVisibility(View.VISIBLE);
                }
            }

            // Start and end values come from the execution; without one, those containers keep
            // their current visibility.
            if (ordemServico.getExecucaoTarefa() != null) {
                textViewDataInicio.setText(ordemServico.getExecucaoTarefa().getDataInicio());
                textViewDataFim.setText(ordemServico.getExecucaoTarefa().getDataFim());
                containerInicio.setVisibility(View.VISIBLE);
                containerFim.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the quiz id and this Tarefa's id; request code 10 is the code that onActivityResult
     * checks for.
     */
    private void openQuiz(Long quizId) {

        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra("action.name.id", quizId);
        intent.putExtra("action.name.task.id", ordemServico.getId());
        startActivityForResult(intent, 10);
    }
}
