/*
 * Binds each Quiz into a row_quiz row by writing its name and description into two text views; the
 * base adapter supplies the row view and calls getView for each item.
 */
package com.framework.tangerino.quiz.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.entity.Quiz;

import java.util.List;

public class QuizAdapter extends BaseRecyclerViewAdapter<Quiz> {

    /**
     * The recycler view and the list go straight to the base adapter.
     */
    protected QuizAdapter(RecyclerView recyclerView, List<Quiz> list) {
        super(recyclerView, list);
    }

    @Override
    protected View getView(View view, Quiz quiz) {
        // A null view is returned unchanged, with nothing bound.
        if (view != null) {
            TextView txtDescricao = view.findViewById(R.id.txtDescricao);
            TextView txtNome = view.findViewById(R.id.txtNome);
            // An empty or null name or description clears whatever text the view already holds.
            if (ObjectUtils.isNotEmptyOrNull(quiz.getName()))
                txtNome.setText(quiz.getName());
            else
                txtNome.setText("");
            if (ObjectUtils.isNotEmptyOrNull(quiz.getDescription()))
                txtDescricao.setText(quiz.getDescription());
            else
                txtDescricao.setText("");
        }

        return view;

    }

    /**
     * The same row layout is used by RascunhoAdapter.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.row_quiz;
    }
}
