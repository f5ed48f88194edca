/*
 * Connects the views of a LancamentoAtestadoActivity layout to that activity's fields, and sends
 * the views' clicks and the all-day checkbox's changes to the activity's handler methods. The
 * constructor looks up each view by resource id under a root view. It fills seven fields on the
 * target and keeps its own references to the nine views that receive listeners. unbind undoes all
 * of this: it clears the target fields, detaches every listener and drops the held views, and it
 * works once per instance.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class LancamentoAtestadoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LancamentoAtestadoActivity target;

  /**
   * This field and the eight View fields below it exist only so unbind can detach the listener set
   * on each view.
   */
  private View removerComprovanteView;

  private View checkBoxDiaTodoView;

  private View viewDataInicioView;

  private View viewDataFimView;

  private View viewHoraInicioView;

  private View viewHoraFimView;

  private View btnAttachView;

  private View btnCameraView;

  private View buttonContinuarView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the lookups below will fail.
   */
  public LancamentoAtestadoActivity_ViewBinding(LancamentoAtestadoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LancamentoAtestadoActivity_ViewBinding(final LancamentoAtestadoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every id bound here must exist in the layout.
    target.viewHoras = Utils.findRequiredView(source, R.id.viewHoras, "field 'viewHoras'");
    target.textViewDataInicio = Utils.findRequiredViewAsType(source, R.id.textViewDataInicio, "field 'textViewDataInicio'", TextView.class);
    target.textViewDataFim = Utils.findRequiredViewAsType(source, R.id.textViewDataFim, "field 'textViewDataFim'", TextView.class);
    target.textViewHoraInicio = Utils.findRequiredViewAsType(source, R.id.textViewHoraInicio, "field 'textViewHoraInicio'", TextView.class);
    target.textViewHoraFim = Utils.findRequiredViewAsType(source, R.id.textViewHoraFim, "field 'textViewHoraFim'", TextView.class);
    target.imageViewFoto = Utils.findRequiredViewAsType(source, R.id.imageViewFoto, "field 'imageViewFoto'", RoundedImageView.class);
    // This view is both stored on the target and given a click handler, which is why the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.removerComprovante, "field 'removerComprovante' and method 'onClickRemoveComprovante'");
    target.removerComprovante = view;
    removerComprovanteView = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveComprovante();
      }
    });
    // The checkbox is bound only for its handler, with no target field, and it must be a
    // CompoundButton or the cast below throws.
    view = Utils.findRequiredView(source, R.id.checkBoxDiaTodo, "method 'onCheckedChange'");
    checkBoxDiaTodoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam checks that the changed button is a CheckBox before handing it over; the
          // checked flag is not passed, so the handler must read it from the box.
          target.onCheckedChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChange", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.viewDataInicio, "method 'onClickDataInicio'");
    viewDataInicioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataInicio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDataFim, "method 'onClickDataFim'");
    viewDataFimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataFim();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHoraInicio, "method 'onClickHoraInicio'");
    viewHoraInicioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHoraInicio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHoraFim, "method 'onClickHoraFim'");
    viewHoraFimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHoraFim();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAttach, "method 'onClickAttach'");
    btnAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttach();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClickCamera'");
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonContinuar, "method 'onClickConcluir'");
    buttonContinuarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConcluir();
      }
    });
  }

  @Override
  public void unbind() {
    LancamentoAtestadoActivity target = this.target;
    // Calling unbind twice throws here instead of failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.viewHoras = null;
    target.textViewDataInicio = null;
    target.textViewDataFim = null;
    target.textViewHoraInicio = null;
    target.textViewHoraFim = null;
    target.imageViewFoto = null;
    target.removerComprovante = null;

    // The anonymous listeners hold the final target, so detaching them keeps the views from
    // holding the activity after unbind.
    removerComprovanteView.setOnClickListener(null);
    removerComprovanteView = null;
    ((CompoundButton) checkBoxDiaTodoView).setOnCheckedChangeListener(null);
    checkBoxDiaTodoView = null;
    viewDataInicioView.setOnClickListener(null);
    viewDataInicioView = null;
    viewDataFimView.setOnClickListener(null);
    viewDataFimView = null;
    viewHoraInicioView.setOnClickListener(null);
    viewHoraInicioView = null;
    viewHoraFimView.setOnClickListener(null);
    viewHoraFimView = null;
    btnAttachView.setOnClickListener(null);
    btnAttachView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    buttonContinuarView.setOnClickListener(null);
    buttonContinuarView = null;
  }
}
