/*
 * Looks up HoraInEtinere's two containers, its start-time label and its chronometer by resource id
 * and stores them in its fields. It also wires the start and stop buttons to the view's click
 * handlers. unbind reverses every one of these assignments and detaches both listeners, and it may
 * run only once.
 */
package com.framework.tangerino.core.view.custom;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class HoraInEtinere_ViewBinding implements Unbinder {
  private HoraInEtinere target;

  private View startEtinereView;
  private View stopEtinereView;

  public HoraInEtinere_ViewBinding(HoraInEtinere etinere) {
    // Uses the target itself as the source view, since the layout is inflated into it.
    this(etinere, etinere);
  }

  public HoraInEtinere_ViewBinding(final HoraInEtinere target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view has another
    // type, so binding fails early rather than leaving a null field.
    target.containerStartEtinere = Utils.findRequiredViewAsType(source, R.id.container_start_etinere, "field 'containerStartEtinere'", LinearLayout.class);
    target.containerStopEtinere = Utils.findRequiredViewAsType(source, R.id.container_stop_etinere, "field 'containerStopEtinere'", LinearLayout.class);
    target.sinceTime = Utils.findRequiredViewAsType(source, R.id.txt_since_time, "field 'sinceTime'", TextView.class);
    target.etinereTime = Utils.findRequiredViewAsType(source, R.id.etinere_time, "field 'etinereTime'", Chronometer.class);
    startEtinereView = Utils.findRequiredView(source, R.id.bt_start_etinere, "method 'onClickStartEtinere'");
    // A debouncing listener ignores a second click that arrives before the first is processed, so
    // a double tap cannot start twice.
    startEtinereView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartEtinere();
      }
    });
    stopEtinereView = Utils.findRequiredView(source, R.id.bt_stop_etinere, "method 'onClickStopEtinere'");
    stopEtinereView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStopEtinere();
      }
    });
  }

  @Override
  public void unbind() {
    HoraInEtinere target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerStartEtinere = null;
    target.containerStopEtinere = null;
    target.sinceTime = null;
    target.etinereTime = null;

    // Listeners are removed so the buttons no longer hold a reference to the target.
    startEtinereView.setOnClickListener(null);
    startEtinereView = null;
    stopEtinereView.setOnClickListener(null);
    stopEtinereView = null;
  }
}
