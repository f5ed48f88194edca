/*
 * A question screen that only supplies the number-question layout; all other behaviour comes from
 * BaseQuestionFragment.
 */
package com.framework.tangerino.quiz.view.fragment;

import com.framework.tangerino.R;

public class NumberQuestionFragment extends BaseQuestionFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_number_question;
    }
}
