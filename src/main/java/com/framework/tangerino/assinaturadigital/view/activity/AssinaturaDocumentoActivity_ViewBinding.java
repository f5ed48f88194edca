/*
 * Connects the activity's layout views to its fields and its three buttons to their click
 * handlers, finding each view in the given root view, which defaults to the window's decor view.
 * The required-view lookups fail if a view is missing. unbind reverses the wiring once: it clears
 * the target's view fields and the stored buttons' listeners, and a second call throws
 * IllegalStateException.
 */
package com.framework.tangerino.assinaturadigital.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ortiz.touchview.TouchImageView;

public class AssinaturaDocumentoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private AssinaturaDocumentoActivity target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View viewBtnLimpar;

  private View viewBtnContestar;

  private View viewBtnEnviar;

  public AssinaturaDocumentoActivity_ViewBinding(AssinaturaDocumentoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssinaturaDocumentoActivity_ViewBinding(final AssinaturaDocumentoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view, and the quoted text names the
    // field in any failure message.
    target.imgDocumento = Utils.findRequiredViewAsType(source, R.id.imgDocumento, "field 'imgDocumento'", TouchImageView.class);
    target.padAssinatura = Utils.findRequiredViewAsType(source, R.id.padAssinatura, "field 'padAssinatura'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.btnLimpar, "field 'btnLimpar' and method 'onClickLimpar'");
    target.btnLimpar = Utils.castView(view, R.id.btnLimpar, "field 'btnLimpar'", Button.class);
    viewBtnLimpar = view;
    // DebouncingOnClickListener forwards a click to doClick, which calls the activity's handler;
    // the other two buttons use the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLimpar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContestar, "field 'btnContestar' and method 'onClickContestar'");
    target.btnContestar = Utils.castView(view, R.id.btnContestar, "field 'btnContestar'", Button.class);
    viewBtnContestar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContestar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnviar, "field 'btnEnviar' and method 'onClickEnviar'");
    target.btnEnviar = Utils.castView(view, R.id.btnEnviar, "field 'btnEnviar'", Button.class);
    viewBtnEnviar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnviar();
      }
    });
  }

  @Override
  public void unbind() {
    AssinaturaDocumentoActivity target = this.target;
    // Because the first call set target to null, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDocumento = null;
    target.padAssinatura = null;
    target.btnLimpar = null;
    target.btnContestar = null;
    target.btnEnviar = null;

    viewBtnLimpar.setOnClickListener(null);
    viewBtnLimpar = null;
    viewBtnContestar.setOnClickListener(null);
    viewBtnContestar = null;
    viewBtnEnviar.setOnClickListener(null);
    viewBtnEnviar = null;
  }
}
