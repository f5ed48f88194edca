/*
 * Binds CadastrarEmpresaActivity's toolbar and pager fields from a root view, which defaults to
 * the window's decor view, and fails if either id is missing or has the wrong type. unbind nulls
 * the fields again and can run only once.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class CadastrarEmpresaActivity_ViewBinding implements Unbinder {
  private CadastrarEmpresaActivity target;

  public CadastrarEmpresaActivity_ViewBinding(CadastrarEmpresaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CadastrarEmpresaActivity_ViewBinding(CadastrarEmpresaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CadastrarEmpresaActivity target = this.target;
    // Because target is cleared on the next line, a second unbind throws here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pager = null;
  }
}
