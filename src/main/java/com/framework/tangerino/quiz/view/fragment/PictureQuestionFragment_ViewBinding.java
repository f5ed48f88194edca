/*
 * Connects a PictureQuestionFragment to its inflated view. After the base bindings it fills the
 * photo, remove-button, attach-area and camera-button fields, and it routes taps on the remove,
 * camera and attach buttons to onClickRemover, camera and onClickAttach. unbind reverses all of
 * this and then releases the base bindings.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class PictureQuestionFragment_ViewBinding extends BaseQuestionFragment_ViewBinding {
  private PictureQuestionFragment target;

  /**
   * Each clicked view is kept so unbind can detach its listener; the attach button has no field in
   * the fragment, so this is the only reference the binding keeps to it.
   */
  private View view2131296415;

  private View view2131296372;

  private View view2131296367;

  public PictureQuestionFragment_ViewBinding(PictureQuestionFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.contentPhoto = Utils.findRequiredViewAsType(source, R.id.contentPhoto, "field 'contentPhoto'", ImageView.class);
    // findRequiredView throws if the id is missing, naming the field and method in its message;
    // the view is then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.buttonRemover, "field 'buttonRemover' and method 'onClickRemover'");
    target.buttonRemover = Utils.castView(view, R.id.buttonRemover, "field 'buttonRemover'", Button.class);
    view2131296415 = view;
    // A debouncing listener turns taps in quick succession into a single call of onClickRemover.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemover();
      }
    });
    target.viewAnexo = Utils.findRequiredView(source, R.id.viewAnexo, "field 'viewAnexo'");
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'buttonCamera' and method 'camera'");
    target.buttonCamera = Utils.castView(view, R.id.btnCamera, "field 'buttonCamera'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAttach, "method 'onClickAttach'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttach();
      }
    });
  }

  @Override
  public void unbind() {
    PictureQuestionFragment target = this.target;
    // Calling unbind twice throws. Fields are cleared and listeners removed before super.unbind
    // releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPhoto = null;
    target.buttonRemover = null;
    target.viewAnexo = null;
    target.buttonCamera = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    super.unbind();
  }
}
