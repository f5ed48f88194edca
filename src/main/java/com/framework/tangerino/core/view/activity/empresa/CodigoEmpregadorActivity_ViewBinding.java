/*
 * Connects CodigoEmpregadorActivity to its layout. It finds the code field, input layout and two
 * containers and assigns them to the activity's fields, then sends clicks on the enter button to
 * onClickEntrar. unbind reverses every binding and may be called only once.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CodigoEmpregadorActivity_ViewBinding implements Unbinder {
  private CodigoEmpregadorActivity target;

  private View view7f090098;

  public CodigoEmpregadorActivity_ViewBinding(CodigoEmpregadorActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CodigoEmpregadorActivity_ViewBinding(final CodigoEmpregadorActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw when the id is missing or the view has another
    // type, so a layout change fails at bind time rather than at first use.
    target.txtCodigoEmpregador = Utils.findRequiredViewAsType(source, R.id.txtCodigoEmpregador, "field 'txtCodigoEmpregador'", EditText.class);
    target.codigoEmpregadorInputLayout = Utils.findRequiredViewAsType(source, R.id.codigoEmpregador_inputLayout, "field 'codigoEmpregadorInputLayout'", TextInputLayout.class);
    target.containerOne = Utils.findRequiredViewAsType(source, R.id.container_one, "field 'containerOne'", LinearLayout.class);
    target.containerTwo = Utils.findRequiredViewAsType(source, R.id.container_two, "field 'containerTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonEntrar, "method 'onClickEntrar'");
    // Keeps the button so that unbind can detach its listener later.
    view7f090098 = view;
    // The debouncing listener drops quick repeat taps, so one burst of taps starts a single
    // lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEntrar(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodigoEmpregadorActivity target = this.target;
    // A second call finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCodigoEmpregador = null;
    target.codigoEmpregadorInputLayout = null;
    target.containerOne = null;
    target.containerTwo = null;

    // Detaching the listener stops the button from calling back into the activity after unbind.
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
