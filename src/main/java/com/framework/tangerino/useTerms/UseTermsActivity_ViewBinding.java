/*
 * Wires UseTermsActivity's views and handlers by id. It sets the web view and accept button
 * fields, sends accept and reject clicks to acceptTerms and rejectTerms, and sends checkbox
 * changes to changeCbxUseTerms. It keeps the listened-to views so unbind can detach the listeners
 * and clear the fields.
 */
package com.framework.tangerino.useTerms;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class UseTermsActivity_ViewBinding implements Unbinder {
  private UseTermsActivity target;

  private View acceptButtonView;
  private View cbxUseTermsView;
  private View rejectButtonView;

  public UseTermsActivity_ViewBinding(UseTermsActivity target) {
    // With no source view, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public UseTermsActivity_ViewBinding(final UseTermsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is absent, so the
    // layout must contain all three ids.
    target.webViewUseTerms = Utils.findRequiredViewAsType(source, R.id.wv_use_terms, "field 'webViewUseTerms'", WebView.class);
    view = Utils.findRequiredView(source, R.id.acceptBT, "field 'btnAccept' and method 'acceptTerms'");
    target.btnAccept = Utils.castView(view, R.id.acceptBT, "field 'btnAccept'", Button.class);
    acceptButtonView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which keeps one
    // tap from starting two accept requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx_use_terms, "method 'changeCbxUseTerms'");
    cbxUseTermsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeCbxUseTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.rejectBT, "method 'rejectTerms'");
    rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rejectTerms();
      }
    });
  }

  @Override
  public void unbind() {
    UseTermsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewUseTerms = null;
    target.btnAccept = null;

    // Listeners are removed before the references are dropped, so no handler can call into the
    // unbound activity.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    ((CompoundButton) cbxUseTermsView).setOnCheckedChangeListener(null);
    cbxUseTermsView = null;
    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
  }
}
