/*
 * Base for fragments that show one question of a quiz and keep its answer in sync with the host.
 * The host sets question and quizAnswer before binding. When the layout has an etContent field,
 * onBindView fills the header and loads the stored answer through executeTask, then watches edits.
 * Non-empty text creates or updates questionAnswer and reports it through createNewAnswer.
 * Clearing the text deletes the stored answer, and deletes the whole draft too when that answer
 * was its last. A finished quiz answer is shown read-only.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.quiz.model.business.QuestionAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;

public abstract class BaseQuestionFragment extends BaseFragment {

    /**
     * Stays null when the attached context does not implement the interface.
     */
    protected OnFragmentInteractionListener onFragmentInteractionListener;

    protected Question question;

    @Inject
    protected QuestionAnswerBusiness questionAnswerBusiness;

    @Inject
    protected QuizAnswerBusiness quizAnswerBusiness;

    @Inject
    protected AnexoBusiness anexoBusiness;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.description)
    protected TextView description;

    @BindView(R.id.flagRequired)
    protected TextView flagRequired;

    /**
     * Both fields are shared between the UI callbacks and the executeTask work. questionAnswer
     * stays null until an answer is loaded or first typed.
     */
    protected QuizAnswer quizAnswer;

    protected QuestionAnswer questionAnswer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener)
            onFragmentInteractionListener = (OnFragmentInteractionListener) context;
    }

    @Override
    protected void onBindView(View parent) {
        try {
            EditText editText = parent.findViewById(R.id.etContent);
            // Layouts without an etContent field get no header and no text handling here.
            if (editText != null && question != null) {

                setHeaderInfo();

                editText.requestFocus();
                executeTask(new LoadingTaskExecutor() {
                    @Override
                    public void run() {
                        if (quizAnswer != null && question != null)
                            questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
                    }

                    @Override
                    public void onFinally() {
                        if (questionAnswer != null) {
                            editText.setText(questionAnswer.getContent());
                            questionAnswer.setContent(questionAnswer.getContent());

                            // A finished quiz still shows its text, but the field is disabled.
                            if (checkIfQuizIsFinish(quizAnswer))
                                editText.setEnabled(false);
                        }

                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Emptying the field deletes the stored answer. The first
                                // non-empty edit creates a QuestionAnswer, and every later edit
                                // sends the full text again through createNewAnswer.
                                if (ObjectUtils.isEmptyOrNull(s.toString())) {
                                    if (questionAnswer != null)
                                        deleteRascunhoWhenFirstAnswer();
                                } else {
                                    if (questionAnswer == null)
                                        questionAnswer = new QuestionAnswer(question);

                                    questionAnswer.setContent(s.toString());
                                    createNewAnswer();

                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * question and quizAnswer must be set before onBindView runs, or neither the header nor the
     * stored answer appears.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public QuizAnswer getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(QuizAnswer quizAnswer) {
        this.quizAnswer = quizAnswer;
    }

    protected void deleteRascunhoWhenFirstAnswer() {
        try {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    if (questionAnswer != null && questionAnswer.getQuizAnswer() != null) {
                        // The quiz answer is reloaded by id.
                        quizAnswer = quizAnswerBusiness.findById(questionAnswer.getQuizAnswer().getId());
                        Long total = questionAnswerBusiness.findAnswerCountByQuizAnswer(quizAnswer);

                        // The count still includes this answer, so 1 means it is the last one and
                        // the draft is removed too, with its attachments.
                        if (total == 1) //quando só resta esta resposta, apaga o quizAnswer (rascunho)
                            quizAnswerBusiness.deleteRascunho(quizAnswer);

                        questionAnswerBusiness.deleteAnswer(questionAnswer);
                        // Clearing the field makes the next typed text create a fresh
                        // QuestionAnswer.
                        questionAnswer = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setHeaderInfo() {
        // question must be non-null here; both callers check it first.
        title.setText(question.getDescription());

        if (ObjectUtils.isNotEmptyOrNull(question.getHelp()))
            description.setText(question.getHelp());
        else
            description.setVisibility(View.GONE);

        // The flag is never hidden here, so an optional question keeps the flag's visibility from
        // the layout.
        if (question.isRequired())
            flagRequired.setVisibility(View.VISIBLE);
    }

    protected boolean checkIfQuizIsFinish(QuizAnswer quizAnswer) {
        // FINISHED and SUCCESS both count as finished; a null quiz answer does not.
        return quizAnswer != null && (quizAnswer.getStatus() == StatusAnswerEnum.FINISHED || quizAnswer.getStatus() == StatusAnswerEnum.SUCCESS);
    }

    protected void createNewAnswer() {
        // questionAnswer, question and its quiz must all be non-null; the quiz id is stamped on
        // the answer before it goes to the host.
        questionAnswer.setQuizId(question.getQuiz().getId());
        onFragmentInteractionListener.onFragmentInteraction(questionAnswer);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(QuestionAnswer questionAnswer);
    }

}
