/*
 * ButterKnife Unbinder for CadastroEmpresaNomeFragment. The constructor resolves the heading, the
 * name, area-code and phone fields, their input layouts and the employee spinner from source, and
 * assigns each to the fragment's protected fields. It then attaches a debounced click listener to
 * continuar that calls target.continuar(). unbind nulls every bound field, detaches the listener
 * and throws if the bindings were already cleared.
 */
package com.framework.tangerino.core.view.fragment.empresa;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CadastroEmpresaNomeFragment_ViewBinding implements Unbinder {
  private CadastroEmpresaNomeFragment target;

  /**
   * The continuar view is kept here so that unbind can detach its click listener.
   */
  private View view7f090111;

  public CadastroEmpresaNomeFragment_ViewBinding(final CadastroEmpresaNomeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or has the wrong type. Binding therefore
    // fails at once if the layout lacks any of these views, instead of failing later in onBindView
    // or validate.
    target.txtTextoContato = Utils.findRequiredViewAsType(source, R.id.txtTextoContato, "field 'txtTextoContato'", TextView.class);
    target.txtNome = Utils.findRequiredViewAsType(source, R.id.txtNome, "field 'txtNome'", EditText.class);
    target.nomeInputLayout = Utils.findRequiredViewAsType(source, R.id.nome_inputLayout, "field 'nomeInputLayout'", TextInputLayout.class);
    target.spinnerNumeroFuncionarios = Utils.findRequiredViewAsType(source, R.id.spinnerNumeroFuncionarios, "field 'spinnerNumeroFuncionarios'", Spinner.class);
    target.txtDdd = Utils.findRequiredViewAsType(source, R.id.txtDdd, "field 'txtDdd'", TextView.class);
    target.dddInputLayout = Utils.findRequiredViewAsType(source, R.id.ddd_inputLayout, "field 'dddInputLayout'", TextInputLayout.class);
    target.txtTelefone = Utils.findRequiredViewAsType(source, R.id.txtTelefone, "field 'txtTelefone'", TextView.class);
    target.telefoneInputLayout = Utils.findRequiredViewAsType(source, R.id.telefone_inputLayout, "field 'telefoneInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.continuar, "method 'continuar'");
    view7f090111 = view;
    // The debouncing listener ignores rapid repeat clicks, so continuar, and with it the
    // submission to the host, runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuar();
      }
    });
  }

  @Override
  public void unbind() {
    CadastroEmpresaNomeFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTextoContato = null;
    target.txtNome = null;
    target.nomeInputLayout = null;
    target.spinnerNumeroFuncionarios = null;
    target.txtDdd = null;
    target.dddInputLayout = null;
    target.txtTelefone = null;
    target.telefoneInputLayout = null;

    // Removing the listener stops a late click from calling continuar on a fragment whose fields
    // are now null.
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
  }
}
