/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up each
 * required view by id and stores it in the matching activity field. Clickable views get debouncing
 * listeners that call the activity's handler methods. The clickable views are also kept here so
 * unbind can detach their listeners. unbind clears the fields and listeners, and a second call
 * throws because target is already null.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class LancamentoPontoAtrasado_ViewBinding implements Unbinder {
  private LancamentoPontoAtrasado target;

  private View viewBtAddAnexo;

  private View viewBtRemoverAnexos;

  private View viewData;

  private View viewHora;

  private View viewContinuar;

  public LancamentoPontoAtrasado_ViewBinding(LancamentoPontoAtrasado target) {
    // With only an activity, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LancamentoPontoAtrasado_ViewBinding(final LancamentoPontoAtrasado target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is missing or the view has another type, so
    // a layout change breaks binding at creation, not at later use.
    target.textViewData = Utils.findRequiredViewAsType(source, R.id.textViewData, "field 'textViewData'", TextView.class);
    target.textViewHora = Utils.findRequiredViewAsType(source, R.id.textViewHora, "field 'textViewHora'", TextView.class);
    target.textJustificativa = Utils.findRequiredViewAsType(source, R.id.justificativa_text, "field 'textJustificativa'", EditText.class);
    // bt_add_anexo is bound both as the btAddAnexo field and as the trigger for
    // onClickAcaoAtividadeAdicionarAnexo.
    view = Utils.findRequiredView(source, R.id.bt_add_anexo, "field 'btAddAnexo' and method 'onClickAcaoAtividadeAdicionarAnexo'");
    target.btAddAnexo = Utils.castView(view, R.id.bt_add_anexo, "field 'btAddAnexo'", LinearLayout.class);
    viewBtAddAnexo = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has finished, so
    // a double tap does not open two attachment screens or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAcaoAtividadeAdicionarAnexo();
      }
    });
    target.spinnerJustificativa = Utils.findRequiredViewAsType(source, R.id.spinnerJustificativa, "field 'spinnerJustificativa'", Spinner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.numberAnexos = Utils.findRequiredViewAsType(source, R.id.number_anexos, "field 'numberAnexos'", RelativeLayout.class);
    target.txtNumberAnexos = Utils.findRequiredViewAsType(source, R.id.txt_number_anexos, "field 'txtNumberAnexos'", TextView.class);
    target.containerAnexos = Utils.findRequiredViewAsType(source, R.id.container_anexos, "field 'containerAnexos'", LinearLayout.class);
    // bt_remover_anexos only triggers removerAnexos; no field holds it, so it is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_remover_anexos, "method 'removerAnexos'");
    viewBtRemoverAnexos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removerAnexos();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewData, "method 'onClickData'");
    viewData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickData();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHora, "method 'onClickHora'");
    viewHora = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHora();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonContinuar, "method 'onClickContinuar'");
    viewContinuar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinuar();
      }
    });
  }

  @Override
  public void unbind() {
    LancamentoPontoAtrasado target = this.target;
    // Binding is one-shot: target is nulled below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewData = null;
    target.textViewHora = null;
    target.textJustificativa = null;
    target.btAddAnexo = null;
    target.spinnerJustificativa = null;
    target.scrollView = null;
    target.numberAnexos = null;
    target.txtNumberAnexos = null;
    target.containerAnexos = null;

    // Listeners are detached before the references are dropped, so a later tap cannot reach the
    // activity.
    viewBtAddAnexo.setOnClickListener(null);
    viewBtAddAnexo = null;
    viewBtRemoverAnexos.setOnClickListener(null);
    viewBtRemoverAnexos = null;
    viewData.setOnClickListener(null);
    viewData = null;
    viewHora.setOnClickListener(null);
    viewHora = null;
    viewContinuar.setOnClickListener(null);
    viewContinuar = null;
  }
}
