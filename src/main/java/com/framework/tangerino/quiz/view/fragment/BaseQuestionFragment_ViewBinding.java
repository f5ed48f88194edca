/*
 * Looks up the title, description and required-flag text views by id in the given root and throws,
 * naming the field, if one is missing or of the wrong type; unbind sets all three back to null.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class BaseQuestionFragment_ViewBinding implements Unbinder {
  private BaseQuestionFragment target;

  public BaseQuestionFragment_ViewBinding(BaseQuestionFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.flagRequired = Utils.findRequiredViewAsType(source, R.id.flagRequired, "field 'flagRequired'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseQuestionFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.flagRequired = null;
  }
}
