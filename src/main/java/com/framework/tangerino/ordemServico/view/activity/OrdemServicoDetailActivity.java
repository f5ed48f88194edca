/*
 * Shows a service-order task, received through the intent, in two tabs (details and attachments)
 * and lets the user close it as completed or not completed. Not completed opens a justification
 * dialog, and the activity takes comments back through the listener it implements. Completed first
 * checks that the required quiz questions were answered, then syncs quiz attachments and audios in
 * a loading task. Both paths call createOrUpdateTarefa, which stores a local execution record, and
 * then sendTarefa, which uploads it when online and finishes the activity. The tarefa field, set
 * in onCreate, is the state shared by every handler.
 */
package com.framework.tangerino.ordemServico.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.base.dialog.BaseDialog;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.FeatureAnexoEnum;
import com.framework.library.util.enums.StatusOrdemServicoEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.view.adapter.ViewPagerAdapter;
import com.framework.tangerino.core.view.dialog.TarefaJustificativaDialog;
import com.framework.tangerino.ordemServico.model.business.ExecucaoOrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.business.OrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.ordemServico.model.wsclient.OrdemServicoWsClient;
import com.framework.tangerino.ordemServico.view.fragment.OrdemServicoAnexoFragment;
import com.framework.tangerino.ordemServico.view.fragment.OrdemServicoDetalheFragment;
import com.framework.tangerino.quiz.model.business.QuestionAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizBusiness;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;
import java.util.List;

public class OrdemServicoDetailActivity extends BaseActivity implements BaseDialog.OnTarefaComentarioAddListener {

    @Inject
    private OrdemServicoBusiness tarefaBusiness;

    @Inject
    private OrdemServicoWsClient tarefaWsClient;

    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;

    @Inject
    private QuizBusiness quizBusiness;

    @Inject
    private QuestionAnswerBusiness questionAnswerBusiness;

    @Inject
    private SyncBusiness syncBusiness;

    @Inject
    private ExecucaoOrdemServicoBusiness execucaoTarefaBusiness;

    @BindView(R.id.pager)
    protected ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    protected TabLayout mTabLayout;

    @BindView(R.id.buttonNaoConcluido)
    protected View buttonNaoConcluido;

    @BindView(R.id.buttonConcluido)
    protected View buttonConcluido;

    /**
     * Null when the intent lacks the "action.item" extra or holds null there; in that case no
     * pages or title are set up.
     */
    private Tarefa tarefa;

    /**
     * Kept so the quiz menu item can forward its click to the details tab.
     */
    private OrdemServicoDetalheFragment detalheTarefaFragment;

    /**
     * Null until onCreateOptionsMenu runs, so configuraMenu can only toggle the quiz item after
     * that.
     */
    private Menu menu;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ordem_servico_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.enableBackButtonActionBar();

        // The task arrives serialized under "action.item"; without it the screen stays empty.
        if (getIntent().hasExtra("action.item")) {
            this.tarefa = (Tarefa) getIntent().getSerializableExtra("action.item");

            if (this.tarefa != null) {
                this.setTitle(this.tarefa.getNome());

                this.loadPages();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.activity_detalhe_tarefa_menu, menu);

        // The quiz item is shown only for a positive quiz id with no answer yet. For example,
        // quizId 5 with a null quizAnswer shows it, while quizId 0 hides it.
        this.configuraMenu(tarefa.getQuizId() != null && tarefa.getQuizId() > 0 && tarefa.getQuizAnswer() == null);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen, but the item is still passed on to super below.
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.menuQuestionario: {
                if (detalheTarefaFragment != null) {
                    detalheTarefaFragment.onClickQuiz();
                }
                break;
            }
        }

        // Every item, handled or not, returns whatever super returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the task as not completed, using the justification text as the comment.
     */
    @Override
    public void onComentarioAdd(String comentario) {
        this.createOrUpdateTarefa(StatusOrdemServicoEnum.NAO_CONCLUIDA.getValue(), comentario);
    }

    @OnClick(R.id.buttonNaoConcluido)
    public void onClickNaoConcluido() {
        if (this.tarefa != null) {
            // Nothing happens when there is no task to close.
            TarefaJustificativaDialog.newInstance().showFragment(getSupportFragmentManager());
        }
    }

