/*
 * Connects LancamentoSobreAviso to its layout. The constructor looks up the three required text
 * views and casts them into the activity's fields. It then finds the four clickable views and
 * gives each a DebouncingOnClickListener that calls the matching handler. Those views are kept in
 * fields so unbind can detach their listeners; unbind also nulls the activity's view fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class LancamentoSobreAviso_ViewBinding implements Unbinder {
  private LancamentoSobreAviso target;

  private View viewDataInicio;

  private View viewHoraInicio;

  private View viewHoraFim;

  private View buttonSend;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before
   * binding.
   */
  public LancamentoSobreAviso_ViewBinding(LancamentoSobreAviso target) {
    this(target, target.getWindow().getDecorView());
  }

  public LancamentoSobreAviso_ViewBinding(final LancamentoSobreAviso target, View source) {
    this.target = target;

    View view;
    target.textViewData = Utils.findRequiredViewAsType(source, R.id.textViewData, "field 'textViewData'", TextView.class);
    target.textViewHoraInicio = Utils.findRequiredViewAsType(source, R.id.textViewHoraInicio, "field 'textViewHoraInicio'", TextView.class);
    target.textViewHoraFim = Utils.findRequiredViewAsType(source, R.id.textViewHoraFim, "field 'textViewHoraFim'", TextView.class);
    // The R.id.viewData view is kept in viewDataInicio. Each lookup fails if its id is missing,
    // and the quoted text names the field or method in the error.
    view = Utils.findRequiredView(source, R.id.viewData, "method 'onClickDataInicio'");
    viewDataInicio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataInicio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHoraInicio, "method 'onClickHoraInicio'");
    viewHoraInicio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHoraInicio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHoraFim, "method 'onClickHoraFim'");
    viewHoraFim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHoraFim();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSend, "method 'onClickSend'");
    buttonSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a repeated call fail at once instead of touching views that
    // are already null.
    LancamentoSobreAviso target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewData = null;
    target.textViewHoraInicio = null;
    target.textViewHoraFim = null;

    viewDataInicio.setOnClickListener(null);
    viewDataInicio = null;
    viewHoraInicio.setOnClickListener(null);
    viewHoraInicio = null;
    viewHoraFim.setOnClickListener(null);
    viewHoraFim = null;
    buttonSend.setOnClickListener(null);
    buttonSend = null;
  }
}
