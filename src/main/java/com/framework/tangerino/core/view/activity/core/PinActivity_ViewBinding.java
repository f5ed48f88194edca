/*
 * Looks up the PIN screen's views inside a root view, stores them in the PinActivity's fields, and
 * attaches click listeners that forward taps to the activity's handlers. The QR code view goes to
 * onClickQrcode, the settings image and clickView both go to onClickMenu, and the ten digit keys
 * plus back go to onClickKeyboard, which receives the tapped view so it can tell the keys apart.
 * Each view given a listener is also kept in a field of this class so unbind can detach its
 * listener. unbind nulls the activity's fields and these fields, and a second call throws.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class PinActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PinActivity target;

  /**
   * Each of these fields holds one view that has a click listener, kept only so unbind can remove
   * it; viewQrCode is the one view also stored on the activity.
   */
  private View view7f0a00ae;

  private View view7f0a02b6;

  private View view7f0a00b2;

  private View view7f0a025f;

  private View view7f0a0260;

  private View view7f0a0261;

  private View view7f0a0262;

  private View view7f0a0263;

  private View view7f0a0264;

  private View view7f0a0265;

  private View view7f0a0266;

  private View view7f0a0267;

  private View view7f0a0268;

  private View view7f0a00b9;

  public PinActivity_ViewBinding(PinActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredView throws if an id is absent, and its message
   * names the field or method that needed it.
   */
  public PinActivity_ViewBinding(final PinActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that also receives a listener.
    View view;
    target.dot1 = Utils.findRequiredView(source, R.id.dot1, "field 'dot1'");
    target.dot2 = Utils.findRequiredView(source, R.id.dot2, "field 'dot2'");
    target.dot3 = Utils.findRequiredView(source, R.id.dot3, "field 'dot3'");
    target.dot4 = Utils.findRequiredView(source, R.id.dot4, "field 'dot4'");
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    // viewQrCode is both an activity field and a click target, so it is stored twice: on the
    // activity, and in view7f0a02b6 for unbind.
    view = Utils.findRequiredView(source, R.id.viewQrCode, "field 'viewQrCode' and method 'onClickQrcode'");
    target.viewQrCode = view;
    view7f0a02b6 = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrcode();
      }
    });
    target.containerCurrentEmpregador = Utils.findRequiredView(source, R.id.containerCurrentEmpregador, "field 'containerCurrentEmpregador'");
    target.contentMensagem = Utils.findRequiredView(source, R.id.contentMensagem, "field 'contentMensagem'");
    target.textViewEmpregador = Utils.findRequiredViewAsType(source, R.id.textViewEmpregador, "field 'textViewEmpregador'", TextView.class);
    // The layout id textViewTitulo is bound to the field txtMensagem; the names differ, so search
    // by id when changing the layout.
    target.txtMensagem = Utils.findRequiredViewAsType(source, R.id.textViewTitulo, "field 'txtMensagem'", TextView.class);
    target.txtMensagemInicio = Utils.findRequiredViewAsType(source, R.id.txtMensagemInicio, "field 'txtMensagemInicio'", TextView.class);
    // The settings image binds only a method and no field, so this class's view7f0a00ae is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.imageViewButtonConfiguracoes, "method 'onClickMenu'");
    view7f0a00ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    // clickView calls the same onClickMenu as the settings image, giving the menu two tap targets.
    view = Utils.findRequiredView(source, R.id.clickView, "method 'onClickMenu'");
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.number1, "method 'onClickKeyboard'");
    view7f0a025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view p0 lets the single onClickKeyboard branch on which digit was
        // pressed.
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number2, "method 'onClickKeyboard'");
    view7f0a0260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number3, "method 'onClickKeyboard'");
    view7f0a0261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number4, "method 'onClickKeyboard'");
    view7f0a0262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number5, "method 'onClickKeyboard'");
    view7f0a0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number6, "method 'onClickKeyboard'");
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number7, "method 'onClickKeyboard'");
    view7f0a0265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number8, "method 'onClickKeyboard'");
    view7f0a0266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number9, "method 'onClickKeyboard'");
    view7f0a0267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number0, "method 'onClickKeyboard'");
    view7f0a0268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
    // The back key shares onClickKeyboard with the digits; the handler must tell it apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickKeyboard'");
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and then clears it, so a second unbind hits the null check and throws
    // instead of touching cleared fields.
    PinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;
    target.dot4 = null;
    target.underline1 = null;
    target.underline2 = null;
    target.underline3 = null;
    target.underline4 = null;
    target.viewQrCode = null;
    target.containerCurrentEmpregador = null;
    target.contentMensagem = null;
    target.textViewEmpregador = null;
    target.txtMensagem = null;
    target.txtMensagemInicio = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listener objects that capture the activity.
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a00ae.setOnClickListener(null);
    view7f0a00ae = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
    view7f0a025f.setOnClickListener(null);
    view7f0a025f = null;
    view7f0a0260.setOnClickListener(null);
    view7f0a0260 = null;
    view7f0a0261.setOnClickListener(null);
    view7f0a0261 = null;
    view7f0a0262.setOnClickListener(null);
    view7f0a0262 = null;
    view7f0a0263.setOnClickListener(null);
    view7f0a0263 = null;
    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a0265.setOnClickListener(null);
    view7f0a0265 = null;
    view7f0a0266.setOnClickListener(null);
    view7f0a0266 = null;
    view7f0a0267.setOnClickListener(null);
    view7f0a0267 = null;
    view7f0a0268.setOnClickListener(null);
    view7f0a0268 = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
  }
}
