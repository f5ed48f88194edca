/*
 * Connects the point fragment's three view fields to views looked up by id under the given root,
 * and clears them again on unbind. A missing view, or a list or message view of the wrong type,
 * fails with an error naming the field. unbind may run only once per binding.
 */
package com.framework.tangerino.core.view.fragment.perfil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class DetalheHistoricoPontoFragment_ViewBinding implements Unbinder {
  private DetalheHistoricoPontoFragment target;

  public DetalheHistoricoPontoFragment_ViewBinding(DetalheHistoricoPontoFragment target,
      View source) {
    this.target = target;

    target.contentMap = Utils.findRequiredView(source, R.id.contentMapPontos, "field 'contentMap'");
    target.textViewErro = Utils.findRequiredViewAsType(source, R.id.textViewErro, "field 'textViewErro'", TextView.class);
    target.recyclerViewPonto = Utils.findRequiredViewAsType(source, R.id.recyclerViewPonto, "field 'recyclerViewPonto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetalheHistoricoPontoFragment target = this.target;
    // The first unbind clears target, so any later call throws rather than touching the fragment's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentMap = null;
    target.textViewErro = null;
    target.recyclerViewPonto = null;
  }
}
