/*
 * A question screen that only supplies the price-question layout; all other behaviour comes from
 * BaseQuestionFragment.
 */
package com.framework.tangerino.quiz.view.fragment;

import com.framework.tangerino.R;

public class PriceQuestionFragment extends BaseQuestionFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_price_question;
    }
}
