/*
 * Connects `HistoricoReembolsoActivity`'s view fields and its two arrow click handlers to views in
 * the layout, then disconnects them on unbind. The single-argument constructor uses the activity's
 * window decor view as the search root. Each lookup is required, so a missing id fails when the
 * binding is made rather than later. The two arrow views are kept in fields so that `unbind` can
 * remove their listeners.
 */
package com.framework.tangerino.reembolso.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class HistoricoReembolsoActivity_ViewBinding implements Unbinder {
  private HistoricoReembolsoActivity target;

  /**
   * View found for `image_view_back`, kept so its listener can be cleared.
   */
  private View view7f090182;

  /**
   * View found for `image_view_foward`, kept so its listener can be cleared.
   */
  private View view7f090183;

  @UiThread
  public HistoricoReembolsoActivity_ViewBinding(HistoricoReembolsoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricoReembolsoActivity_ViewBinding(final HistoricoReembolsoActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerViewDespesa = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewDespesa'", RecyclerView.class);
    target.textViewMensagem = Utils.findRequiredViewAsType(source, R.id.textViewMensagem, "field 'textViewMensagem'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'txtDate'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.text_view_day_name, "field 'txtDay'", TextView.class);
    target.SaldoLayout = Utils.findRequiredViewAsType(source, R.id.saldo_layout, "field 'SaldoLayout'", RelativeLayout.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'balanceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_view_back, "method 'onClickImageBack'");
    view7f090182 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // moves the date only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_foward, "method 'onClickImageFoward'");
    view7f090183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageFoward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricoReembolsoActivity target = this.target;
    // A second unbind throws, because `target` was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDespesa = null;
    target.textViewMensagem = null;
    target.txtDate = null;
    target.txtDay = null;
    target.SaldoLayout = null;
    target.balanceView = null;

    // Removing the listeners drops their references to the activity.
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
  }
}
