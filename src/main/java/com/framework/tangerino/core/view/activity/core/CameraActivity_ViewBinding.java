/*
 * Binds CameraActivity's preview container and switch button to views in the layout, and wires the
 * switch and close buttons to its handlers. The constructor looks views up under the given root
 * and fails if a required one is missing. It keeps each clicked view so unbind can detach the
 * listener and clear the activity's fields; unbind may run only once.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View view7f090076;

  private View view7f09017a;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.layoutCameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'layoutCameraPreview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnChangeCam, "field 'btnChange' and method 'onClickBtnChange'");
    target.btnChange = Utils.castView(view, R.id.btnChangeCam, "field 'btnChange'", ImageView.class);
    view7f090076 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // triggers only one camera switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewClose, "method 'onClickClose'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws here instead of failing on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCameraPreview = null;
    target.btnChange = null;

    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
  }
}
