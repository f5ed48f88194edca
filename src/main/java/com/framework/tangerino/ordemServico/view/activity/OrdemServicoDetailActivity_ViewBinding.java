/*
 * Binds the activity's pager, tab layout and two buttons from a view tree and routes the buttons'
 * clicks to onClickNaoConcluido and onClickConcluido. unbind clears these references and
 * listeners.
 */
package com.framework.tangerino.ordemServico.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.tabs.TabLayout;

public class OrdemServicoDetailActivity_ViewBinding implements Unbinder {
  private OrdemServicoDetailActivity target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View view7f09009b;

  private View view7f090096;

  public OrdemServicoDetailActivity_ViewBinding(OrdemServicoDetailActivity target) {
    // Without an explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrdemServicoDetailActivity_ViewBinding(final OrdemServicoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // findRequiredView throws if the id is missing, with a message naming the field and method
    // being bound.
    view = Utils.findRequiredView(source, R.id.buttonNaoConcluido, "field 'buttonNaoConcluido' and method 'onClickNaoConcluido'");
    target.buttonNaoConcluido = view;
    view7f09009b = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaoConcluido();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonConcluido, "field 'buttonConcluido' and method 'onClickConcluido'");
    target.buttonConcluido = view;
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConcluido();
      }
    });
  }

  @Override
  public void unbind() {
    OrdemServicoDetailActivity target = this.target;
    // Binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.buttonNaoConcluido = null;
    target.buttonConcluido = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
