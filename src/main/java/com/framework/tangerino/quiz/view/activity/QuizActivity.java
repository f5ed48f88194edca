/*
 * Runs a paged questionnaire. It loads a quiz on background tasks, either by quiz id (with an
 * optional task and its draft answer) or through an existing answer id, and then shows one
 * ViewPager page for each non-deleted question whose type maps to a fragment. Each page reports
 * its answer through onFragmentInteraction, which creates the parent QuizAnswer on first use and
 * then stores each QuestionAnswer under it. Finishing uploads attachments and audio, checks
 * required questions, marks the answer finished, sends it when online and returns the answer id
 * and two flags to the caller. The fields quiz, tarefa, quizAnswer, questions and adapter are
 * shared by the load chain, the page builder, the location callback and the finish flow, and
 * setupView must run only after loading has set them.
 */
package com.framework.tangerino.quiz.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.app.TangerinoApp;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.events.QuizAnexoEvent;
import com.framework.library.util.DialogUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.FeatureAnexoEnum;
import com.framework.library.util.location.LocationHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.view.adapter.ViewPagerAdapter;
import com.framework.tangerino.log.utils.LogTipo;
import com.framework.tangerino.ordemServico.model.business.OrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.business.QuestionAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizBusiness;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.utils.SharedPreferencesQuiz;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;
import com.framework.tangerino.quiz.view.fragment.AudioQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.BaseQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.CnpjQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.CpfQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.DateQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.HoursQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.LongTextQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.MultipleChoiseQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.NumberQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.PhoneQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.PictureQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.PriceQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.SingleChoiceQuestionFragment;
import com.framework.tangerino.quiz.view.fragment.SmallTextQuestionFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the fragment listener so that each question page can push its answer back into this
 * activity.
 */
public class QuizActivity extends BaseActivity implements BaseQuestionFragment.OnFragmentInteractionListener {

    /**
     * Task the quiz is answered for. It is loaded only when the intent has a task id, and a
     * QuizAnswer created here is linked to it.
     */
    private Tarefa tarefa;

    @BindView(R.id.pager)
    protected ViewPager mViewPager;

    @BindView(R.id.txtPages)
    protected TextView txtPages;

    @BindView(R.id.buttonFinalizar)
    protected Button buttonFinalizar;

    @Inject
    private SyncBusiness syncBusiness;

    @Inject
    private QuestionAnswerBusiness questionAnswerBusiness;
    /**
     * Set either straight from the quiz id or from the quiz of a loaded answer; setupView reads
     * its name and question list.
     */
    private Quiz quiz;

    @Inject
    protected QuizBusiness quizBusiness;

    @Inject
    protected QuizAnswerBusiness quizAnswerBusiness;

    @Inject
    private OrdemServicoBusiness tarefaBusiness;

    /**
     * Full question list, deleted questions included, so list positions and page positions can
     * differ (see paginaDaQuestao).
     */
    private List<Question> questions;
    private ViewPagerAdapter adapter;

    /**
     * Stays null until a draft or stored answer is loaded, or until the first answer or attachment
     * event creates one. The finish flow and setAnswerResult dereference it.
     */
    private QuizAnswer quizAnswer;

    @BindView(R.id.textViewQuizNome)
    protected TextView textViewQuizNome;

    /**
     * Set to true when validation stops at an unanswered required question and back to false for
     * each question that passes. enviaRespostaQuiz reads it to decide whether to close the screen.
     */
    boolean faltandoResposta = false;

    /**
     * Set in setupView and used as the initial date only for a QuizAnswer created in
     * onFragmentInteraction.
     */
    private Date dateStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onQuizAnexoEvent receive bus events; onDestroy pairs it with
        // unregister.
        TangerinoApp.getInstance().getBus().register(this);

        Intent intent = getIntent();
        enableBackButtonActionBar();

