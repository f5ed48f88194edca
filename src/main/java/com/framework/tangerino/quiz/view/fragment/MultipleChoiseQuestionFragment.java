/*
 * Renders a question's options as a column of checkboxes and keeps one stored answer per checked
 * option. onBindView loads the saved answers, and createNewCheckBox builds one row per option.
 * Each row tags its checkbox with the option id, shows a help icon only when the option has help
 * text, and pre-checks options that are already answered. onCheckedChanged later maps each toggle
 * back to its option through that id, creating an answer on check and deleting the matching one on
 * uncheck, both inside a loading task.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.business.OptionBusiness;
import com.framework.tangerino.quiz.model.business.QuestionAnswerBusiness;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiseQuestionFragment extends BaseQuestionFragment implements CompoundButton.OnCheckedChangeListener {


    @Inject
    protected OptionBusiness optionBusiness;

    /**
     * This private field hides the inherited questionAnswerBusiness, so every call in this class
     * goes through this injected instance.
     */
    @Inject
    private QuestionAnswerBusiness questionAnswerBusiness;

    @BindView(R.id.contentOptions)
    protected LinearLayout contentOptions;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_single_choice_question;
    }

    @Override
    protected void onBindView(View view) {
        try {
            // Without options there is nothing to render, and any exception while building the
            // rows is printed, leaving whatever was already added.
            if(question == null || question.getOptions() == null) {
                return;
            }
            setHeaderInfo();

            LinearLayout llContentOptions = new LinearLayout(context);
            llContentOptions.setOrientation(LinearLayout.VERTICAL);

            // Saved answers are loaded synchronously here, before any checkbox exists, so each row
            // can be checked as it is built.
            createNewCheckBox(new ArrayList<>(questionAnswerBusiness.findAnswersByQuizAnswerAndQuestion(quizAnswer, question)), llContentOptions);

            contentOptions.addView(llContentOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNewCheckBox(List<QuestionAnswer> answers, LinearLayout llContentOptions) {
        try {
            for (final Option option : question.getOptions()) {
                final View optionView = getLayoutInflater().inflate(R.layout.row_quiz_multiple_choice, null, false);
                final CheckBox cbOption = optionView.findViewById(R.id.checkbox_option);
                ImageView ivInfoOption = optionView.findViewById(R.id.info_option);

                // The checkbox's view id carries the option id, which onCheckedChanged turns back
                // into a long for findById; for example, option 42 gets view id 42.
                cbOption.setId(option.getId().intValue());
                cbOption.setText(option.getDescription());
                ivInfoOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showAlert(getContext(), option.getHelp());
                    }
                });

                // For a finished quiz the checkboxes are read-only, while the help icon can still
                // be tapped.
                if(checkIfQuizIsFinish(quizAnswer)) {
                    cbOption.setEnabled(false);
                }

                if (option.getHelp() == null || option.getHelp().isEmpty()) {
                    ivInfoOption.setVisibility(View.GONE);
                } else {
                    ivInfoOption.setVisibility(View.VISIBLE);
                }
                // The listener is attached before saved checks are applied, so setChecked(true)
                // below also fires onCheckedChanged; the existing-answer lookup there keeps that
                // from storing a duplicate.
                cbOption.setOnCheckedChangeListener(MultipleChoiseQuestionFragment.this);

                // A row is checked when any saved answer points at this option; equals compares
                // the boxed ids by value.
                if(ObjectUtils.isNotEmptyOrNull(answers)) {
                    for (QuestionAnswer answer : answers) {
                        if(answer.getOption().getId().equals(option.getId())) {
                            cbOption.setChecked(true);
                            break;
                        }
                    }
                }

                llContentOptions.addView(optionView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        try {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    // The checked state is read from the button when the task runs, and the option
                    // comes from the view id set in createNewCheckBox.
                    Option option = optionBusiness.findById((long)compoundButton.getId());
                    if (compoundButton.isChecked()) {
                        if(option != null) {
                            // A new answer is created only when none exists yet for this quiz,
                            // question and option; it is placed in the shared questionAnswer field
                            // before createNewAnswer is called.
                            QuestionAnswer existingAnswer = questionAnswerBusiness.findAnswerByQuizAnswerQuestionAndOption(quizAnswer, question, option);
                            if(existingAnswer == null) {
                                questionAnswer = new QuestionAnswer(question);
                                questionAnswer.setOption(option);
                                createNewAnswer();
                            }
                        }
                    } else {
                        // Unchecking deletes whatever answer the same quiz, question and option
                        // lookup returns.
                        questionAnswerBusiness.deleteAnswer(questionAnswerBusiness.findAnswerByQuizAnswerQuestionAndOption(quizAnswer, question, option));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
