/*
 * A question screen that only supplies the phone-question layout; all other behaviour comes from
 * BaseQuestionFragment.
 */
package com.framework.tangerino.quiz.view.fragment;

import com.framework.tangerino.R;

public class PhoneQuestionFragment extends BaseQuestionFragment {


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_phone_question;
    }
}
