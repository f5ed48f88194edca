/*
 * Loads the logged employee's concluded answers in a task started by executeTask. The result is
 * handed from run to onFinally through the concluidos field. onFinally either builds the history
 * adapter on the recycler view or hides the list and shows the empty-state text.
 */
package com.framework.tangerino.quiz.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.view.adapter.QuizHistoricoAdapter;

import java.util.List;

/**
 * The logged employee's finished quizzes (sent or waiting to be sent), opened from the quiz list
 * menu.
 */
public class QuizHistoricoActivity extends BaseActivity {

    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;

    /**
     * Null until run assigns it. If the query throws, it stays null and onFinally still runs, so
     * the empty-state text is shown.
     */
    private List<QuizAnswer> concluidos;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quiz_historico;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_quiz_historico_titulo);
        enableBackButtonActionBar();

        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                concluidos = quizAnswerBusiness.buscaQuestionariosConcluidos(findLoggedFuncionario());
            }

            @Override
            public void onFinally() {
                // Views are touched only in onFinally. run does nothing but the query, so the
                // query stays off the screen work.
                RecyclerView recyclerView = findViewById(R.id.recyclerViewQuizHistorico);
                if (ObjectUtils.isNotEmptyOrNull(concluidos)) {
                    // The adapter receives the recycler view in its constructor and is kept in no
                    // field. An empty or null list never reaches it.
                    new QuizHistoricoAdapter(recyclerView, concluidos) {
                    };
                } else {
                    recyclerView.setVisibility(View.GONE);
                    findViewById(R.id.textViewQuizHistoricoVazio).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Any menu item, including the back arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
