/*
 * Connects QuizListActivity's five view fields to views in its layout, then clears them again. The
 * constructor looks up each id under the given root and fails on a missing or wrongly typed view.
 * unbind nulls every field and may run only once.
 */
package com.framework.tangerino.quiz.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class QuizListActivity_ViewBinding implements Unbinder {
  private QuizListActivity target;

  public QuizListActivity_ViewBinding(QuizListActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public QuizListActivity_ViewBinding(QuizListActivity target, View source) {
    this.target = target;

    target.recyclerViewQuiz = Utils.findRequiredViewAsType(source, R.id.recyclerViewQuiz, "field 'recyclerViewQuiz'", RecyclerView.class);
    target.recyclerViewRascunho = Utils.findRequiredViewAsType(source, R.id.recyclerViewRascunho, "field 'recyclerViewRascunho'", RecyclerView.class);
    target.textViewSemResultado = Utils.findRequiredViewAsType(source, R.id.textViewSemResultado, "field 'textViewSemResultado'", TextView.class);
    target.textViewRascunho = Utils.findRequiredViewAsType(source, R.id.textViewRascunho, "field 'textViewRascunho'", TextView.class);
    // contentMensagem is bound as a plain View, so no type check applies.
    target.contentMensagem = Utils.findRequiredView(source, R.id.contentMensagem, "field 'contentMensagem'");
  }

  @Override
  public void unbind() {
    QuizListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewQuiz = null;
    target.recyclerViewRascunho = null;
    target.textViewSemResultado = null;
    target.textViewRascunho = null;
    target.contentMensagem = null;
  }
}
