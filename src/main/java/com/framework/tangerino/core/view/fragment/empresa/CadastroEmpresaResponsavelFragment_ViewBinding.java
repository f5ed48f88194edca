/*
 * ButterKnife Unbinder for CadastroEmpresaResponsavelFragment. The constructor binds the name
 * field and its input layout, then routes debounced clicks on continuar to target.continuar().
 * unbind clears both fields and the listener, and it may be called only once.
 */
package com.framework.tangerino.core.view.fragment.empresa;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CadastroEmpresaResponsavelFragment_ViewBinding implements Unbinder {
  private CadastroEmpresaResponsavelFragment target;

  /**
   * The continuar view is kept here so that unbind can remove its click listener.
   */
  private View view7f090111;

  public CadastroEmpresaResponsavelFragment_ViewBinding(
      final CadastroEmpresaResponsavelFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks either id or holds a view of another type.
    target.txtNomeResponsavel = Utils.findRequiredViewAsType(source, R.id.txtNomeResponsavel, "field 'txtNomeResponsavel'", TextView.class);
    target.nomeCompletoInputLayout = Utils.findRequiredViewAsType(source, R.id.nomeCompleto_inputLayout, "field 'nomeCompletoInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.continuar, "method 'continuar'");
    view7f090111 = view;
    // Debouncing drops rapid repeat taps, so the name is submitted once per click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuar();
      }
    });
  }

  @Override
  public void unbind() {
    CadastroEmpresaResponsavelFragment target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNomeResponsavel = null;
    target.nomeCompletoInputLayout = null;

    view7f090111.setOnClickListener(null);
    view7f090111 = null;
  }
}
