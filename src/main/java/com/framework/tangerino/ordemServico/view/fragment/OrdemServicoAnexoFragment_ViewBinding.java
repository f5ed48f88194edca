/*
 * Binds the fab, recyclerView and txtEmpty views from the inflated layout to the fragment's
 * protected fields, which onBindView then reads. findRequiredViewAsType throws if a view is absent
 * or of another type, and names the field in the message. unbind clears those fields and drops the
 * target, and a second call throws IllegalStateException.
 */
package com.framework.tangerino.ordemServico.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;

public class OrdemServicoAnexoFragment_ViewBinding implements Unbinder {
  private OrdemServicoAnexoFragment target;

  public OrdemServicoAnexoFragment_ViewBinding(OrdemServicoAnexoFragment target, View source) {
    this.target = target;

    target.fabSpeedDial = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabSpeedDial'", FabSpeedDial.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OrdemServicoAnexoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabSpeedDial = null;
    target.recyclerView = null;
    target.txtEmpty = null;
  }
}
