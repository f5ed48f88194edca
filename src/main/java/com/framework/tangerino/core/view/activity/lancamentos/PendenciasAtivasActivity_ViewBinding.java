/*
 * Looks up the pending-items screen's two lists and two containers by id in a root view, stores
 * them into the activity's fields, and clears them again on unbind. The one-argument constructor
 * uses the window's decor view as that root, so the activity's layout must already be set. unbind
 * works once; a second call finds target null and throws.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class PendenciasAtivasActivity_ViewBinding implements Unbinder {
  private PendenciasAtivasActivity target;

  @UiThread
  public PendenciasAtivasActivity_ViewBinding(PendenciasAtivasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendenciasAtivasActivity_ViewBinding(PendenciasAtivasActivity target, View source) {
    this.target = target;

    // The ids do not follow the field names: content fills recyclerViewPendencias and
    // contentPending fills recyclerViewAjustes, so renames must follow the ids.
    target.recyclerViewPendencias = Utils.findRequiredViewAsType(source, R.id.content, "field 'recyclerViewPendencias'", RecyclerView.class);
    target.recyclerViewAjustes = Utils.findRequiredViewAsType(source, R.id.contentPending, "field 'recyclerViewAjustes'", RecyclerView.class);
    target.containerAjustes = Utils.findRequiredView(source, R.id.container_ajustes, "field 'containerAjustes'");
    target.containerPontos = Utils.findRequiredView(source, R.id.container_pontos, "field 'containerPontos'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PendenciasAtivasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPendencias = null;
    target.recyclerViewAjustes = null;
    target.containerAjustes = null;
    target.containerPontos = null;
  }
}
