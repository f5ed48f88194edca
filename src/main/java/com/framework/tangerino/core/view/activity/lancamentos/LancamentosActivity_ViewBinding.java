/*
 * Connects LancamentosActivity to its layout. The two required pendencias views are looked up and
 * cast into the activity's fields, and each of the six clickable rows gets a
 * DebouncingOnClickListener that calls the matching handler. The row views are held here so unbind
 * can remove their listeners. unbind also nulls the activity's fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class LancamentosActivity_ViewBinding implements Unbinder {
  private LancamentosActivity target;

  private View viewPontoManual;

  private View viewAtestado;

  private View viewSobreAviso;

  private View viewFerias;

  private View viewCompensacaoHoras;

  private View btnPendenciasAtivas;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public LancamentosActivity_ViewBinding(LancamentosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LancamentosActivity_ViewBinding(final LancamentosActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing from the layout, naming the field or method in the
    // message. findRequiredViewAsType also fails when the view is not of the given class.
    target.containerPendencias = Utils.findRequiredViewAsType(source, R.id.container_pendencias, "field 'containerPendencias'", LinearLayout.class);
    target.arrowPendencias = Utils.findRequiredViewAsType(source, R.id.arrow_pendencias, "field 'arrowPendencias'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewPontoManual, "method 'onClickPontoManual'");
    viewPontoManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPontoManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAtestado, "method 'onClickAtestado'");
    viewAtestado = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAtestado();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSobreAviso, "method 'onClickSobreAviso'");
    viewSobreAviso = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSobreAviso();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFerias, "method 'onClickFerias'");
    viewFerias = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFerias();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCompensacaoHoras, "method 'onClickCompensacaoHoras'");
    viewCompensacaoHoras = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompensacaoHoras();
      }
    });
    // Handlers are reached through the activity reference, so they must stay non-private for this
    // class to compile.
    view = Utils.findRequiredView(source, R.id.btn_pendencias_ativas, "method 'OnClickPendenciasAtivas'");
    btnPendenciasAtivas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPendenciasAtivas();
      }
    });
  }

  @Override
  public void unbind() {
    LancamentosActivity target = this.target;
    // Reading and then clearing target first makes a second unbind fail before any view field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerPendencias = null;
    target.arrowPendencias = null;

    viewPontoManual.setOnClickListener(null);
    viewPontoManual = null;
    viewAtestado.setOnClickListener(null);
    viewAtestado = null;
    viewSobreAviso.setOnClickListener(null);
    viewSobreAviso = null;
    viewFerias.setOnClickListener(null);
    viewFerias = null;
    viewCompensacaoHoras.setOnClickListener(null);
    viewCompensacaoHoras = null;
    btnPendenciasAtivas.setOnClickListener(null);
    btnPendenciasAtivas = null;
  }
}
