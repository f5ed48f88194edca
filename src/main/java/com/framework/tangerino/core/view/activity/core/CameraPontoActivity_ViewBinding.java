/*
 * Binds CameraPontoActivity's camera view, message, loading and shutter views to the layout. It
 * wires four clickable views: switch camera, capture, close and cancel loading, the last two both
 * calling onClickClose. Required lookups fail when a view is missing under the root. Each clicked
 * view is kept in a field so unbind can remove its listener; unbind also nulls every bound field
 * on the activity and throws if run twice.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.custom.CustomTextViewRegular;
import com.google.android.cameraview.CameraView;
import com.wang.avi.AVLoadingIndicatorView;

public class CameraPontoActivity_ViewBinding implements Unbinder {
  private CameraPontoActivity target;

  private View view7f090076;

  private View view7f090075;

  private View view7f09017a;

  private View view7f09008a;

  public CameraPontoActivity_ViewBinding(CameraPontoActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPontoActivity_ViewBinding(final CameraPontoActivity target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    target.messagePonto = Utils.findRequiredViewAsType(source, R.id.messagePonto, "field 'messagePonto'", TextView.class);
    // btnChangeCam is both a bound field and a click source, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.btnChangeCam, "field 'btnChangeCam' and method 'onClickBtnChange'");
    target.btnChangeCam = Utils.castView(view, R.id.btnChangeCam, "field 'btnChangeCam'", ImageView.class);
    view7f090076 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap switches the camera only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnChange(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.txtLoading = Utils.findRequiredViewAsType(source, R.id.txtLoading, "field 'txtLoading'", TextView.class);
    target.msgUser = Utils.findRequiredViewAsType(source, R.id.tip_camera, "field 'msgUser'", CustomTextViewRegular.class);
    target.shutterEffect = Utils.findRequiredView(source, R.id.shutter_effect, "field 'shutterEffect'");
    view = Utils.findRequiredView(source, R.id.btnCapture, "method 'onClickBtnCapture'");
    view7f090075 = view;
    // Capture is wired only as a click, with no field, so a double tap triggers at most one
    // takePicture call through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnCapture(p0);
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
    // The cancel-loading button reuses onClickClose, so cancelling finishes the activity rather
    // than only hiding the loading view.
    view = Utils.findRequiredView(source, R.id.btn_cancel_loading, "method 'onClickClose'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CameraPontoActivity target = this.target;
    // A second unbind throws here instead of failing on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.contentView = null;
    target.messagePonto = null;
    target.btnChangeCam = null;
    target.loadingView = null;
    target.txtLoading = null;
    target.msgUser = null;
    target.shutterEffect = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