    @OnClick(R.id.buttonConcluido)
    public void onClickConcluido() {
        Quiz quiz = quizBusiness.findQuizById(tarefa.getQuizId());
        // Starts as true when there is no quiz or the quiz has no questions, which skips every
        // answer check.
        boolean continua = quiz == null || quiz.getQuestions() == null || quiz.getQuestions().isEmpty();

        // All required questions of the quiz must be answered before completing
        if (!continua) {
            List<Question> questions = quiz.getQuestions();
            List<QuestionAnswer> answers = null;

            Boolean obrigatoria = Boolean.FALSE;

            continua = true;

            // Sets obrigatoria if any question is required. If none is required, continua stays
            // true.
            for(Question question : questions) {
                if (question.isRequired()) {
                    obrigatoria = true;
                    continua = false;
                }
            }

            // With no quiz answer at all, completion is blocked only when some question is
            // required. For example, two optional questions and a null answer leave obrigatoria
            // false and continua true, so completion goes ahead.
            if (ObjectUtils.isNull(tarefa.getQuizAnswer())) {
                if (obrigatoria) {
                    Utils.showAlert(context, context.getResources().getString(R.string.questionario_obrigatorio));
                    return;
                }
            }
            else if (obrigatoria) {
                // Each required question needs at least one stored answer for this quiz answer;
                // the first one without an answer shows the alert and stops.
                for(Question question : questions) {
                    answers = questionAnswerBusiness.findAnswersByQuizAnswerAndQuestion(tarefa.getQuizAnswer(), question);
                    if (question.isRequired() && ObjectUtils.isEmptyOrNull(answers)) {
                        Utils.showAlert(context, context.getResources().getString(R.string.questionario_obrigatorio));
                        return;
                    }
                }
                // Reached only when every required question has an answer.
                continua = true;
            }
        }

        if (continua) {
            // The completion is recorded only in onSuccess, after both syncs finish. On error the
            // user sees a connection alert and nothing is stored.
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    OrdemServicoDetailActivity.this.syncBusiness.syncAnexo(FeatureAnexoEnum.QUIZ);
                    OrdemServicoDetailActivity.this.syncBusiness.syncAudios();
                }

                @Override
                public void onSuccess() {
                    OrdemServicoDetailActivity.this.createOrUpdateTarefa(StatusOrdemServicoEnum.CONCLUIDA.getValue(), "");
                }

                @Override
                public void onError(Throwable error) {
                    Utils.showAlert(OrdemServicoDetailActivity.this, getResources().getString(R.string.general_erro_de_conexao));
                }
            });
        }
    }

    /**
     * Does nothing before the menu exists or when there is no task.
     */
    public void configuraMenu(boolean configura) {
        if (menu != null && tarefa != null) {
            menu.findItem(R.id.menuQuestionario).setVisible(configura);
        }
    }

    private void loadPages() {

        // A task that already has an execution record hides both buttons, so it cannot be closed
        // again from here.
        if (this.tarefa.getExecucaoTarefa() != null) {
            buttonNaoConcluido.setVisibility(View.GONE);
            buttonConcluido.setVisibility(View.GONE);
        }

        // The adapter's order sets the tabs: details first, then attachments.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        detalheTarefaFragment = new OrdemServicoDetalheFragment();
        OrdemServicoAnexoFragment tarefaAnexoFragment = new OrdemServicoAnexoFragment();
        detalheTarefaFragment.setOrdemServico(this.tarefa);
        tarefaAnexoFragment.setTarefa(this.tarefa);

        viewPagerAdapter.addFragment(detalheTarefaFragment, getString(R.string.activity_tarefa_detalhe_informacoes));
        viewPagerAdapter.addFragment(tarefaAnexoFragment, getString(R.string.activity_tarefa_detalhe_anexos));

        mViewPager.setAdapter(viewPagerAdapter);
        // Builds one tab per adapter page, using the titles passed to addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void createOrUpdateTarefa(int statusTarefa, String comentario) {
        if (this.tarefa != null) {
            // Start and end both take the current time, formatted without seconds. Sincronizado
            // false marks the record as not yet uploaded, and its id is the task's id.
            ExecucaoTarefa tarefaExecucao = new ExecucaoTarefa();
            tarefaExecucao.setDataInicio(DateHelper.formatDateToString(new Date(), DateHelper.DATE_WITHOUT_SECOND));
            tarefaExecucao.setDataFim(DateHelper.formatDateToString(new Date(), DateHelper.DATE_WITHOUT_SECOND));
            tarefaExecucao.setSincronizado(false);
            tarefaExecucao.setComentario(comentario);
            tarefaExecucao.setStatusTarefa(statusTarefa);
            tarefaExecucao.setId(tarefa.getId());

            // The quiz answer is linked only when the task has both a quiz id and an answer.
            if (this.tarefa.getQuizId() != null && this.tarefa.getQuizAnswer() != null) {
                tarefaExecucao.setAnswerQuizId(this.tarefa.getQuizAnswer().getId());
            }

            // The record is saved first, then attached to the task, and the task is saved. The
            // local copy therefore reflects the closing even when the device is offline.
            this.execucaoTarefaBusiness.createOrUpdate(tarefaExecucao);

            this.tarefa.setExecucaoTarefa(tarefaExecucao);
            this.tarefaBusiness.createOrUpdate(this.tarefa);
        }

        // Runs even when tarefa is null, after any local saving.
        this.sendTarefa();
    }

    private void sendTarefa() {
        // When offline, the activity finishes without setting RESULT_OK and the stored record
        // stays unsynced.
        if (!Utils.isDeviceOnline(this)) {
            this.finish();

            return;
        }

        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                // Sends the order for the logged-in employee. On success the caller receives
                // RESULT_OK and the screen closes.
                OrdemServicoDetailActivity.this.tarefaWsClient.sendOrdemServico(OrdemServicoDetailActivity.this.findLoggedFuncionario());
            }

            @Override
            public void onSuccess() {
                OrdemServicoDetailActivity.this.setResult(RESULT_OK);
                OrdemServicoDetailActivity.this.finish();
            }
        });
    }

}
