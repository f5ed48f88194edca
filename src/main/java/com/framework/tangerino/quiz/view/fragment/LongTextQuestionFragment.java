/*
 * Supplies only the long-text layout; everything else is inherited from BaseQuestionFragment.
 */
package com.framework.tangerino.quiz.view.fragment;

import com.framework.tangerino.R;

public class LongTextQuestionFragment extends BaseQuestionFragment{

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_long_text_question;
    }
}
