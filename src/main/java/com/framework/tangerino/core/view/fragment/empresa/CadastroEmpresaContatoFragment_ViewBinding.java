/*
 * ButterKnife Unbinder that wires CadastroEmpresaContatoFragment to its layout. The constructor
 * looks up each required view in source and assigns it to the fragment's protected fields, then
 * attaches a debounced click listener to continuar that calls target.continuar(). unbind reverses
 * this by nulling the fields and detaching the listener, and it may run only once.
 */
package com.framework.tangerino.core.view.fragment.empresa;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CadastroEmpresaContatoFragment_ViewBinding implements Unbinder {
  private CadastroEmpresaContatoFragment target;

  /**
   * The continuar view is kept here so that unbind can remove the click listener from the same
   * view.
   */
  private View view7f090111;

  public CadastroEmpresaContatoFragment_ViewBinding(final CadastroEmpresaContatoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has another type, so a layout that
    // drops one of these ids fails at bind time.
    target.txtTextoContato = Utils.findRequiredViewAsType(source, R.id.txtTextoContato, "field 'txtTextoContato'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_inputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.txtSenha = Utils.findRequiredViewAsType(source, R.id.txtSenha, "field 'txtSenha'", TextView.class);
    target.senhaInputLayout = Utils.findRequiredViewAsType(source, R.id.senha_inputLayout, "field 'senhaInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.continuar, "method 'continuar'");
    view7f090111 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run continuar
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuar();
      }
    });
  }

  @Override
  public void unbind() {
    CadastroEmpresaContatoFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTextoContato = null;
    target.txtEmail = null;
    target.emailInputLayout = null;
    target.txtSenha = null;
    target.senhaInputLayout = null;

    view7f090111.setOnClickListener(null);
    view7f090111 = null;
  }
}