        // With no extras nothing is loaded and setupView never runs, so the pager stays empty.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        // The task and draft lookup runs inside the quiz task's onFinally, so it starts only after
        // the quiz query ends. setupView then sees quiz, tarefa and quizAnswer together. Without a
        // task id, setupView follows the quiz load directly.
        if (intent.hasExtra("action.name.id")) {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    quiz = quizBusiness.findQuizById(intent.getExtras().getLong("action.name.id"));
                }

                @Override
                public void onFinally() {
                    if (intent.hasExtra("action.name.task.id")) {
                        executeTask(new LoadingTaskExecutor() {
                            @Override
                            public void run() {
                                tarefa = tarefaBusiness.findOrdemServicoById(getIntent().getLongExtra("action.name.task.id", 1L));
                                if (quiz != null && tarefa != null) {
                                    // A draft is looked up only when both quiz and task were
                                    // found; otherwise quizAnswer stays null until the first
                                    // answer creates it.
                                    quizAnswer = quizAnswerBusiness.buscaRascunhosTarefaEmProgresso(quiz, tarefa);
                                }
                            }

                            @Override
                            public void onFinally() {
                                setupView();
                            }
                        });
                    } else {
                        setupView();
                    }
                }
            });
        } else if (intent.hasExtra("action.name.answer.id")) {
            // Opens a stored answer and resolves its quiz from the answer's quiz id, so both
            // fields point at the same questionnaire.
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    quizAnswer = quizAnswerBusiness.findById(intent.getExtras().getLong("action.name.answer.id"));
                    if (quizAnswer != null) {
                        quiz = quizBusiness.findQuizById(quizAnswer.getQuiz().getId());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, throwable);
                }

                // onFinally calls setupView even after a failed load; quiz is then null and no
                // pages are built.
                @Override
                public void onFinally() {
                    setupView();
                }
            });

            // Runs at once on the main thread, before the background load finishes, and hides
            // finishing for history views.
            if (intent.hasExtra("action.name.historico")) {
                buttonFinalizar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the current page under the answer id; configurePages reads it back to resume an
        // unfinished answer.
        if (quizAnswer != null) SharedPreferencesQuiz.getInstance().setPaginaAtual(quizAnswer.getId(), mViewPager.getCurrentItem());
        TangerinoApp.getInstance().getBus().unregister(this);
        // Clears the location callback field once the activity is torn down and unregistered from
        // the bus.
        locationResult = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.activity_quiz_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quiz;
    }

    @Override
    public void onFragmentInteraction(final QuestionAnswer answerAux) {
        // If the location callback runs while quizAnswer is still null, it discards the fix.
        LocationHelper.getLocation(getApplicationContext(), locationResult);

        //Se o questionário não foi preenchido por um usuário cai fora antes de salvar.
        if (findLoggedFuncionario() != null) {
            if (quizAnswer == null) {
                quizAnswer = new QuizAnswer();
                quizAnswer.setEmployee(findLoggedFuncionario());
                quizAnswer.setQuiz(quiz);
                if(tarefa != null) quizAnswer.setTarefa(tarefa);
                quizAnswer.setInitialDate(dateStarted);
                quizAnswer.setStatus(StatusAnswerEnum.IN_PROGRESS);
                quizAnswerBusiness.atualizarRespostasQuiz(quizAnswer);
            }

            if (answerAux != null) {
                answerAux.setQuizAnswer(quizAnswer);
                questionAnswerBusiness.createOrUpdate(answerAux);
            }
        }
    }

    @Subscribe
    public void onQuizAnexoEvent(final QuizAnexoEvent event) {
        LocationHelper.getLocation(getApplicationContext(), locationResult);

        if (quizAnswer == null) {
            quizAnswer = event.getQuizAnswer();
            quizAnswer.setEmployee(findLoggedFuncionario());
            quizAnswer.setQuiz(quiz);
            if(tarefa != null) quizAnswer.setTarefa(tarefa);
            quizAnswerBusiness.atualizarRespostasQuiz(quizAnswer);
        }
    }

    /**
     * Closes without calling setResult, so by Android's default the caller receives
     * RESULT_CANCELED.
     */
    @OnClick({R.id.action_back, R.id.toolbar_back})
    public void backScreen() {
        finish();
    }

    @OnClick(R.id.fab)
    public void onClickAttach() {
        // Passes the current quizAnswer, which may still be null, to the attachments screen under
        // request code 99.
        Intent it = new Intent(this, QuizAnexosActivity.class);
        it.putExtra("action.name.answer", quizAnswer);
        startActivityForResult(it, 99);
    }

    @OnClick(R.id.buttonVoltar)
    public void previousQuestion() {
        // Moves back only when a page before the current one exists; on page 0 nothing happens.
        if (mViewPager != null && mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
    }

    @OnClick(R.id.buttonProximo)
    public void nextQuestion() {
        if (adapter != null && mViewPager != null) {
            // On the last page Next finishes instead of advancing. With 5 pages, item 4 calls
            // finalizarQuiz and item 2 moves to item 3.
            if (mViewPager.getCurrentItem() == adapter.getCount() - 1) {
                finalizarQuiz();
            } else if (mViewPager.getCurrentItem() < adapter.getCount()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        }
    }

    @OnClick(R.id.buttonFinalizar)
    public void finalizarQuiz() {
        try {
            LocationHelper.getLocation(getApplicationContext(), locationResult);

            // Hides the keyboard in the same way as closeKeyboard before a dialog appears.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            Long answers = questionAnswerBusiness.findAnswerCountByQuizAnswer(quizAnswer);
            if (answers == 0) {
                Utils.showAlert(this, getString(R.string.activity_quiz_minimo_respostas));
                return;
            }

            // questions.size() counts every entry in the list, deleted questions too.
            if (answers < questions.size()) {
                String message = getString(R.string.activity_quiz_finish_missing_question, answers, questions.size());
                DialogUtils.showConfirmation(this, getString(R.string.app_name), message,
                        getString(R.string.general_salvar), () -> setAnswerResult(false),
                        getString(R.string.general_enviar), () -> finishQuiz());
            } else {
                DialogUtils.showConfirmation(this, getString(R.string.app_name),
                        getString(R.string.activity_quiz_finish),
                        getString(R.string.general_salvar),  () -> setAnswerResult(false),
                        getString(R.string.general_enviar),  () -> finishQuiz());
            }
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
        }
    }

    /**
     * Runs once after loading. questions is assigned only when a quiz was found; with no questions
     * no pages are built, but the keyboard listener is still attached.
     */
    private void setupView() {
        if (quiz != null) {
            textViewQuizNome.setText(quiz.getName());
            questions = quiz.getQuestions();
        }

        if (ObjectUtils.isNotEmptyOrNull(questions)) {
            configurePages();
        }
        dateStarted = new Date();

        // Hides the keyboard on any scroll or page selection so a text field's keyboard does not
        // stay over the next page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {
                closeKeyboard();
            }
            @Override public void onPageSelected(int i) {
                closeKeyboard();
            }
            @Override public void onPageScrollStateChanged(int i) { }
        });
    }

    private void configurePages() {
        try {
            // The adapter and its fragments are built in the background task's run; the pager is
            // bound to them only in onFinally.
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    BaseQuestionFragment fragment;
                    for (Question question : questions) {
                        // Deleted questions and types with no matching fragment get no page, so
                        // page indices skip them.
                        if (!question.isDeleted()) {
                            fragment = createQuestionFragment(question);
                            if (fragment != null) {
                                // The page title is the question type name.
                                adapter.addFragment(fragment, question.getType().toString());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, throwable);
                }

                @Override
                public void onFinally() {
                    // onFinally runs even when building failed, so the adapter may be null or
                    // partly filled; any exception here is logged and shown as a toast.
                    try {
                        mViewPager.setAdapter(adapter);
                        // Keeps the page label in step while the user swipes.
                        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                updatePagesCount();
                            }
                        });

                        // Only unfinished answers (no final date) resume at their saved page;
                        // finished or new answers open on the first page.
                        if(quizAnswer != null && quizAnswer.getFinalDate() == null)  mViewPager.setCurrentItem(SharedPreferencesQuiz.getInstance().getPaginaAtual(quizAnswer.getId()));

                        updatePagesCount();
                    } catch (Exception e) {
                        logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
                        e.printStackTrace();
                        Toast.makeText(context, R.string.quiz_activity_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            e.printStackTrace();
        }
    }

    /**
     * Maps a question type to its fragment and returns null for types not listed. The fragment
     * gets the question, and also the parent answer when one exists. paginaDaQuestao calls this
     * only to test whether a type has a page.
     */
    private BaseQuestionFragment createQuestionFragment(Question question) {
        BaseQuestionFragment f = null;

        switch (question.getType()) {
            case SINGLE_CHOICE:
                f = new SingleChoiceQuestionFragment();
                break;
            case PICTURE:
                f = new PictureQuestionFragment();
                break;
            case AUDIO:
                f = new AudioQuestionFragment();
                break;
            case SMALL_TEXT:
                f = new SmallTextQuestionFragment();
                break;
            case LONG_TEXT:
                f = new LongTextQuestionFragment();
                break;
            case DATE:
                f = new DateQuestionFragment();
                break;
            case NUMBER:
                f = new NumberQuestionFragment();
                break;
            case PRICE:
                f = new PriceQuestionFragment();
                break;
            case PHONE:
                f = new PhoneQuestionFragment();
                break;
            case CNPJ:
                f = new CnpjQuestionFragment();
                break;
            case CPF:
                f = new CpfQuestionFragment();
                break;
            case HOURS:
                f = new HoursQuestionFragment();
                break;
            case MULTIPLE_CHOICE:
                f = new MultipleChoiseQuestionFragment();
                break;
        }

        if (f != null) {
            f.setQuestion(question);
            if (quizAnswer != null) {
                f.setQuizAnswer(quizAnswer);
            }
        }

        return f;
    }

    private void closeKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Shows the one-based page over the page total; the third of seven pages reads "3 / 7".
     */
    private void updatePagesCount() {
        if (adapter != null && mViewPager != null) {
            txtPages.setText(String.format(Locale.getDefault(),
                    "%d / %d", (mViewPager.getCurrentItem() + 1), adapter.getCount()));
        }
    }

    /**
     * Attachments and audio upload first. Only on success are required answers checked; the answer
     * is then marked finished with its collected answers, saved and sent. If the upload fails, the
     * screen closes with resposta_enviada false.
     */
    private void finishQuiz() {
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                syncBusiness.syncAnexo(FeatureAnexoEnum.QUIZ);
                syncBusiness.syncAudios();
            }

            @Override
            public void onSuccess() {
                try {
                    List<QuestionAnswer> answers = validaQuestoesObrigatorias();
                    // Stops both when validation returned null (a required question is unanswered,
                    // and the pager has moved to it) and when it collected no answers at all.
                    if(ObjectUtils.isEmptyOrNull(answers)) {
                        return;
                    }
                    quizAnswer.setFinalDate(new Date());
                    quizAnswer.setStatus(StatusAnswerEnum.FINISHED);
                    quizAnswer.setAnswers(answers);

                    quizAnswerBusiness.atualizarRespostasQuiz(quizAnswer);
                    enviaRespostaQuiz();
                } catch (Exception e) {
                    e.printStackTrace();
                    logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                setAnswerResult(false);
            }
        });
    }

    /**
     * Queries the stored answers for each question and reports true at the first required question
     * that has none; setAnswerResult sends the result back to the caller.
     */
    private boolean faltandoRespostaObrigatória() {
        List<QuestionAnswer> answersAux;
        for (Question question : questions) {
            answersAux = questionAnswerBusiness.findAnswersByQuizAnswerAndQuestion(quizAnswer, question);
            if (question.isRequired() && ObjectUtils.isEmptyOrNull(answersAux))
                return true;
        }
        return false;
    }

    /**
     * Collects all stored answers in question order. At the first required question with no answer
     * it alerts, jumps to that page and returns null.
     */
    private List<QuestionAnswer> validaQuestoesObrigatorias() {
        List<QuestionAnswer> list = new ArrayList<>();
        List<QuestionAnswer> temp;
        for (Question question : questions) {
            temp = questionAnswerBusiness.findAnswersByQuizAnswerAndQuestion(quizAnswer, question);
            if (question.isRequired() && ObjectUtils.isEmptyOrNull(temp)) {
                mostraMensgemRespostaObrigatoria(question);
                return null;
            } else {
                list.addAll(temp);
                faltandoResposta = false;
            }
        }
        return list;
    }

    /**
     * When offline, closes with resposta_enviada false and keeps the finished answer saved
     * locally. When online but no employee is logged in, nothing happens and the screen stays
     * open. Otherwise the action bar is hidden and the answer is synced in the background.
     */
    private void enviaRespostaQuiz() {
        if (Utils.isDeviceOnline(this)) {
            if (findLoggedFuncionario() != null) {
                hideActionBar();
                executeTask(new LoadingTaskExecutor() {
                    // Lives on the executor instance: run writes it and onFinally reads it.
                    String error = null;

                    @Override
                    public void run() {
                        try {
                            // A failed sync (a null result) or an exception leaves a message for
                            // onFinally. The activity then stays open, so the user can retry.
                            if (quizAnswerBusiness.syncQuizAnswer(quizAnswer) == null)
                                error = getString(R.string.general_error);
                        } catch (Exception e) {
                            error = e.getMessage();
                            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, throwable);
                    }

                    @Override
                    public void onFinally() {
                        // An error keeps the activity open; a clean sync closes it with
                        // resposta_enviada true unless validation flagged a missing answer.
                        if (error != null) {
                            Utils.showAlert(QuizActivity.this, error);
                        } else if (!faltandoResposta) {
                            setAnswerResult(true);
                        }
                    }
                });
            }
        } else {
            setAnswerResult(false);
        }
    }

    /**
     * Requires quizAnswer to be set, since its id is read. Both Save and Send return RESULT_OK and
     * differ only in respostaEnviada; the missing-answer flag is queried again at this point.
     */
    private void setAnswerResult(Boolean respostaEnviada) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("action.name.id", quizAnswer.getId());
        returnIntent.putExtra("faltando_resposta_obrigatoria", faltandoRespostaObrigatória());
        returnIntent.putExtra("resposta_enviada", respostaEnviada);
        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }

    /**
     * The first fix fills the initial coordinates and every later fix overwrites the final ones. A
     * fix at the first answer becomes the start and one at finishing becomes the end. Values are
     * kept only on quizAnswer and persist when it is next saved.
     */
    private LocationHelper.LocationResult locationResult = new LocationHelper.LocationResult() {
        @Override
        public void gotLocation(Location location) {
            if (location != null && quizAnswer != null) {
                if (quizAnswer.getInitialLatitude() == null) {
                    quizAnswer.setInitialLatitude(location.getLatitude());
                    quizAnswer.setInitialLongitude(location.getLongitude());
                } else {
                    quizAnswer.setFinalLatitude(location.getLatitude());
                    quizAnswer.setFinalLongitude(location.getLongitude());
                }
            }
        }
    };

    /**
     * Alerts, scrolls to the unanswered question and sets the flag that keeps enviaRespostaQuiz
     * from closing.
     */
    private void mostraMensgemRespostaObrigatoria(Question question) {
        Utils.showAlert(context, getString(R.string.activity_quiz_questions_required));
        mViewPager.setCurrentItem(paginaDaQuestao(question), true);
        faltandoResposta = true;
    }

    /**
     * Counts the pages before the question, skipping deleted and unmapped questions. For [A, B
     * deleted, C], C is on page 1. If the question is not found, the result is the total number of
     * pages.
     */
    private int paginaDaQuestao(Question question) {
        int pagina = 0;
        for (Question q : questions) {
            if (q.equals(question)) return pagina;
            if (!q.isDeleted() && createQuestionFragment(q) != null) pagina++;
        }
        return pagina;
    }
}
