/*
 * Lists draft quiz answers in row_quiz rows, each with a trash button and a progress text of the
 * answered count over the count from findRascunhosByQuiz. The context passed in must implement
 * OnClickRemover, because the trash button forwards the row's answer to it. Both business objects
 * are injected from that same context and are queried while each row is bound.
 */
package com.framework.tangerino.quiz.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.business.QuestionAnswerBusiness;
import com.framework.tangerino.quiz.model.business.QuestionBusiness;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;

import java.util.List;
import java.util.Locale;

public class RascunhoAdapter extends BaseRecyclerViewAdapter<QuizAnswer> {

    private OnClickRemover onClickRemover;

    @Inject
    private QuestionAnswerBusiness questionAnswerBusiness;

    @Inject
    private QuestionBusiness questionBusiness;

    protected RascunhoAdapter(Context context, RecyclerView recyclerView, List<QuizAnswer> list) {
        super(recyclerView, list);
        // The injected business fields are filled here, and getView queries both of them for every
        // row that has a quiz.
        Injector.injectFields(this, context);
        // The cast throws ClassCastException when the context does not implement OnClickRemover.
        onClickRemover = (OnClickRemover) context;
    }

    @Override
    protected View getView(View view, QuizAnswer quizAnswer) {
        if (view != null) {

            TextView txtStatus = view.findViewById(R.id.textViewStatus);
            TextView txtDescricao = view.findViewById(R.id.txtDescricao);
            Button btnTrash = view.findViewById(R.id.btnTrash);
            TextView txtNome = view.findViewById(R.id.txtNome);

            btnTrash.setVisibility(View.VISIBLE);
            // The listener captures this row's quizAnswer, even a null one, and replaces any
            // listener set by an earlier binding.
            btnTrash.setOnClickListener(v -> onClickRemover.onClickRemover(quizAnswer));

            if (quizAnswer != null && quizAnswer.getQuiz() != null) {

                txtStatus.setVisibility(View.VISIBLE);

                if (ObjectUtils.isNotEmptyOrNull(quizAnswer.getQuiz().getName()))
                    txtNome.setText(quizAnswer.getQuiz().getName());
                else
                    txtNome.setText("");
                if (ObjectUtils.isNotEmptyOrNull(quizAnswer.getQuiz().getDescription()))
                    txtDescricao.setText(quizAnswer.getQuiz().getDescription());
                else
                    txtDescricao.setText("");

                // For example, 3 stored answers for this draft and 10 from findRascunhosByQuiz
                // render as "3 / 10". If either count is null, the status text keeps whatever it
                // held before.
                Long count = questionAnswerBusiness.findAnswerCountByQuizAnswer(quizAnswer);
                Long countRascunhos = questionBusiness.findRascunhosByQuiz(quizAnswer.getQuiz());

                if (count != null && countRascunhos != null)
                    txtStatus.setText(String.format(Locale.getDefault(), "%d / %d", count, countRascunhos));
            }
        }

        return view;

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_quiz;
    }

    /**
     * Receives the answer whose trash button was tapped.
     */
    public interface OnClickRemover {
        void onClickRemover(QuizAnswer quizAnswer);
    }
}
