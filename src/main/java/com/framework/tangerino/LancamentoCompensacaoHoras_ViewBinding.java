/*
 * Binds LancamentoCompensacaoHoras to its layout. The constructor finds six required views by id
 * and stores them in the activity's fields. It then attaches listeners that forward one checkbox
 * change and five clicks to the activity's annotated handlers. Each view that gets a listener is
 * also kept in its own field so unbind can detach it. unbind clears fields and listeners and may
 * run only once.
 */
package com.framework.tangerino;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LancamentoCompensacaoHoras_ViewBinding implements Unbinder {
  private LancamentoCompensacaoHoras target;

  private View view7f0900c0;

  private View view7f09033f;

  private View view7f09033e;

  private View view7f090344;

  private View view7f090343;

  private View view7f090097;

  public LancamentoCompensacaoHoras_ViewBinding(LancamentoCompensacaoHoras target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LancamentoCompensacaoHoras_ViewBinding(final LancamentoCompensacaoHoras target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls throw IllegalStateException, naming the field or method given, when
    // the id is absent from the layout.
    target.viewHoras = Utils.findRequiredView(source, R.id.viewHoras, "field 'viewHoras'");
    target.textViewDataInicio = Utils.findRequiredViewAsType(source, R.id.textViewDataInicio, "field 'textViewDataInicio'", TextView.class);
    target.textViewDataFim = Utils.findRequiredViewAsType(source, R.id.textViewDataFim, "field 'textViewDataFim'", TextView.class);
    target.textViewHoraInicio = Utils.findRequiredViewAsType(source, R.id.textViewHoraInicio, "field 'textViewHoraInicio'", TextView.class);
    target.textViewHoraFim = Utils.findRequiredViewAsType(source, R.id.textViewHoraFim, "field 'textViewHoraFim'", TextView.class);
    target.txtJustificativa = Utils.findRequiredViewAsType(source, R.id.justificativa_text, "field 'txtJustificativa'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkBoxDiaTodo, "method 'onCheckedChange'");
    view7f0900c0 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckedChange", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDataInicio, "method 'onClickDataInicio'");
    view7f09033f = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens only one picker or
    // one confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDataInicio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDataFim, "method 'onClickDataFim'");
    view7f09033e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDataFim();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHoraInicio, "method 'onClickHoraInicio'");
    view7f090344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHoraInicio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHoraFim, "method 'onClickHoraFim'");
    view7f090343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHoraFim();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonContinuar, "method 'onClickConcluir'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConcluir();
      }
    });
  }

  @Override
  public void unbind() {
    LancamentoCompensacaoHoras target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind call hits the guard above.
    this.target = null;

    target.viewHoras = null;
    target.textViewDataInicio = null;
    target.textViewDataFim = null;
    target.textViewHoraInicio = null;
    target.textViewHoraFim = null;
    target.txtJustificativa = null;

    ((CompoundButton) view7f0900c0).setOnCheckedChangeListener(null);
    view7f0900c0 = null;
    view7f09033f.setOnClickListener(null);
    view7f09033f = null;
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
    view7f090343.setOnClickListener(null);
    view7f090343 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
