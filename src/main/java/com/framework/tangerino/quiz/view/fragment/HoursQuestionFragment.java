/*
 * Shows an hours question as an EditText masked to an HH:MM:SS shape and restores any saved answer
 * into it. onBindView attaches the mask watcher straight away, then looks up the saved answer in a
 * loading task. In onFinally it locks the field when an answer exists and the quiz is finished,
 * and writes the saved content back.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.R;
import com.github.rtoshiro.util.format.MaskFormatter;
import com.github.rtoshiro.util.format.pattern.MaskPattern;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;

public class HoursQuestionFragment extends BaseQuestionFragment{

    @BindView(R.id.etContent)
    protected EditText etContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hours_question;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        if(etContent == null || question == null) {
            return;
        }

        // Each bracket group in the mask must match a registered pattern: [0-9] accepts any digit,
        // and [0-5] limits the tens of minutes and seconds, so the largest value the mask allows
        // is 99:59:59.
        MaskPattern numPattern = new MaskPattern("[0-9]");

        MaskPattern numPattern2 = new MaskPattern("[0-5]");

        //
        // Create MaskFormatter with mask and patterns added:
        //
        MaskFormatter mf = new MaskFormatter("[0-9][0-9]:[0-5][0-9]:[0-5][0-9]");
        mf.registerPattern(numPattern);
        mf.registerPattern(numPattern2);

        //
        // MaskTextWatcher can be attached to EditText to apply the mask
        //
        MaskTextWatcher mtw = new MaskTextWatcher(etContent, mf);
        etContent.addTextChangedListener(mtw);

        setHeaderInfo();

        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                if(quizAnswer != null && question != null) {
                    questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
                }
            }

            @Override
            public void onFinally() {
                if(questionAnswer != null && checkIfQuizIsFinish(quizAnswer)) {
                    etContent.setEnabled(false);
                }
                // The mask watcher is attached before this setText, so the restored content passes
                // through it as well.
                if(questionAnswer != null) {
                    etContent.setText(questionAnswer.getContent());
                }
            }
        });
    }
}
