/*
 * Connects CnpjQuestionFragment's etContent to the view with id etContent inside the given root,
 * after the parent binding has done its part, and undoes this in unbind. unbind drops the stored
 * target before clearing the field, so a second call throws IllegalStateException.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class CnpjQuestionFragment_ViewBinding extends BaseQuestionFragment_ViewBinding {
  private CnpjQuestionFragment target;

  public CnpjQuestionFragment_ViewBinding(CnpjQuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    CnpjQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    super.unbind();
  }
}
