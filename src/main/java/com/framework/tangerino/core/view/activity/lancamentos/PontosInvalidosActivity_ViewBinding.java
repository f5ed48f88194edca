/*
 * Looks up the invalid-punch screen's list and its container by id in a root view, stores them
 * into the activity's protected fields, and clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as root.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class PontosInvalidosActivity_ViewBinding implements Unbinder {
  private PontosInvalidosActivity target;

  @UiThread
  public PontosInvalidosActivity_ViewBinding(PontosInvalidosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PontosInvalidosActivity_ViewBinding(PontosInvalidosActivity target, View source) {
    this.target = target;

    target.recyclerViewPendencias = Utils.findRequiredViewAsType(source, R.id.content_inv, "field 'recyclerViewPendencias'", RecyclerView.class);
    target.containerPontos = Utils.findRequiredView(source, R.id.container_pontos_inv, "field 'containerPontos'");

  }

  @Override
  @CallSuper
  public void unbind() {
    PontosInvalidosActivity target = this.target;
    // Clearing target before the fields makes unbind single-use: a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPendencias = null;
    target.containerPontos = null;
  }
}
