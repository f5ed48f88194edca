/*
 * Shows a CNPJ question as a text field that formats the typed characters against the mask
 * ##.###.###/####-## and keeps the matching answer in step with the field. onBindView first looks
 * up any saved answer in a loading task. Then, in onFinally, it attaches the formatting watcher
 * and restores the saved content. The watcher's afterTextChanged stores the unmasked text through
 * createNewAnswer, or deletes the saved answer when the field is emptied. Everything works on the
 * question, quizAnswer, questionAnswer and questionAnswerBusiness state inherited from
 * BaseQuestionFragment.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.helpers.MascaraHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

public class CnpjQuestionFragment extends BaseQuestionFragment{

    @BindView(R.id.etContent)
    protected EditText etContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cnpj_question;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Without the bound field or a question there is nothing to show or save, so the header,
        // lookup and watcher are all skipped.
        if(etContent == null || question == null) {
            return;
        }

        setHeaderInfo();

        // The lookup happens in run and everything that touches the field happens in onFinally, so
        // the lock, the watcher and the restored text all see whatever answer the lookup left in
        // questionAnswer.
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                if(quizAnswer != null && question != null) {
                    questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
                }
            }

            @Override
            public void onFinally() {
                final String defaultMask = "##.###.###/####-##";

                // The field is locked whenever the quiz counts as finished, whether or not an
                // answer was found.
                if(checkIfQuizIsFinish(quizAnswer)) {
                    etContent.setEnabled(false);
                }

                etContent.addTextChangedListener(new TextWatcher() {
                    // isUpdating marks the change caused by this watcher's own setText. old keeps
                    // the unmasked text of the last formatted value, so the next change can tell
                    // typing from deleting.
                    boolean isUpdating;
                    String old = "";

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            String str = MascaraHelper.unmask(s.toString());
                            String mask = defaultMask;

                            StringBuilder mascara = new StringBuilder();
                            // setText below re-enters onTextChanged, and the re-entrant call only
                            // records the new unmasked text and returns, which stops the field
                            // from being reformatted endlessly.
                            if (isUpdating) {
                                old = str;
                                isUpdating = false;
                                return;
                            }
                            // i walks str while the loop walks the mask. A separator is copied
                            // when the text grew, or when it shrank and characters remain to
                            // place; otherwise the slot takes str.charAt(i), and running past str
                            // ends the loop. For example, old "123" and str "1234" give "12.34",
                            // while old "123" and str "12" stop at the first '.' and give "12"
                            // with no trailing separator.
                            int i = 0;
                            for (char m : mask.toCharArray()) {
                                if (m != '#' && str.length() > old.length() || m != '#' && str.length() < old.length() && str.length() != i) {
                                    mascara.append(m);
                                    continue;
                                }
                                try {
                                    mascara.append(str.charAt(i));
                                    i++;
                                } catch (Exception e) {
                                    break;
                                }
                            }
                            // The flag is set before setText so the nested callback takes the
                            // early return, and the cursor is then moved to the end of the
                            // formatted text.
                            isUpdating = true;
                            etContent.setText(mascara.toString());
                            etContent.setSelection(mascara.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        // An emptied field removes the stored answer in a loading task and clears
                        // questionAnswer, so a later entry starts a fresh answer.
                        if(s.toString().length() == 0) {
                            executeTask(new LoadingTaskExecutor() {
                                @Override
                                public void run() {
                                    if(questionAnswer != null) {
                                        questionAnswerBusiness.deleteAnswer(questionAnswer);
                                    }
                                    questionAnswer = null;
                                }
                            });
                        } else {
                            // The answer takes the unmasked text read back from the field rather
                            // than s. This branch also runs for the watcher's own reformatting
                            // setText, so createNewAnswer can be reached more than once per
                            // keystroke.
                            if (questionAnswer == null) {
                                questionAnswer = new QuestionAnswer(question);
                            }
                            questionAnswer.setContent(MascaraHelper.unmask(etContent.getText().toString()));
                            createNewAnswer();
                        }
                    }
                });

                // The watcher is already attached, so restoring the saved content here also passes
                // it through the mask and afterTextChanged.
                if(questionAnswer != null) {
                    etContent.setText(questionAnswer.getContent());
                    questionAnswer.setContent(questionAnswer.getContent());
                }
            }
        });
    }
}
