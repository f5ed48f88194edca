/*
 * Binds IpConfigurationActivity's annotated fields to views looked up by id under a root view. It
 * also routes clicks on the config button to onClickConfig through a debouncing listener. unbind
 * clears those fields and the listener, and a second call throws.
 */
package com.framework.tangerino.developerOptions;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class IpConfigurationActivity_ViewBinding implements Unbinder {
  private IpConfigurationActivity target;

  private View view10d6;

  @UiThread
  public IpConfigurationActivity_ViewBinding(IpConfigurationActivity target) {
    // Using the window's decor view as the root requires the content layout to be set already, or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IpConfigurationActivity_ViewBinding(final IpConfigurationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is missing or the view is of another type,
    // and the quoted text names the field in that error.
    target.txtWebIp = Utils.findRequiredViewAsType(source, R.id.txt_web_ip, "field 'txtWebIp'", EditText.class);
    target.txtApiIp = Utils.findRequiredViewAsType(source, R.id.txt_api_ip, "field 'txtApiIp'", EditText.class);
    target.txtQuizIp = Utils.findRequiredViewAsType(source, R.id.txt_quiz_ip, "field 'txtQuizIp'", EditText.class);
    target.spinnerEnvironment = Utils.findRequiredViewAsType(source, R.id.spinner_environment, "field 'spinnerEnvironment'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_config_ip, "method 'onClickConfig'");
    // The button is kept so unbind can detach its listener.
    view10d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfig();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IpConfigurationActivity target = this.target;
    // This guard is reached when unbind is called twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWebIp = null;
    target.txtApiIp = null;
    target.txtQuizIp = null;
    target.spinnerEnvironment = null;

    view10d6.setOnClickListener(null);
    view10d6 = null;
  }
}
