/*
 * Connects ConfirmacaoPontoActivity's view fields to views found by id under a root view, wires
 * the Sair button to onClickSair, and undoes all of it in unbind. The one-argument constructor
 * uses the window's decor view as that root. A required view that is missing or of the wrong type
 * makes the Utils lookup throw during construction, so the layout must contain every id bound
 * here.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class ConfirmacaoPontoActivity_ViewBinding implements Unbinder {
  private ConfirmacaoPontoActivity target;

  /**
   * Keeps the button itself so unbind can still remove its click listener after target.buttonSair
   * has been nulled.
   */
  private View view7f0900a0;

  public ConfirmacaoPontoActivity_ViewBinding(ConfirmacaoPontoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmacaoPontoActivity_ViewBinding(final ConfirmacaoPontoActivity target, View source) {
    this.target = target;

    View view;
    target.txtData = Utils.findRequiredViewAsType(source, R.id.txtData, "field 'txtData'", TextView.class);
    target.txtHora = Utils.findRequiredViewAsType(source, R.id.txtHora, "field 'txtHora'", TextView.class);
    // The view with id textViewTitulo is bound to the field txtMensagem, which is where onCreate
    // writes the punch message.
    target.txtMensagem = Utils.findRequiredViewAsType(source, R.id.textViewTitulo, "field 'txtMensagem'", TextView.class);
    target.textViewMensagem = Utils.findRequiredViewAsType(source, R.id.textViewMensagem, "field 'textViewMensagem'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.txtNome = Utils.findRequiredViewAsType(source, R.id.txtNome, "field 'txtNome'", TextView.class);
    target.containerStatusPonto = Utils.findRequiredView(source, R.id.containerStatusPonto, "field 'containerStatusPonto'");
    view = Utils.findRequiredView(source, R.id.buttonSair, "field 'buttonSair' and method 'onClickSair'");
    target.buttonSair = Utils.castView(view, R.id.buttonSair, "field 'buttonSair'", Button.class);
    view7f0900a0 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call onClickSair twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSair();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmacaoPontoActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtData = null;
    target.txtHora = null;
    target.txtMensagem = null;
    target.textViewMensagem = null;
    target.imgPhoto = null;
    target.txtNome = null;
    target.containerStatusPonto = null;
    target.buttonSair = null;

    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
  }
}
