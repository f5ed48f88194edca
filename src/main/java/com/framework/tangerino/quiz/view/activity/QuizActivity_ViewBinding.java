/*
 * Connects QuizActivity's views and click handlers in the constructor and removes them in unbind.
 * Each view is looked up by id inside the source view, and a missing id throws with the quoted
 * field or method description. Every clickable view is kept in a field of its own, so that unbind
 * can detach its listener later. Clicks reach the activity through debouncing listeners, which
 * pass rapid repeats through only once. unbind may run only once per binding, and it leaves the
 * activity's bound view fields null.
 */
package com.framework.tangerino.quiz.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

/**
 * Binds QuizActivity's pager, page counter, quiz name and finish button, and its click handlers
 * (back, attachments, previous, next, finish); unbind releases them again.
 */
public class QuizActivity_ViewBinding implements Unbinder {
  /**
   * Used as the "still bound" marker: unbind sets it to null and refuses to run again when it is
   * already null.
   */
  private QuizActivity target;

  private View viewActionBack;
  private View viewToolbarBack;
  private View viewFab;
  private View viewButtonVoltar;
  private View viewButtonProximo;
  private View viewButtonFinalizar;

  public QuizActivity_ViewBinding(QuizActivity target) {
    // The default source is the window's decor view, so the ids are searched across the whole
    // window. The activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QuizActivity_ViewBinding(final QuizActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.txtPages = Utils.findRequiredViewAsType(source, R.id.txtPages, "field 'txtPages'", TextView.class);
    // The finish button is both a field and a click target. It is found once and cast, so the
    // field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.buttonFinalizar, "field 'buttonFinalizar' and method 'finalizarQuiz'");
    target.buttonFinalizar = Utils.castView(view, R.id.buttonFinalizar, "field 'buttonFinalizar'", Button.class);
    viewButtonFinalizar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarQuiz();
      }
    });
    target.textViewQuizNome = Utils.findRequiredViewAsType(source, R.id.textViewQuizNome, "field 'textViewQuizNome'", TextView.class);
    // Both back buttons run the same handler.
    view = Utils.findRequiredView(source, R.id.action_back, "method 'backScreen'");
    viewActionBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'backScreen'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClickAttach'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttach();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVoltar, "method 'previousQuestion'");
    viewButtonVoltar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonProximo, "method 'nextQuestion'");
    viewButtonProximo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextQuestion();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is cleared before anything else. A second call
    // therefore fails with the IllegalStateException, not partway through.
    QuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.txtPages = null;
    target.buttonFinalizar = null;
    target.textViewQuizNome = null;

    // The listeners are removed because each anonymous listener holds the activity. Clearing them
    // and the view fields lets the views stop referring to it.
    viewButtonFinalizar.setOnClickListener(null);
    viewButtonFinalizar = null;
    viewActionBack.setOnClickListener(null);
    viewActionBack = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewButtonVoltar.setOnClickListener(null);
    viewButtonVoltar = null;
    viewButtonProximo.setOnClickListener(null);
    viewButtonProximo = null;
  }
}
