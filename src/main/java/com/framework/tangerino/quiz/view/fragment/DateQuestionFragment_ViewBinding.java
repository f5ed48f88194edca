/*
 * Wires DateQuestionFragment's textViewData and btnDate fields to their views in the given root,
 * and routes button clicks to onClickData through a DebouncingOnClickListener, which drops rapid
 * repeat clicks. The button is looked up once, cast for the field and kept in btnDateView, so
 * unbind can detach its click listener as well as clear the fields. unbind drops the target first,
 * so a second call throws IllegalStateException.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class DateQuestionFragment_ViewBinding extends BaseQuestionFragment_ViewBinding {
  private DateQuestionFragment target;

  private View btnDateView;

  public DateQuestionFragment_ViewBinding(final DateQuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.textViewData = Utils.findRequiredViewAsType(source, R.id.textViewData, "field 'textViewData'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'onClickData'");
    target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", Button.class);
    btnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickData();
      }
    });
  }

  @Override
  public void unbind() {
    DateQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewData = null;
    target.btnDate = null;

    btnDateView.setOnClickListener(null);
    btnDateView = null;

    super.unbind();
  }
}
