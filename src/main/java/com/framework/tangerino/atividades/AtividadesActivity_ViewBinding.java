/*
 * Binds the activity's RecyclerView and toolbar fields by view id, using the window's decor view
 * when no source view is given, and clears both fields on unbind.
 */
package com.framework.tangerino.atividades;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class AtividadesActivity_ViewBinding implements Unbinder {
  private AtividadesActivity target;

  public AtividadesActivity_ViewBinding(AtividadesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AtividadesActivity_ViewBinding(AtividadesActivity target, View source) {
    this.target = target;

    target.recyclerViewAtividade = Utils.findRequiredViewAsType(source, R.id.recyclerViewAtividade, "field 'recyclerViewAtividade'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AtividadesActivity target = this.target;
    // Unbinding works once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAtividade = null;
    target.mToolbar = null;
  }
}
