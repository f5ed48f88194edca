/*
 * Shows one quiz answer per row_quiz_historico row: the quiz name, the first answer and the final
 * address, each hidden when empty, plus start and end times formatted with DateHelper.DATE_HOUR.
 * Optional fields are hidden with View.GONE instead of being blanked, and the whole binding sits
 * inside a catch-all.
 */
package com.framework.tangerino.quiz.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;

import java.util.List;

public class QuizHistoricoAdapter extends BaseRecyclerViewAdapter<QuizAnswer> {

    protected QuizHistoricoAdapter(RecyclerView recyclerView, List<QuizAnswer> list) {
        super(recyclerView, list);
    }

    @Override
    protected View getView(View view, QuizAnswer quizAnswer) {

        // Any exception while binding, for example from a null view or a null quiz on the answer,
        // is printed, and the row is returned only partly bound.
        try {

            TextView textViewFinalizado = view.findViewById(R.id.textViewFinalizado);
            TextView textViewResposta = view.findViewById(R.id.textViewResposta);
            TextView textViewEndereco = view.findViewById(R.id.textViewEndereco);
            TextView textViewIniciado = view.findViewById(R.id.textViewIniciado);
            TextView textViewNome = view.findViewById(R.id.textViewNome);

            // A null answer leaves every field as the view already had it.
            if (quizAnswer != null) {

                // Each optional field sets its visibility in both branches, so the result never
                // depends on the visibility the view had before.
                if (ObjectUtils.isNotEmptyOrNull(quizAnswer.getFinalAddress())) {
                    textViewEndereco.setVisibility(View.VISIBLE);
                    textViewEndereco.setText(quizAnswer.getFinalAddress());
                } else {
                    textViewEndereco.setVisibility(View.GONE);
                }

                if (ObjectUtils.isNotEmptyOrNull(quizAnswer.getFirstAnswer())) {
                    textViewResposta.setVisibility(View.VISIBLE);
                    textViewResposta.setText(quizAnswer.getFirstAnswer());
                } else {
                    textViewResposta.setVisibility(View.GONE);
                }

                if (ObjectUtils.isNotEmptyOrNull(quizAnswer.getQuiz().getName())) {
                    textViewNome.setVisibility(View.VISIBLE);
                    textViewNome.setText(quizAnswer.getQuiz().getName());
                } else {
                    textViewNome.setVisibility(View.GONE);
                }

                // The two dates are always written, with no empty check, unlike the three text
                // fields above.
                textViewIniciado.setText(DateHelper.formatDateToString(quizAnswer.getInitialDate(), DateHelper.DATE_HOUR));
                textViewFinalizado.setText(DateHelper.formatDateToString(quizAnswer.getFinalDate(), DateHelper.DATE_HOUR));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_quiz_historico;
    }
}
