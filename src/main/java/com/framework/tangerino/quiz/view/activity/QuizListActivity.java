/*
 * Lists the quizzes available to the logged-in employee along with their saved drafts. It
 * refreshes from the server when the device is online and reads local data otherwise. Each
 * onResume runs syncQuiz, whose task refills the shared quizzes and quizAnswers lists through
 * getQuizAndRacunhoByQuiz; init then binds both lists to their RecyclerViews and updates the menu.
 * The menu reference is only stored once the options menu is created, so carregaContador changes
 * the history item and sync badge only after that. Tapping a quiz or draft opens QuizActivity for
 * a result, and a returned flag shows a message that slides in and later slides out.
 */
package com.framework.tangerino.quiz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.BaseAnimatorListener;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.log.utils.LogTipo;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizBusiness;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.view.adapter.QuizAdapter;
import com.framework.tangerino.quiz.view.adapter.RascunhoAdapter;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the remove-click listener for drafts through onClickRemover.
 */
public class QuizListActivity extends BaseActivity implements RascunhoAdapter.OnClickRemover {

    @BindView(R.id.recyclerViewQuiz)
    protected RecyclerView recyclerViewQuiz;
    @BindView(R.id.recyclerViewRascunho)
    protected RecyclerView recyclerViewRascunho;
    @BindView(R.id.textViewSemResultado)
    protected TextView textViewSemResultado;
    @BindView(R.id.textViewRascunho)
    protected TextView textViewRascunho;
    @BindView(R.id.contentMensagem)
    protected View contentMensagem;
    @Inject
    private QuizBusiness quizBusiness;
    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;
    /**
     * Rebuilt by each configuraListaRascunhos call that finds drafts, and notified by
     * onClickRemover; it stays null until drafts have been shown once.
     */
    private RascunhoAdapter rascunhoAdapter;
    /**
     * Set in onCreateOptionsMenu and null before that, which is why carregaContador checks it
     * before touching any item.
     */
    private Menu menu;
    /**
     * Drafts for all listed quizzes; cleared and refilled in place and never reassigned, so the
     * adapter built over it sees each reload.
     */
    private List<QuizAnswer> quizAnswers = new ArrayList<>();
    /**
     * Cleared and refilled in place on each load and kept sorted by Quiz.QuizNameComparator.
     */
    private List<Quiz> quizzes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_quiz_questionarios));
        enableBackButtonActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from QuizActivity, so both lists reload after
        // a quiz is answered or a draft saved.
        syncQuiz();
    }

    private void syncQuiz() {
        // Online, the server sync runs before the local read; offline, only local data is read.
        if (Utils.isDeviceOnline(this)) {
            syncQuizWeb();
        } else {
            loadLocalQuiz();
        }
    }

    private void syncQuizWeb() {
        executeTask(new LoadingTaskExecutor() {

            @Override
            public void run() {
                // The sync for the selected employer runs first, so the local query on the next
                // line sees its results.
                quizBusiness.syncQuizByEmpregador(findSelectedEmpregador());
                getQuizAndRacunhoByQuiz();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            }

            @Override
            public void onFinally() {
                // init runs here whatever happened in run; configuraListaQuiz shows the empty view
                // if no quizzes were loaded.
                init();
            }
        });
    }

    private void loadLocalQuiz() {
        executeTask(new LoadingTaskExecutor() {

            @Override
            public void run() {
                getQuizAndRacunhoByQuiz();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            }

            @Override
            public void onFinally() {
                // Unlike the online path, an empty quiz list skips init, so the subtitle, draft
                // list and menu counter are not refreshed here.
                if (ObjectUtils.isEmptyOrNull(quizzes)) {
                    configuraViewErro();
                } else {
                    init();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Stored before inflating so carregaContador can reach the items now and on later calls.
        this.menu = menu;
        inflater.inflate(R.menu.activity_quiz_list_menu, menu);

        carregaContador();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK refreshes the counter, and the message appears only when the extra
        // resposta_enviada is true.
        if (resultCode == RESULT_OK) {
            carregaContador();
            if (data.hasExtra("resposta_enviada") && data.getBooleanExtra("resposta_enviada", false)) {
                toastMessage();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menuHistorico:
                startActivity(new Intent(this, QuizHistoricoActivity.class));
                break;
            case R.id.menuRefresh:
                // Refresh always runs the server sync, without the online check that syncQuiz
                // makes.
                syncQuizWeb();
                break;
            case R.id.menuSync:
                Long total = quizAnswerBusiness.buscaTotalRespostasNaoSincronizadas();
                // The unsynced count picks the plural form and fills it, so a total of 3 selects
                // the plural form with 3 as its argument; confirming the alert starts
                // sincronizaRespostas.
                Utils.showAlert(this, getResources().getQuantityString(R.plurals.activity_quiz_sincronizar_agora, total.intValue(), total.intValue()), (dialog, which) -> sincronizaRespostas());
                break;
            default:
                break;
        }

        // Reached for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickRemover(QuizAnswer quizAnswer) {
        // The stored draft is deleted before it is removed from the in-memory list; remove matches
        // by equals, so an answer equal to no element leaves the list unchanged.
        quizAnswerBusiness.deleteRascunho(quizAnswer);
        quizAnswers.remove(quizAnswer);
        rascunhoAdapter.notifyDataSetChanged();
        // Removing the last draft hides both the draft list and its header.
        if (ObjectUtils.isEmptyOrNull(quizAnswers)) {
            recyclerViewRascunho.setVisibility(View.GONE);
            textViewRascunho.setVisibility(View.GONE);
        }
    }

    private void init() {
        // The quiz count picks the plural form and fills it, so 1 quiz selects the singular form
        // with 1 as its argument.
        setSubTitle(getResources().getQuantityString(R.plurals.activity_quiz_subtitle, quizzes.size(), quizzes.size()));
        // Drafts go first: configuraListaRascunhos hides textViewSemResultado when drafts exist,
        // and configuraListaQuiz can show it again through configuraViewErro if there are no
        // quizzes.
        configuraListaRascunhos();
        configuraListaQuiz();
        carregaContador();
    }

    private void getQuizAndRacunhoByQuiz() {
        // Both lists are cleared together so a reload never mixes old and new entries.
        quizzes.clear();
        quizAnswers.clear();
        quizzes.addAll(quizBusiness.findQuizWithAnswersByEmpregador(findLoggedFuncionario()));
        Collections.sort(quizzes, Quiz.QuizNameComparator);

        if (ObjectUtils.isNotEmptyOrNull(quizzes)) {
            // Drafts are collected quiz by quiz, so quizAnswers follows the sorted quiz order.
            for (Quiz quiz : quizzes) {
                quizAnswers.addAll(quizAnswerBusiness.findRascunhos(quiz, findLoggedFuncionario()));
            }
        }
    }

    private void carregaContador() {
        if (menu != null) {
            Long total = quizAnswerBusiness.buscaTotalRespostasNaoSincronizadas();
            Long totalQuestionariosConcluidos = quizAnswerBusiness.buscaTotalQuestionariosConcluidos(findLoggedFuncionario());
            // History is visible only when at least one quiz has been completed.
            if (totalQuestionariosConcluidos > 0) {
                menu.findItem(R.id.menuHistorico).setVisible(true);
            } else {
                menu.findItem(R.id.menuHistorico).setVisible(false);
            }
            // The badge shows the unsynced answer count, and the sync item is visible only while
            // that count is above zero.
            if (total > 0) {
                ActionItemBadge.update(this, menu.findItem(R.id.menuSync), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_sincronizar, null), ActionItemBadge.BadgeStyles.PURPLE, total.intValue());
                menu.findItem(R.id.menuSync).setVisible(true);
            } else {
                // Integer.MIN_VALUE hides the badge count
                ActionItemBadge.update(this, menu.findItem(R.id.menuSync), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_sincronizar, null), ActionItemBadge.BadgeStyles.PURPLE, Integer.MIN_VALUE);
                menu.findItem(R.id.menuSync).setVisible(false);
            }
        }
    }

    private void configuraListaRascunhos() {
        try {
            // With no drafts, the list and header are hidden and textViewSemResultado is left as
            // it was.
            if (ObjectUtils.isEmptyOrNull(quizAnswers)) {
                recyclerViewRascunho.setVisibility(View.GONE);
                textViewRascunho.setVisibility(View.GONE);
                return;
            }

            recyclerViewRascunho.setVisibility(View.VISIBLE);
            textViewSemResultado.setVisibility(View.GONE);
            textViewRascunho.setVisibility(View.VISIBLE);
            // A new adapter is built on every init, over the shared quizAnswers list.
            rascunhoAdapter = new RascunhoAdapter(this, recyclerViewRascunho, quizAnswers) {

                @Override
                public void onItemClick(QuizAnswer quizAnswer) {
                    // Taps on drafts with no linked quiz are ignored.
                    if (quizAnswer.getQuiz() != null) {
                        Intent intent = new Intent(QuizListActivity.this.context, QuizActivity.class);
                        // Drafts reopen by answer id under action.name.answer.id, while new
                        // quizzes use action.name.id. Both use request code 10, whose result
                        // arrives in onActivityResult.
                        intent.putExtra("action.name.answer.id", quizAnswer.getId());
                        startActivityForResult(intent, 10);
                    }
                }
            };
        } catch (Exception e) {
            // Failures while building the draft list are logged and swallowed, so init still goes
            // on to configure the quiz list.
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            e.printStackTrace();
        }
    }

    private void configuraListaQuiz() {
        try {
            if (ObjectUtils.isEmptyOrNull(quizzes)) {
                configuraViewErro();
            } else {
                textViewSemResultado.setVisibility(View.GONE);
                recyclerViewQuiz.setVisibility(View.VISIBLE);
                // The adapter is not stored, and nothing later refers to it.
                new QuizAdapter(recyclerViewQuiz, quizzes) {

                    @Override
                    public void onItemClick(Quiz quiz) {
                        Intent intent = new Intent(QuizListActivity.this.context, QuizActivity.class);
                        intent.putExtra("action.name.id", quiz.getId());
                        startActivityForResult(intent, 10);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
        }
    }

    private void configuraViewErro() {
        // Shows the no-results text and hides both lists; textViewRascunho keeps its current
        // visibility.
        textViewSemResultado.setVisibility(View.VISIBLE);
        recyclerViewRascunho.setVisibility(View.GONE);
        recyclerViewQuiz.setVisibility(View.GONE);
    }

    private void sincronizaRespostas() {
        // Offline, no task starts and a connection error alert is shown instead.
        if (Utils.isDeviceOnline(this)) {
            // The action bar stays hidden during the sync and is shown again in onFinally.
            hideActionBar();

            executeTask(new LoadingTaskExecutor() {

                // Holds the message of an exception caught inside run, which therefore never
                // reaches onError; the message is shown as an alert in onFinally.
                String error = null;

                @Override
                public void run() {
                    try {
                        quizAnswerBusiness.sincronizaRespostas();
                    } catch (Exception e) {
                        logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
                        e.printStackTrace();
                        error = e.getMessage();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
                }

                @Override
                public void onFinally() {
                    // Recounts unsynced answers so the badge reflects what was sent, and restores
                    // the screen before any error alert.
                    carregaContador();
                    dismissLoading();
                    showActionBar();

                    if (error != null) {
                        Utils.showAlert(QuizListActivity.this, error);
                    }
                }
            });
        } else {
            Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
        }

    }

    private void toastMessage() {
        // The view is made visible before the slide-in so the animation has something to show.
        contentMensagem.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown).playOn(contentMensagem);
        executeTask(new LoadingTaskExecutor() {

            @Override
            public void run() {
                // The executor's sleep keeps the message up before onFinally slides it out.
                sleep(3000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            }

            @Override
            public void onFinally() {
                YoYo.with(Techniques.SlideOutUp).withListener(new BaseAnimatorListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden only when the slide-out ends, so the animation stays visible.
                        contentMensagem.setVisibility(View.GONE);
                    }
                }).playOn(contentMensagem);
            }
        }, false);
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain the five views bound by id in the binding class.
        return R.layout.activity_list_quiz;
    }

}
