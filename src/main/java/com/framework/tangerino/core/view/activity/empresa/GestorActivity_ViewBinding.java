/*
 * Attaches click handling for GestorActivity: btnComecarUsar calls startAction with the clicked
 * view, and btnInstalar calls openPlayStore. Each goes through a listener that suppresses rapid
 * repeat clicks. Both views are held in fields so unbind can remove the listeners.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class GestorActivity_ViewBinding implements Unbinder {
  private GestorActivity target;

  private View view2131296376;

  private View view2131296382;

  public GestorActivity_ViewBinding(GestorActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist in the activity's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public GestorActivity_ViewBinding(final GestorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnComecarUsar, "method 'startAction'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInstalar, "method 'openPlayStore'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayStore();
      }
    });
  }

  @Override
  public void unbind() {
    GestorActivity target = this.target;
    // Unbinding twice throws, and target is cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
