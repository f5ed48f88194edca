/*
 * Connects `ListaTipoReembolsoActivity`'s list and message fields to views in its layout, and sets
 * them back to null on unbind. Both lookups are required, so a missing id fails when the binding
 * is made. With no arguments, the lookup root is the window decor view. Unbinding twice throws an
 * `IllegalStateException` because `target` is cleared on the first call.
 */
package com.framework.tangerino.reembolso.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class ListaTipoReembolsoActivity_ViewBinding implements Unbinder {
  private ListaTipoReembolsoActivity target;

  @UiThread
  public ListaTipoReembolsoActivity_ViewBinding(ListaTipoReembolsoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListaTipoReembolsoActivity_ViewBinding(ListaTipoReembolsoActivity target, View source) {
    this.target = target;

    target.recyclerViewDespesa = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewDespesa'", RecyclerView.class);
    target.txtSemDespesas = Utils.findRequiredViewAsType(source, R.id.txtNoDespesas, "field 'txtSemDespesas'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaTipoReembolsoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDespesa = null;
    target.txtSemDespesas = null;
  }
}
