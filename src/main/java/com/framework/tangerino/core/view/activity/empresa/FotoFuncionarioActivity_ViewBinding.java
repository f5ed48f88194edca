/*
 * Wires FotoFuncionarioActivity to its layout by filling the layoutCameraPreview field with the
 * cameraPreview frame and routing clicks on btnTirarFoto to onClickTiraFoto. unbind undoes both,
 * and the button is kept in a field only so its listener can be detached then.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class FotoFuncionarioActivity_ViewBinding implements Unbinder {
  private FotoFuncionarioActivity target;

  private View view2131296379;

  public FotoFuncionarioActivity_ViewBinding(FotoFuncionarioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FotoFuncionarioActivity_ViewBinding(final FotoFuncionarioActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source view or the view found is not a FrameLayout.
    target.layoutCameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'layoutCameraPreview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTirarFoto, "method 'onClickTiraFoto'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTiraFoto();
      }
    });
  }

  @Override
  public void unbind() {
    FotoFuncionarioActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCameraPreview = null;

    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
