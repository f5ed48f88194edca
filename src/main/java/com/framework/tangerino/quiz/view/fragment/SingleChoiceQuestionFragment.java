/*
 * Shows a single-choice question as radio rows built at runtime and records the chosen option in
 * the question's answer. onBindView inflates one row per option into a RadioGroup and wires each
 * radio to save its option through optionBusiness and createNewAnswer. It then runs a task that
 * loads any saved answer and checks the matching radio. Nothing is built when the question or its
 * option list is null.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.business.OptionBusiness;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

import java.util.List;

public class SingleChoiceQuestionFragment extends BaseQuestionFragment {

    @BindView(R.id.contentOptions)
    protected LinearLayout contentOptions;

    @Inject
    protected OptionBusiness optionBusiness;

    @Override
    protected void onBindView(View view) {

        if(question != null && question.getOptions() != null) {

            setHeaderInfo();

            List<Option> optionsList = question.getOptions();

            // The rows are inflated layouts rather than direct RadioButton children, so the group
            // cannot make the radios exclusive by itself; the check listener does that instead.
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(RadioGroup.VERTICAL);

            for (final Option option : optionsList) {

                View rowView = getLayoutInflater().inflate(R.layout.row_quiz_single_choice, null, false);

                RadioButton radioButton = rowView.findViewById(R.id.radio_option);
                ImageView imageViewInfo = rowView.findViewById(R.id.info_option);

                // The option id, narrowed to int, becomes the radio's view id; the listener and
                // the saved-answer check both use it to find the option again.
                int id = option.getId().intValue();
                radioButton.setId(id);
                radioButton.setText(option.getDescription());

                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // Each row root must be a RelativeLayout with the radio as its first
                        // child, or these casts fail. Every radio is unchecked, then this one
                        // takes the new state b.
                        for (int i = 0; i < group.getChildCount(); i++){
                            RelativeLayout v = (RelativeLayout) group.getChildAt(i);
                            RadioButton radioButtonFilho = (RadioButton) v.getChildAt(0);
                            radioButtonFilho.setChecked(false);
                        }

                        radioButton.setChecked(b);
                        // The option is read back by the radio id. When found, it is set on the
                        // answer, which is created for this question if missing, and
                        // createNewAnswer is called.
                        Option optionObject = optionBusiness.findById((long) radioButton.getId());

                        if (optionObject != null) {
                            if (questionAnswer == null)
                                questionAnswer = new QuestionAnswer(question);

                            questionAnswer.setOption(optionObject);
                            createNewAnswer();
                        }
                    }
                });

                imageViewInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showAlert(getContext(), option.getHelp());
                    }
                });

                // On a finished quiz the radios are disabled but still show the saved choice.
                if(checkIfQuizIsFinish(quizAnswer))
                    radioButton.setEnabled(false);

                // The info icon appears only when the help text is non-empty.
                if (option.getHelp() != null && !option.getHelp().isEmpty())
                    imageViewInfo.setVisibility(View.VISIBLE);
                else
                    imageViewInfo.setVisibility(View.GONE);

                group.addView(rowView);
            }
    
            contentOptions.addView(group);
    
            // The saved answer is loaded after the rows exist. onFinally checks the radio whose id
            // matches the saved option, which fires the listener above and sets that option on the
            // answer again.
            executeTask(new LoadingTaskExecutor(){
                @Override
                public void run() {
                    if (quizAnswer != null && question != null)
                        questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
                }

                @Override
                public void onFinally() {
                    if(questionAnswer != null) {
                        for (int i = 0; i < group.getChildCount(); i++) {
                            RelativeLayout v = (RelativeLayout) group.getChildAt(i);
                            RadioButton radioButton = (RadioButton) v.getChildAt(0);
                            if (radioButton.getId() == questionAnswer.getOption().getId().intValue())
                                radioButton.setChecked(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_single_choice_question;
    }
}
