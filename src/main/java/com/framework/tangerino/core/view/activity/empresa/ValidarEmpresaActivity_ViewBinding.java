/*
 * Connects ValidarEmpresaActivity to its layout by assigning the emailEmpresa and toolbar fields
 * and routing clicks on bt_continuar to validarEmail. The click goes through a listener that
 * suppresses rapid repeat clicks. unbind nulls both fields and detaches that listener, so the
 * activity must not use those fields afterwards.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class ValidarEmpresaActivity_ViewBinding implements Unbinder {
  private ValidarEmpresaActivity target;

  private View view2131296358;

  public ValidarEmpresaActivity_ViewBinding(ValidarEmpresaActivity target) {
    // Searches from the window's decor view, so the activity's view hierarchy must contain all
    // three ids.
    this(target, target.getWindow().getDecorView());
  }

  public ValidarEmpresaActivity_ViewBinding(final ValidarEmpresaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.emailEmpresa = Utils.findRequiredViewAsType(source, R.id.email_empresa, "field 'emailEmpresa'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_continuar, "method 'validarEmail'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validarEmail();
      }
    });
  }

  @Override
  public void unbind() {
    ValidarEmpresaActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEmpresa = null;
    target.toolbar = null;

    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
