/*
 * Binds the contentOptions LinearLayout of a MultipleChoiseQuestionFragment from the inflated view
 * after the base bindings are made. It clears that field again on unbind, before the base bindings
 * are released.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class MultipleChoiseQuestionFragment_ViewBinding extends BaseQuestionFragment_ViewBinding {
  private MultipleChoiseQuestionFragment target;

  public MultipleChoiseQuestionFragment_ViewBinding(MultipleChoiseQuestionFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.contentOptions = Utils.findRequiredViewAsType(source, R.id.contentOptions, "field 'contentOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultipleChoiseQuestionFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding instance is
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentOptions = null;

    super.unbind();
  }
}
