/*
 * A question screen that only supplies the small-text layout; all other behaviour comes from
 * BaseQuestionFragment.
 */
package com.framework.tangerino.quiz.view.fragment;

import com.framework.tangerino.R;

public class SmallTextQuestionFragment extends BaseQuestionFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_small_text_question;
    }
}
