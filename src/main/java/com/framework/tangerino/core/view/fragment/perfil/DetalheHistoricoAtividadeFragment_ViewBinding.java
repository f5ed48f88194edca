/*
 * Connects the activity fragment's three view fields to views looked up by id under the given
 * root, and clears them again on unbind. Each lookup fails with an error naming the field when the
 * view is missing or, for the list and message views, of the wrong type. unbind may run only once
 * per binding.
 */
package com.framework.tangerino.core.view.fragment.perfil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class DetalheHistoricoAtividadeFragment_ViewBinding implements Unbinder {
  private DetalheHistoricoAtividadeFragment target;

  public DetalheHistoricoAtividadeFragment_ViewBinding(DetalheHistoricoAtividadeFragment target,
      View source) {
    this.target = target;

    target.contentMap = Utils.findRequiredView(source, R.id.contentMapAtividades, "field 'contentMap'");
    target.recyclerViewAtividade = Utils.findRequiredViewAsType(source, R.id.recyclerViewAtividade, "field 'recyclerViewAtividade'", RecyclerView.class);
    target.textViewErro = Utils.findRequiredViewAsType(source, R.id.textViewErro, "field 'textViewErro'", TextView.class);
  }

  @Override
  public void unbind() {
    DetalheHistoricoAtividadeFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentMap = null;
    target.recyclerViewAtividade = null;
    target.textViewErro = null;
  }
}
